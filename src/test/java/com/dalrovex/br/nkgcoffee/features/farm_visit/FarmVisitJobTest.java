/*
 * Robolectric end-to-end tests of an agronomist's farm visit, opened from a farmer card after
 * logging in through AppStart. The first test fills the start screen with a farm, title,
 * description and one photo, back-dates the visit in the issue header, adds issue rows, and
 * completes the visit. It then waits for the upload and a drawer Sync, and checks the stored
 * FarmVisitRealm and PhotoRealm, the photo file, the records held by app.server, and the visit
 * list and summary. The second test checks the start screen's missing-field messages, and that an
 * unfinished draft is reused and then deleted on Cancel. Each test gets a freshly started
 * AppStart, which is stopped afterwards.
 */
package com.dalrovex.br.nkgcoffee.features.farm_visit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.base.model.PhotoRealm;
import com.dalrovex.br.nkgcoffee.AppStart;
import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.FarmVisitRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.sync.BrazilAPIUploadSyncManager;
import com.dalrovex.buzzdroid.utility.DateTimeUtil;
import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.List;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** An agronomist's farm visit, from the farmer card to the server, with a photo and a GPS fix. */
@RunWith(RobolectricTestRunner.class)
public class FarmVisitJobTest {

    private AppStart app;

    @Before
    public void setUp() throws Exception {
        // A fresh app for every test, so drafts and uploads from one test do not carry over into
        // the next.
        app = AppStart.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void visitWithAPhotoAndAnIssueIsSavedAndUploadedWithItsPhotoFile() throws Exception {
        // The application context serves both for granting the permission and for opening Realm
        // later in the test.
        Application context = RuntimeEnvironment.getApplication();
        // Location permission is granted before the visit screens open; the GPS fix below is what
        // the issue header later displays.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = app.loginAs("agronomist", "agro123");
        // These coordinates reappear in the header text "Lat:  -21.55\nLng: -45.43" and in the
        // stored latitude "-21.55".
        AppStart.gpsFix(-21.55, -45.43, 4.7f);
        AppStart.openFromFarmerCard(main, "Sul de Minas", "João Pereira", R.id.btn_agronomist_visits);
        AppStart.click(AppStart.screen(), R.id.fabAddVisit);

        // The start screen: a farm, a title, a description and the one photo the project asks for.
        View start = AppStart.screen();
        ((Spinner) start.findViewById(R.id.spr_farm)).setSelection(1);
        // Idling lets the spinner's selection listener run; position 1 is the farm later stored as
        // farm-2, "Sítio Esperança".
        AppStart.idle();
        ((EditText) start.findViewById(R.id.et_visit_title)).setText("  Rust follow-up ");
        ((EditText) start.findViewById(R.id.et_visit_description)).setText("Rust on the lower leaves");
        // The photo is described with spaces around the text; the stored description is trimmed to
        // "north corner".
        AppStart.click(start, R.id.rl_static_photo);
        AppStart.takePhoto(main, "  north corner  ");
        // buttonRight moves on from the start screen to the issue rows.
        AppStart.click(start, R.id.buttonRight);

        // The issues: the header holds the GPS fix; a new row only once the last is filled in.
        RecyclerView rows = AppStart.screen().findViewById(R.id.rvComment);
        // Row 0 of rvComment is the header; the issue rows follow it.
        assertEquals("Lat:  -21.55\nLng: -45.43", ((EditText) rows.getChildAt(0).findViewById(R.id.etLocation)).getText().toString());
        // The visit took place on an earlier day, picked in the header; adding rows keeps it.
        AppStart.click(rows.getChildAt(0), R.id.ivCalender);
        // The calendar icon opens a DatePickerDialog. The date set here is confirmed with the
        // positive button and must come back as the stored visit time.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, Calendar.MARCH, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Row 1 is the first issue row.
        View issue = rows.getChildAt(1);
        ((EditText) issue.findViewById(R.id.etTitle)).setText("Coffee rust");
        // With only a title filled, add-more adds nothing: the count stays at the header plus one
        // issue, which is 2.
        AppStart.click(issue, R.id.fabAddMore);
        assertEquals(2, rows.getAdapter().getItemCount());
        ((EditText) issue.findViewById(R.id.etDescription)).setText("Spray copper fungicide");
        // Once the description is also filled, add-more appends an empty row, and the count
        // becomes 3.
        AppStart.click(issue, R.id.fabAddMore);
        assertEquals(3, rows.getAdapter().getItemCount());
        AppStart.click(AppStart.screen(), R.id.btnNext);

        // Complete uploads the visit, which gives its photo a server id; the next sync sends the file.
        AppStart.idleUntil(() -> app.server.records("farmvisit").stream().anyMatch(v -> "Rust follow-up".equals(v.get("purpose").getAsString())));
        // Waits until the upload manager's getApiTitle is null before tapping Sync, so the sync
        // starts after the completion upload.
        AppStart.idleUntil(() -> BrazilAPIUploadSyncManager.getInstance().getApiTitle() == null);
        AppStart.tapDrawer(main, "Sync");
        // The photo file is sent by this sync, so the stored records are read only after
        // downloading is false.
        AppStart.idleUntil(() -> !AppStart.downloading(main));
        String visitId;
        PhotoRealm photo;
        // try-with-resources closes the Realm even when an assertion inside the block fails.
        try (Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(context))) {
            FarmVisitRealm visit = realm.where(FarmVisitRealm.class).equalTo("complete", true).equalTo("farm_tsync_id", "farm-2").findFirst();
            visitId = visit.getTsync_id();
            assertEquals("Sítio Esperança", visit.getFarmName());
            assertEquals("Rust on the lower leaves", visit.getDescription());
            // Two recommendations: the filled issue and the empty row added last, which the
            // summary shows as Issue 2 with no recommendation.
            assertEquals(2, visit.getRecommendations().size());
            assertEquals("-21.55", visit.getLocation().getLatitude());
            // The stored visit time carries the day picked in the header, not the day of the test
            // run.
            assertEquals("10-03-2026", DateTimeUtil.getDate(visit.getVisit_time(), "dd-MM-yyyy"));
            // copyFromRealm detaches the photo, so it can still be read after the Realm closes at
            // the end of the block.
            photo = realm.copyFromRealm(realm.where(PhotoRealm.class).equalTo("related_tsync_id", visitId).findFirst());
        }
        assertTrue("the photo is uploaded", photo.isSync());
        assertEquals("north corner", photo.getDescription());
        // A thumbnail file must exist at the stored path, alongside the photo itself.
        assertTrue("the camera screen saved a thumbnail too", Files.isRegularFile(Paths.get(photo.getThumbnailLocalPath())));
        // The uploaded visit is matched by the local tsync id, which also has to be what the
        // server stored.
        JsonObject uploaded = app.server.records("farmvisit").stream()
                .filter(v -> visitId.equals(v.get("tsync_id").getAsString())).findFirst().get();
        assertEquals("Coffee rust", uploaded.getAsJsonArray("recommendations").get(0).getAsJsonObject().get("title").getAsString());
        // The visit record's photos array refers to the photo by its tsync id.
        assertEquals(photo.getTsync_id(), uploaded.getAsJsonArray("photos").get(0).getAsJsonObject().get("tsync_id").getAsString());
        JsonObject image = app.server.records("image").stream()
                .filter(p -> photo.getTsync_id().equals(p.get("tsync_id").getAsString())).findFirst().get();
        assertEquals("north corner", image.get("description").getAsString());
        // The bytes served at the image's relative_url must equal the local photo file byte for
        // byte.
        assertArrayEquals(Files.readAllBytes(Paths.get(photo.getLocalFilePath())), AppStart.served(image.get("relative_url").getAsString()));

        // Back on the card, the farmer's visits list it first, and its summary numbers the issues.
        AppStart.click(AppStart.screen(), R.id.btn_next);
        // btn_agronomist_visits is tapped in the dialog opened from the farmer card.
        AppStart.click(AppStart.dialogView(main), R.id.btn_agronomist_visits);
        List<String> list = AppStart.visibleTexts(AppStart.screen().findViewById(R.id.rvFarmVisit));
        // Both indexes are checked: the new visit must be present (index at least 0) and come
        // before "Leaf rust check".
        int visit = list.indexOf("Rust follow-up");
        assertTrue(list.toString(), 0 <= visit && visit < list.indexOf("Leaf rust check"));
        AppStart.tapRow(R.id.rvFarmVisit, "Rust follow-up");
        List<String> summary = AppStart.visibleTexts(AppStart.screen());
        assertTrue(summary.toString(), summary.containsAll(List.of("Sítio Esperança", "Issue 2 :", "No recommendation added")));
    }

    @Test
    public void startScreenNamesWhatIsMissingReusesTheDraftAndCancelDeletesIt() throws Exception {
        // No permission or GPS fix in this test; only the start screen's checks are exercised.
        MainActivity main = app.loginAs("agronomist", "agro123");
        AppStart.openFromFarmerCard(main, "Sul de Minas", "João Pereira", R.id.btn_agronomist_visits);
        AppStart.click(AppStart.screen(), R.id.fabAddVisit);
        View start = AppStart.screen();
        // With nothing entered, the message lists all four missing items, each on its own line.
        AppStart.click(start, R.id.buttonRight);
        assertEquals("Please fill in the following fields:\nFarm name,\nTitle,\nDescription,\nChoose at least 1 photos",
                ((TextView) AppStart.dialogView(main).findViewById(R.id.tv_message)).getText().toString());
        ((EditText) start.findViewById(R.id.et_visit_title)).setText("123456789012345678901234567890123456789012345678901");
        // A 51-character title gets a too-long line in place of the Title entry, and the message
        // then lists only Farm name and that line.
        AppStart.click(start, R.id.buttonRight);
        assertEquals("Please fill in the following fields:\nFarm name,\nThe title is too long.",
                ((TextView) AppStart.dialogView(main).findViewById(R.id.tv_message)).getText().toString());

        // Back and a new visit again reuse the draft; Cancel deletes it.
        main.onBackPressed();
        // Idle lets the back navigation finish before add is tapped again.
        AppStart.idle();
        AppStart.click(AppStart.screen(), R.id.fabAddVisit);
        try (Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(main))) {
            // Reopening a new visit reuses the draft left earlier, so exactly one incomplete visit
            // exists.
            assertEquals(1, realm.where(FarmVisitRealm.class).equalTo("complete", false).count());
            // buttonLeft asks for confirmation; the dialog's green button confirms, and the draft
            // is deleted.
            AppStart.click(AppStart.screen(), R.id.buttonLeft);
            AppStart.click(AppStart.dialogView(main), R.id.btn_green);
            assertEquals(0, realm.where(FarmVisitRealm.class).equalTo("complete", false).count());
        }
        // After cancelling, the farmer's visit list is shown again.
        assertTrue(AppStart.screen().findViewById(R.id.rvFarmVisit) != null);
    }
}
