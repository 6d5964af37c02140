package com.dalrovex.br.nkgcoffee.features.mapping_farms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.VisitsHost;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.fragments.FarmMapPreviewFragment;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.fragments.FarmMapWebViewFragment;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.fragments.FarmMappingFragment;
import com.dalrovex.br.nkgcoffee.features.mapping_farms.fragments.FarmMappingListFragment;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmLocation;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingLocationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_mapping.FarmMappingRealm;
import com.dalrovex.br.nkgcoffee.realm_db.farm_reg.FarmPlotRealm;
import com.dalrovex.utilities.data_utility.PreferenceDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

/**
 * S7 (mapping a plot's boundary by walking it) on the app's own screens: the mapping screen wants
 * a farm and plot, starts and stops the tracking job, and saves the mapping with the fixes the
 * tracking service recorded; the list previews and deletes it; the map view asks the server for
 * the plot's polygon.
 */
@RunWith(RobolectricTestRunner.class)
public class MappingJobsTest {

    private static final String FARMER = "farmer-s7-1";
    private Context context;
    private Realm realm;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PreferenceDB.getInstance(context).putBoolean("farm_mapping_all_ready_running", false);
        realm = VisitsHost.realm();
        realm.executeTransaction(r -> {
            FarmRegistrationRealm farm = r.createObject(FarmRegistrationRealm.class, "farm-s7-1");
            farm.setId(31L);
            farm.setName("Boa Vista");
            farm.setFarmerTSyncId(FARMER);
            farm.setComplete(true);
            FarmPlotRealm plot = r.createObject(FarmPlotRealm.class, "plot-s7-1");
            plot.setId(41L);
            plot.setName("Talhão A");
            plot.setFarm("farm-s7-1");
            plot.setComplete(true);
        });
    }

    @After
    public void tearDown() {
        realm.close();
    }

    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        VisitsHost.idle();
    }

    private static String text(VisitsHost host, int id) {
        return ((Button) host.view(id)).getText().toString();
    }

    @Test
    public void plotIsTrackedStoppedAndSavedWithTheRecordedFixes() {
        VisitsHost host = VisitsHost.open(FarmMappingListFragment.newInstance(FARMER));
        assertEquals(View.VISIBLE, host.view(R.id.tv_no_data).getVisibility());
        host.click(R.id.fab_new_mapping);
        assertTrue(host.top() instanceof FarmMappingFragment);

        host.click(R.id.btnMapping);
        assertEquals("Please select a farm first.", ShadowToast.getTextOfLatestToast());
        Spinner plots = (Spinner) host.view(R.id.spPlot);
        assertFalse(plots.isEnabled());
        choose((Spinner) host.view(R.id.spFarm), 0);
        assertTrue(plots.isEnabled());
        assertEquals(1, plots.getAdapter().getCount());
        choose(plots, 0);

        host.click(R.id.btnMapping);
        FarmMappingRealm mapping = realm.where(FarmMappingRealm.class).equalTo("plot_id", 41L).findFirst();
        assertEquals(Long.valueOf(31L), mapping.getFarm());
        assertEquals(FARMER, mapping.getFarmerTSyncId());
        JobScheduler jobs = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = jobs.getPendingJob(1);
        assertEquals(mapping.getTsync_id(), job.getExtras().getString("farm_mapping_tsync_id"));
        assertEquals("Stop mapping", text(host, R.id.btnMapping));
        assertFalse(host.view(R.id.btnNext).isEnabled());

        // Two fixes as the tracking service (C5) stores them while the job runs.
        realm.executeTransaction(r -> {
            for (int i = 1; i <= 2; i++) {
                FarmMappingLocationRealm fix = r.createObject(FarmMappingLocationRealm.class, "fix-s7-" + i);
                fix.setMapping_tsync_id(mapping.getTsync_id());
                fix.setLatitude("-21.55" + i);
                fix.setLongitude("-45.43");
                fix.setCompleted(true);
            }
        });

        // Start again on the tracked plot offers to stop.
        host.click(R.id.btnMapping);
        host.dialog().getDialog().findViewById(R.id.btn_green).performClick();
        VisitsHost.idle();
        assertNull("tracking job cancelled", jobs.getPendingJob(1));
        assertTrue(mapping.getStop_time() > 0);
        assertEquals("Start mapping", text(host, R.id.btnMapping));
        assertTrue(host.view(R.id.btnNext).isEnabled());

        host.click(R.id.btnNext);
        assertEquals("Please fill in the following fields:\nDescription", host.alertMessage());
        host.dialog().dismiss();
        VisitsHost.idle();
        ((EditText) host.view(R.id.etDescriptions)).setText("North boundary along the road");
        host.click(R.id.btnNext);

        assertTrue(mapping.isCompleted());
        assertFalse(mapping.isSync());
        assertEquals(Long.valueOf(2L), mapping.getNum_of_points());
        assertEquals("North boundary along the road", mapping.getComment());
        FarmLocation boundary = realm.where(FarmLocation.class).equalTo("tsync_id", mapping.getTsync_id()).findFirst();
        assertEquals(2, boundary.getTotalNumberOfPoints());
        assertTrue(boundary.isCompleted());
        assertFalse(PreferenceDB.getInstance(context).getBoolean("farm_mapping_all_ready_running"));
        assertEquals("Farm mapping saved", ShadowToast.getTextOfLatestToast());

        // The list shows the saved mapping; its row opens the preview, whose map stays closed
        // until the server has drawn the polygon (map_status 0).
        assertTrue(host.top() instanceof FarmMappingListFragment);
        assertEquals(View.GONE, host.view(R.id.tv_no_data).getVisibility());
        View row = laidOut((RecyclerView) host.view(R.id.rv_mapping)).getChildAt(0);
        assertEquals("Talhão A", ((TextView) row.findViewById(R.id.tv_plot)).getText().toString());
        assertEquals("Map not added", ((TextView) row.findViewById(R.id.tv_map_status)).getText().toString());
        row.findViewById(R.id.headerlayout).performClick();
        VisitsHost.idle();
        assertTrue(host.top() instanceof FarmMapPreviewFragment);
        assertEquals("Boa Vista", ((TextView) host.view(R.id.tv_farmer_name)).getText().toString());
        assertFalse(host.view(R.id.btn_open_map).isEnabled());
        host.click(R.id.btn_back);

        // Deleting flags the mapping for upload and empties the list.
        row = laidOut((RecyclerView) host.view(R.id.rv_mapping)).getChildAt(0);
        row.findViewById(R.id.iv_delete).performClick();
        VisitsHost.idle();
        host.dialog().getDialog().findViewById(R.id.btn_green).performClick();
        VisitsHost.idle();
        assertTrue(mapping.isDelete());
        assertFalse(mapping.isSync());
        assertEquals(View.VISIBLE, host.view(R.id.tv_no_data).getVisibility());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void mapViewLoadsThePlotPolygonWithTheLoginToken() {
        PreferenceDB.getInstance(context).putString("login_token", "Token abc123");
        realm.executeTransaction(r -> {
            FarmMappingRealm mapping = r.createObject(FarmMappingRealm.class, "map-s7-2");
            mapping.setPlot_id(41L);
        });
        VisitsHost host = VisitsHost.open(FarmMapWebViewFragment.newInstance("map-s7-2"));

        WebView map = (WebView) host.view(R.id.web_view_map);
        assertTrue(shadowOf(map).getLastLoadedUrl().endsWith("/farm-mapping-polygon/41/"));
        assertEquals("Token abc123", shadowOf(map).getLastAdditionalHttpHeaders().get("Authorization"));
    }
}
