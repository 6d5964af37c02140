package com.dalrovex.br.nkgcoffee.features.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.enums.AnalysisStage;
import com.dalrovex.br.nkgcoffee.enums.Provider;
import com.dalrovex.br.nkgcoffee.features.VisitsHost;
import com.dalrovex.br.nkgcoffee.features.analysis.adapter.MeasureMonitorAdapter;
import com.dalrovex.br.nkgcoffee.features.analysis.fragments.AnalysisList;
import com.dalrovex.br.nkgcoffee.features.analysis.fragments.AnalysisSummaryFragment;
import com.dalrovex.br.nkgcoffee.features.analysis.fragments.DeliveryToLabFragment;
import com.dalrovex.br.nkgcoffee.features.analysis.fragments.ExternalAnalysisFragment;
import com.dalrovex.br.nkgcoffee.features.analysis.fragments.ExternalSummaryFragment;
import com.dalrovex.br.nkgcoffee.features.analysis.fragments.MeasuresFragment;
import com.dalrovex.br.nkgcoffee.features.analysis.fragments.MonitoringFragment;
import com.dalrovex.br.nkgcoffee.features.analysis.fragments.ResultSubmissionFragment;
import com.dalrovex.br.nkgcoffee.features.analysis.fragments.SampleTakingFragment;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.AnalysisRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.LabResultRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.MeasureRealm;
import com.dalrovex.br.nkgcoffee.realm_db.analysis.MonitoringRealm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import io.realm.Realm;
import io.realm.RealmList;

/**
 * S9 (soil/leaf analysis stages) and S10 (external analysis) on the app's own screens: a new
 * Stockler analysis goes from sampling through delivery, result, measures and monitoring back to
 * the list; the external form lists what is missing and saves a completed record; stored analyses
 * open their summaries by stage; the measure/monitoring rows write edits back into their measures.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisJobsTest {

    private static final String FARMER = "farmer-an-1";
    private Realm realm;

    @Before
    public void setUp() {
        realm = VisitsHost.realm();
        realm.executeTransaction(r -> {
            farm(r, "farm-an-1", 11L, "Boa Vista", FARMER, true);
            farm(r, "farm-an-2", 12L, "Santa Luzia", FARMER, true);
            farm(r, "farm-an-3", 13L, "Unfinished farm", FARMER, false);
            farm(r, "farm-an-4", 14L, "Other farmer's farm", "farmer-an-2", true);
        });
    }

    @After
    public void tearDown() {
        realm.close();
    }

    private static void farm(Realm r, String tsync, long id, String name, String farmer, boolean complete) {
        FarmRegistrationRealm farm = r.createObject(FarmRegistrationRealm.class, tsync);
        farm.setId(id);
        farm.setName(name);
        farm.setFarmerTSyncId(farmer);
        farm.setComplete(complete);
    }

    /** Picks a spinner row as a user does; the screens read the choice in their selection listener. */
    private static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        VisitsHost.idle();
    }

    private static AnalysisRealm analysisOf(Realm r, String farmer) {
        return r.where(AnalysisRealm.class).equalTo("farmer_tsync_id", farmer).findFirst();
    }

    @Test
    public void newAnalysisRunsThroughEveryStageBackToTheList() {
        VisitsHost host = VisitsHost.open(AnalysisList.newInstance(FARMER));
        assertEquals(View.VISIBLE, host.view(R.id.tv_empty).getVisibility());

        host.click(R.id.iv_new_analysis);
        assertTrue(host.top() instanceof SampleTakingFragment);
        AnalysisRealm analysis = analysisOf(realm, FARMER);
        assertEquals(Long.valueOf(Provider.Stockler.getProvider()), analysis.getProvider());

        // Sampling: only this farmer's completed farms are offered (the placeholder row is not counted).
        Spinner farms = (Spinner) host.view(R.id.sp_farm);
        assertEquals(2, farms.getAdapter().getCount());
        choose((Spinner) host.view(R.id.sp_analysis_type), 1);
        choose(farms, 1);
        ((EditText) host.view(R.id.et_farm_plot)).setText("Talhão 3");
        ((EditText) host.view(R.id.et_comment)).setText("0-20 cm");
        host.click(R.id.btn_next);
        assertTrue(host.top() instanceof DeliveryToLabFragment);
        assertEquals(Long.valueOf(AnalysisStage.SampleTaking.getStageCode()), analysis.getAnalyses_stage());
        assertEquals(Long.valueOf(2), analysis.getAnalyses_type());
        assertEquals("farm-an-2", analysis.getFarm_tsync_id());
        assertEquals("Santa Luzia", analysis.getFarmName());
        assertEquals("Talhão 3", analysis.getFarm_plot());
        assertEquals("0-20 cm", analysis.getComment());
        assertNotNull(analysis.getLocation());

        // Delivery to the lab.
        ((EditText) host.view(R.id.et_lab_name)).setText("Lab Solo Sul");
        ((EditText) host.view(R.id.et_number)).setText("35 3333 0000");
        ((EditText) host.view(R.id.et_reference_no)).setText("REF-77");
        host.click(R.id.btn_next);
        assertTrue(host.top() instanceof ResultSubmissionFragment);
        assertEquals(Long.valueOf(AnalysisStage.Delivery.getStageCode()), analysis.getAnalyses_stage());
        assertEquals("Lab Solo Sul", analysis.getLab_delivery().getName());
        assertEquals("REF-77", analysis.getLab_delivery().getReference_no());

        // Result.
        ((EditText) host.view(R.id.etResultComment)).setText("Low potassium");
        host.click(R.id.nextButton);
        assertTrue(host.top() instanceof MeasuresFragment);
        assertEquals("Low potassium", analysis.getLab_result().getComment());

        // Measures: one blank row to start with.
        RecyclerView measures = laidOut((RecyclerView) host.view(R.id.analysis_list_recyclerview));
        assertEquals(1, measures.getAdapter().getItemCount());
        ((EditText) measures.getChildAt(0).findViewById(R.id.et_data)).setText("Apply potassium chloride");
        host.click(R.id.btn_analyses_complete);
        assertTrue(host.top() instanceof MonitoringFragment);
        assertEquals(Long.valueOf(AnalysisStage.Measurement.getStageCode()), analysis.getAnalyses_stage());
        assertEquals("Apply potassium chloride", analysis.getMeasures().get(0).getTitle());

        // Monitoring: how the measure turned out.
        View row = laidOut((RecyclerView) host.view(R.id.monitoring_list_recyclerview)).getChildAt(0);
        assertEquals("Apply potassium chloride", ((TextView) row.findViewById(R.id.tv_measuretext)).getText().toString());
        row.findViewById(R.id.iv_improvement).performClick();
        ((EditText) row.findViewById(R.id.et_data)).setText("Leaves greener");
        host.click(R.id.btn_analyses_complete);

        assertTrue(host.top() instanceof AnalysisList);
        assertEquals(Long.valueOf(AnalysisStage.Monitoring.getStageCode()), analysis.getAnalyses_stage());
        assertTrue(analysis.getComplete() && analysis.getPreSave());
        assertFalse(analysis.getSync());
        MonitoringRealm monitoring = analysis.getMeasures().get(0).getLab_monitoring();
        assertEquals("Green", monitoring.getImprovement());
        assertEquals("Leaves greener", monitoring.getComment());
        assertEquals(1, ((RecyclerView) host.view(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void externalAnalysisListsMissingFieldsThenSavesACompletedExternalRecord() {
        VisitsHost host = VisitsHost.open(AnalysisList.newInstance(FARMER));
        host.click(R.id.btn_external_analysis);
        assertTrue(host.top() instanceof ExternalAnalysisFragment);
        assertEquals("Analysis type:", ((TextView) host.view(R.id.ll_analysis_type).findViewById(R.id.tv_field_label)).getText().toString());

        // btn_previious is the Complete button of this screen.
        host.click(R.id.btn_previious);
        assertEquals("Please fill in the following fields:\nAnalysis type,\nFarm", host.alertMessage());
        assertEquals(null, analysisOf(realm, FARMER));
        host.dialog().dismiss();

        Spinner farms = (Spinner) host.view(R.id.spinner_farm);
        assertEquals(2, farms.getAdapter().getCount());
        choose((Spinner) host.view(R.id.spinner_zone), 0);
        choose(farms, 0);
        ((EditText) host.view(R.id.et_comment)).setText("Lab report from the cooperative");
        host.click(R.id.btn_previious);

        AnalysisRealm saved = analysisOf(realm, FARMER);
        assertEquals(Long.valueOf(AnalysisStage.External.getStageCode()), saved.getAnalyses_stage());
        assertEquals(Long.valueOf(Provider.External.getProvider()), saved.getProvider());
        assertEquals(Long.valueOf(1), saved.getAnalyses_type());
        assertEquals("farm-an-1", saved.getFarm_tsync_id());
        assertEquals("Boa Vista", saved.getFarmName());
        assertEquals("Lab report from the cooperative", saved.getComment());
        assertTrue(saved.getComplete() && saved.getPreSave());
        assertFalse(saved.getSync());
        assertEquals(String.valueOf(VisitsHost.LAT), saved.getLocation().getLatitude());

        // Back on the list, the external row opens its read-only summary.
        assertTrue(host.top() instanceof AnalysisList);
        ((AnalysisList) host.top()).onClick(null, 0);
        VisitsHost.idle();
        assertTrue(host.top() instanceof ExternalSummaryFragment);
        assertEquals("Soil analysis", ((TextView) host.view(R.id.tv_analysis)).getText().toString());
        assertEquals("Boa Vista", ((TextView) host.view(R.id.tv_farm_name)).getText().toString());
    }

    @Test
    public void finishedAnalysisOpensItsSummaryWithMeasuresAndMonitoring() {
        realm.executeTransaction(r -> {
            AnalysisRealm a = r.createObject(AnalysisRealm.class, "an-done-1");
            a.setFarmer_tsync_id(FARMER);
            a.setFarm_tsync_id("farm-an-1");
            a.setAnalyses_type(2L);
            a.setAnalyses_stage(AnalysisStage.Monitoring.getStageCode());
            a.setAnalyses_time(1700000000000L);
            a.setSample_date(1700000000000L);
            a.setProvider(Provider.Stockler.getProvider());
            a.setPreSave(true);
            LabResultRealm result = r.createObject(LabResultRealm.class, "an-done-1-result");
            result.setComment("Low potassium");
            result.setLab_photos(new RealmList<>());
            a.setLab_result(result);
            MonitoringRealm monitoring = r.createObject(MonitoringRealm.class, "an-done-1-mon");
            monitoring.setComment("Leaves greener");
            monitoring.setImprovement("green");
            MeasureRealm measure = r.createObject(MeasureRealm.class, "an-done-1-m1");
            measure.setTitle("Apply potassium chloride");
            measure.setLab_measures_time(1L);
            measure.setLab_monitoring(monitoring);
            RealmList<MeasureRealm> measures = new RealmList<>();
            measures.add(measure);
            a.setMeasures(measures);
        });
        VisitsHost host = VisitsHost.open(AnalysisList.newInstance(FARMER));
        ((AnalysisList) host.top()).onClick(null, 0);
        VisitsHost.idle();

        assertTrue(host.top() instanceof AnalysisSummaryFragment);
        assertEquals("Leaf Analysis", ((TextView) host.view(R.id.tv_analysis_type)).getText().toString());
        assertEquals("Low potassium", ((TextView) host.view(R.id.tv_result_comment)).getText().toString());
        assertEquals(View.GONE, host.view(R.id.rv_result).getVisibility());
        View row = laidOut((RecyclerView) host.view(R.id.rv_monitoring)).getChildAt(0);
        assertEquals("Apply potassium chloride", ((TextView) row.findViewById(R.id.tv_measuretext)).getText().toString());
        assertEquals("Monitoring comment: Leaves greener", ((TextView) row.findViewById(R.id.tv_monitor_comment)).getText().toString());
        assertEquals(R.drawable.up_green, drawableOf(row, R.id.iv_improvement));
    }

    @Test
    public void onlyTheLastMeasureRowOffersAnotherRow() {
        VisitsHost activity = Robolectric.buildActivity(VisitsHost.class).setup().get();
        int[] added = {0};
        MeasureMonitorAdapter adapter = new MeasureMonitorAdapter(new ArrayList<>(Arrays.asList(new MeasureRealm(), new MeasureRealm())),
                activity, "measure", false, () -> added[0]++);
        adapter.setEditable(true);
        RecyclerView list = list(activity, adapter);

        View first = list.getChildAt(0), last = list.getChildAt(1);
        assertEquals("Measure 1 :", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.fab_add).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.ll_photo_with_text).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.fab_add).getVisibility());
        last.findViewById(R.id.fab_add).performClick();
        assertEquals(1, added[0]);
    }

    @Test
    public void monitoringRowWithoutMonitoringShowsGreyArrowsAndIgnoresItsComment() {
        VisitsHost activity = Robolectric.buildActivity(VisitsHost.class).setup().get();
        MeasureRealm unmonitored = new MeasureRealm();
        unmonitored.setTitle("Prune");
        MeasureMonitorAdapter adapter = new MeasureMonitorAdapter(new ArrayList<>(Arrays.asList(unmonitored)), activity, "monitor", false);
        View row = list(activity, adapter).getChildAt(0);

        assertEquals(View.GONE, row.findViewById(R.id.fab_add).getVisibility());
        assertEquals(R.drawable.up_grey, drawableOf(row, R.id.iv_improvement));
        assertEquals(R.drawable.right_grey, drawableOf(row, R.id.iv_similar));
        assertEquals(R.drawable.down_grey, drawableOf(row, R.id.iv_decay));
        ((EditText) row.findViewById(R.id.et_data)).setText("ignored");
        assertEquals(null, unmonitored.getLab_monitoring());
        assertEquals("Prune", unmonitored.getTitle());
    }

    private static RecyclerView list(VisitsHost activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        return laidOut(list);
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static int drawableOf(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
