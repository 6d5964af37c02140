package com.dalrovex.br.nkgcoffee.features.farm_visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.features.VisitsHost;
import com.dalrovex.br.nkgcoffee.features.farm_visit.fragments.FarmVisitComplete;
import com.dalrovex.br.nkgcoffee.features.farm_visit.fragments.FarmVisitListFragment;
import com.dalrovex.br.nkgcoffee.features.farm_visit.fragments.FarmVisitStart;
import com.dalrovex.br.nkgcoffee.features.farm_visit.fragments.FarmVisitSummaryFragment;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm;
import com.dalrovex.br.nkgcoffee.realm_db.ProjectConfig;
import com.dalrovex.br.nkgcoffee.realm_db.RecommendationRealm;

import java.util.Calendar;
import java.util.TimeZone;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S8 farm visit: the start screen's checks, completion with recommendations, the list and the summary. */
@RunWith(RobolectricTestRunner.class)
public class FarmVisitScreensTest {

    @Before
    public void setUp() {
        try (Realm realm = VisitsHost.realm()) {
            realm.executeTransaction(r -> {
                r.copyToRealm(farm("farm-12", "Sitio Alto", "farmer-7", true));
                r.copyToRealm(farm("farm-11", "Boa Vista", "farmer-7", true));
                r.copyToRealm(farm("farm-14", "Draft farm", "farmer-7", false));
                r.copyToRealm(farm("farm-13", "Outra", "farmer-8", true));
                ProjectConfig config = new ProjectConfig();
                config.setTsync_id("config-1");
                config.setNo_of_image_for_visit(1L);
                r.copyToRealm(config);
            });
        }
    }

    private static FarmRegistrationRealm farm(String tsync, String name, String farmer, boolean complete) {
        FarmRegistrationRealm farm = new FarmRegistrationRealm();
        farm.setTsync_id(tsync);
        farm.setName(name);
        farm.setFarmerTSyncId(farmer);
        farm.setComplete(complete);
        return farm;
    }

    private static long day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.clear();
        calendar.set(year, month - 1, day, 10, 0);
        return calendar.getTimeInMillis();
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    private static FarmVisitRealm visit(Realm realm, String farmer) {
        return realm.where(FarmVisitRealm.class).equalTo("farmer_tsync_id", farmer).findFirst();
    }

    @Test
    public void startChecksFarmTitleDescriptionAndPhotosThenCompleteSavesTheVisit() throws Exception {
        VisitsHost host = VisitsHost.open(FarmVisitStart.newInstance("farmer-7", ""));
        String draft;
        try (Realm realm = VisitsHost.realm()) {
            draft = visit(realm, "farmer-7").getTsync_id();
        }
        Spinner farms = (Spinner) host.view(R.id.spr_farm);
        assertEquals("the farmer's completed farms", 2, farms.getAdapter().getCount());
        assertEquals("Boa Vista", farms.getAdapter().getItem(0).toString());
        assertEquals("Title:", ((TextView) host.view(R.id.tv_title)).getText().toString());

        host.click(R.id.buttonRight);
        assertEquals("Please fill in the following fields:\nFarm name,\nTitle,\nDescription,\nChoose at least 1 photos",
                host.alertMessage());

        select(farms, 1);
        EditText title = (EditText) host.view(R.id.et_visit_title);
        title.setText("123456789012345678901234567890123456789012345678901");
        host.click(R.id.buttonRight);
        assertEquals("a title over 50 characters stops the checks",
                "Please fill in the following fields:\n" + host.getString(R.string.title_max_length), host.alertMessage());

        title.setText("  Leaf rust check ");
        ((EditText) host.view(R.id.et_visit_description)).setText("Rust on the lower leaves");
        try (Realm realm = VisitsHost.realm()) {
            realm.executeTransaction(r -> {
                PhotoRealm photo = new PhotoRealm();
                photo.setTsync_id("photo-1");
                photo.setRelated_tsync_id(draft);
                r.copyToRealm(photo);
            });
        }
        host.click(R.id.buttonRight);
        assertTrue(host.top() instanceof FarmVisitComplete);
        try (Realm realm = VisitsHost.realm()) {
            FarmVisitRealm saved = visit(realm, "farmer-7");
            assertEquals("Leaf rust check", saved.getPurpose());
            assertEquals("farm-12", saved.getFarm_tsync_id());
            assertEquals("Sitio Alto", saved.getFarmName());
            assertFalse(saved.isComplete());
        }

        // header row, then one blank issue row; a new row only once every row is filled in
        RecyclerView rows = (RecyclerView) host.view(R.id.rvComment);
        assertEquals(2, rows.getAdapter().getItemCount());
        View header = rows.getChildAt(0);
        assertEquals("Lat:  -21.25\nLng: -45.0", ((EditText) header.findViewById(R.id.etLocation)).getText().toString());
        View issue = rows.getChildAt(1);
        assertEquals("Issue 1 :", ((TextView) issue.findViewById(R.id.tvTitleLabel)).getText().toString());
        ((EditText) issue.findViewById(R.id.etTitle)).setText("Coffee rust");
        issue.findViewById(R.id.fabAddMore).performClick();
        assertEquals("no new row while the recommendation is empty", 2, rows.getAdapter().getItemCount());
        ((EditText) issue.findViewById(R.id.etDescription)).setText("Spray copper fungicide");
        issue.findViewById(R.id.fabAddMore).performClick();
        VisitsHost.idle();
        assertEquals(3, rows.getAdapter().getItemCount());

        host.click(R.id.btnNext);
        VisitsHost.idleUntil(() -> {
            try (Realm realm = VisitsHost.realm()) {
                return realm.where(FarmVisitRealm.class).equalTo("tsync_id", draft).findFirst().isComplete();
            }
        });
        try (Realm realm = VisitsHost.realm()) {
            FarmVisitRealm done = realm.where(FarmVisitRealm.class).equalTo("tsync_id", draft).findFirst();
            assertTrue("the visit is completed", done.isComplete());
            assertFalse("and queued for upload", done.isSync());
            assertEquals(2, done.getRecommendations().size());
            assertEquals("Coffee rust", done.getRecommendations().get(0).getTitle());
            assertEquals("Spray copper fungicide", done.getRecommendations().get(0).getDescription());
            assertTrue(done.getVisit_time() > 0);
            assertEquals("-21.25", done.getLocation().getLatitude());
            PhotoRealm photo = realm.where(PhotoRealm.class).equalTo("tsync_id", "photo-1").findFirst();
            assertTrue(photo.isComplete());
            assertFalse(photo.isSync());
        }
    }

    @Test
    public void cancelOnTheStartScreenDeletesTheDraftAndReopeningReusesIt() {
        VisitsHost host = VisitsHost.open(FarmVisitStart.newInstance("farmer-7", ""));
        VisitsHost again = VisitsHost.open(FarmVisitStart.newInstance("farmer-7", ""));
        try (Realm realm = VisitsHost.realm()) {
            assertEquals("one draft per farmer", 1, realm.where(FarmVisitRealm.class).findAll().size());
        }
        again.click(R.id.buttonLeft);
        again.dialog().getDialog().findViewById(R.id.btn_green).performClick();
        VisitsHost.idle();
        try (Realm realm = VisitsHost.realm()) {
            assertEquals(0, realm.where(FarmVisitRealm.class).findAll().size());
        }
    }

    @Test
    public void listShowsCompletedVisitsNewestFirstAndSummaryNumbersTheIssues() {
        try (Realm realm = VisitsHost.realm()) {
            realm.executeTransaction(r -> {
                FarmVisitRealm old = new FarmVisitRealm();
                old.setTsync_id("visit-old");
                old.setFarmer_tsync_id("farmer-7");
                old.setPurpose("First check");
                old.setVisit_time(day(2026, 3, 1));
                old.setComplete(true);
                r.copyToRealm(old);
                FarmVisitRealm recent = new FarmVisitRealm();
                recent.setTsync_id("visit-new");
                recent.setFarmer_tsync_id("farmer-7");
                recent.setPurpose("Rust follow-up");
                recent.setFarmName("Sitio Alto");
                recent.setCreated_by_name("Carlos");
                recent.setVisit_time(day(2026, 6, 15));
                recent.setComplete(true);
                RecommendationRealm rust = new RecommendationRealm();
                rust.setTsync_id("rec-1");
                rust.setTitle("Rust");
                rust.setDescription("Spray copper");
                RecommendationRealm weeds = new RecommendationRealm();
                weeds.setTsync_id("rec-2");
                weeds.setTitle("Weeds");
                recent.getRecommendations().add(rust);
                recent.getRecommendations().add(weeds);
                r.copyToRealm(recent);
                FarmVisitRealm draft = new FarmVisitRealm();
                draft.setTsync_id("visit-draft");
                draft.setFarmer_tsync_id("farmer-7");
                r.copyToRealm(draft);
            });
        }
        VisitsHost host = VisitsHost.open(FarmVisitListFragment.newInstance("farmer-7"));
        RecyclerView list = (RecyclerView) host.view(R.id.rvFarmVisit);
        assertEquals("drafts are left out", 2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, host.view(R.id.support_list_status_tv).getVisibility());
        View first = list.getChildAt(0);
        assertEquals("15/06/2026", ((TextView) first.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("Rust follow-up", ((TextView) first.findViewById(R.id.tvPurpose)).getText().toString());
        assertEquals("Carlos", ((TextView) first.findViewById(R.id.tvAgronomist)).getText().toString());

        ((FarmVisitListFragment) host.top()).onClick(first, 0);
        VisitsHost.idle();
        assertTrue(host.top() instanceof FarmVisitSummaryFragment);
        assertEquals("Sitio Alto", ((TextView) host.view(R.id.tv_farm_name)).getText().toString());
        RecyclerView issues = (RecyclerView) host.view(R.id.rv_issues);
        View second = issues.getChildAt(1);
        assertEquals("Issue 2 :", ((TextView) second.findViewById(R.id.tvIssueLabel)).getText().toString());
        assertEquals("No recommendation added", ((TextView) second.findViewById(R.id.tvRecommendation)).getText().toString());

        VisitsHost none = VisitsHost.open(FarmVisitSummaryFragment.newInstance("visit-old"));
        assertEquals("no issues section without recommendations", View.GONE, none.view(R.id.ll_visit_issues).getVisibility());
    }
}
