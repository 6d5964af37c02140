/*
 * Covers support requests across three roles and screens: a farmer files one, staff reply and the
 * farmer reads the reply. A staff search must also leave out a request held only on the device.
 * Each test starts a fresh AppStart and logs in as farmer or agronomist. The test then works the
 * screens with click, which taps and then idles, and alert, which reads and dismisses the dialog.
 * Results are checked on the fake server through serverRecord, and list sizes through the
 * RecyclerView adapters. Uploads are asynchronous, so server checks wait with AppStart.idleUntil
 * before asserting.
 */
package com.dalrovex.br.nkgcoffee.features.support_request_farmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.AppStart;
import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.enums.RequestStatus;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.support_request.SupportRequestFarmerRealm;
import com.google.gson.JsonObject;

import io.realm.Realm;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The farmer's support request, the staff's answer and the farmer's reading of it: from the
 * drawer to what the server holds, with the names it fills from its store.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportRequestScreensTest {

    /**
     * Created in setUp and stopped in tearDown; server holds the seeded and uploaded records.
     */
    private AppStart app;

    @Before
    public void setUp() throws Exception {
        app = AppStart.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Records without the field are skipped, not read; a null result means no match yet, which the
     * idleUntil conditions rely on.
     */
    private JsonObject serverRecord(String collection, String field, String value) {
        return app.server.records(collection).stream()
                .filter(r -> r.has(field) && value.equals(r.get(field).getAsString())).findFirst().orElse(null);
    }

    private static String alert(MainActivity main) {
        // The message is read before the tap, because the green button dismisses the dialog.
        String message = ((TextView) AppStart.dialogView(main).findViewById(R.id.tv_message)).getText().toString();
        AppStart.dialogView(main).findViewById(R.id.btn_green).performClick();
        AppStart.idle();
        return message;
    }

    private static void click(int id) {
        // Idling after each tap lets the screen that follows settle before the next lookup.
        AppStart.screen().findViewById(id).performClick();
        AppStart.idle();
    }

    @Test
    public void farmerRequestsSupportAndTheServerNamesTheFarmerAndTheFarm() throws Exception {
        MainActivity main = app.loginAs("farmer", "farmer123");
        AppStart.tapDrawer(main, "Request support");
        click(R.id.fabAddSupportRequest);
        click(R.id.btn_next);
        // Next on an empty form lists exactly these four fields, in this order and with a trailing
        // space.
        assertEquals("Error\nFarm,\nRequest type,\nProduct name,\nExpected date ", alert(main));

        View form = AppStart.screen();
        ((Spinner) form.findViewById(R.id.sp_farm)).setSelection(1);
        ((Spinner) form.findViewById(R.id.sp_request_type)).setSelection(1);
        ((EditText) form.findViewById(R.id.et_comment)).setText("Leaves turning yellow");
        click(R.id.iv_date_picker);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.idle();
        click(R.id.btn_next);
        // Confirms the dialog shown after Next, which starts the upload.
        AppStart.dialogView(main).findViewById(R.id.btn_green).performClick();

        AppStart.idleUntil(() -> serverRecord("farmerrequest", "comment", "Leaves turning yellow") != null);
        JsonObject request = serverRecord("farmerrequest", "comment", "Leaves turning yellow");
        assertEquals(2, request.get("farm").getAsLong());
        assertEquals("Training", request.get("request_type").getAsString());
        // The farmer's name and the farm's address are not typed on the form; the server fills
        // them.
        assertEquals("João Pereira", request.get("farmer_name").getAsString());
        assertEquals("Minas Gerais", request.get("farm_address").getAsString());
        // Back on the farmer's list, which shows it beside the two the server served.
        assertEquals(3, ((RecyclerView) AppStart.screen().findViewById(R.id.recyclerViewFarmerList)).getAdapter().getItemCount());
    }

    @Test
    public void staffAnswerARequestAndTheServerNamesWhoReplied() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        AppStart.tapDrawer(main, "Support requests");
        // Opens João Pereira's request, whose text is then expected on screen.
        AppStart.tapRow(R.id.rv_agron_list_title, "João Pereira");
        assertTrue(AppStart.visibleTexts(AppStart.screen()).contains("Training on pruning for the new workers"));
        click(R.id.btnNext);
        // The second Next, with no comment typed, raises the missing-field alert.
        click(R.id.btnNext);
        assertEquals("Please fill in the following fields:\nComment", alert(main));
        ((EditText) AppStart.screen().findViewById(R.id.etComment)).setText("Group training on Monday at 8");
        click(R.id.btnNext);

        // Waits for both the new reply record and request-3's non-empty reply id, since these two
        // records change separately on the server.
        AppStart.idleUntil(() -> serverRecord("agronomistreply", "comment", "Group training on Monday at 8") != null
                && !serverRecord("farmerrequest", "tsync_id", "request-3").get("reply_tsync_id").getAsString().isEmpty());
        JsonObject reply = serverRecord("agronomistreply", "comment", "Group training on Monday at 8");
        JsonObject request = serverRecord("farmerrequest", "tsync_id", "request-3");
        // The request points at the reply through its tsync_id, and its is_seen holds the Replied
        // status code.
        assertEquals(reply.get("tsync_id"), request.get("reply_tsync_id"));
        assertEquals(RequestStatus.Replied.getStatusCode().longValue(), request.get("is_seen").getAsLong());
        assertEquals("Ana Souza", request.get("replied_by_name").getAsString());
    }

    @Test
    public void farmerReadsTheReplyAndTheRequestIsMarkedSeen() throws Exception {
        MainActivity main = app.loginAs("farmer", "farmer123");
        AppStart.tapDrawer(main, "Request support");
        List<String> rows = AppStart.visibleTexts(AppStart.screen().findViewById(R.id.recyclerViewFarmerList));
        // The rows are used as the failure message, so a failed run shows what the list held.
        assertTrue(rows.toString(), rows.contains("Ana Souza"));
        AppStart.tapRow(R.id.recyclerViewFarmerList, "Ana Souza");
        // An unread reply shows as New reply until the farmer opens it.
        assertEquals("New reply", ((TextView) AppStart.screen().findViewById(R.id.tvReply)).getText().toString());
        click(R.id.btnNext);

        assertEquals("Likely nitrogen deficiency; apply top dressing.",
                ((TextView) AppStart.screen().findViewById(R.id.tvComment)).getText().toString());
        // The reply page is read-only, so its Next button is hidden.
        assertEquals(View.GONE, AppStart.screen().findViewById(R.id.btnNext).getVisibility());
        // The seen status is uploaded asynchronously, so this waits for request-1's is_seen to
        // reach the SeenByFarmer code.
        AppStart.idleUntil(() -> serverRecord("farmerrequest", "tsync_id", "request-1").get("is_seen").getAsLong()
                == RequestStatus.SeenByFarmer.getStatusCode());
    }

    @Test
    public void staffSearchingByFarmerSeeOnlyTheRequestsTheListHolds() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        // Try-with-resources closes this Realm before the screens are opened.
        try (Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(main))) {
            realm.executeTransaction(r -> {
                // A request created with tsync id unsent-request, João's name and an empty reply
                // id, held only on the device.
                SupportRequestFarmerRealm unsent = r.createObject(SupportRequestFarmerRealm.class, "unsent-request");
                unsent.setFarmer_name("João Pereira");
                unsent.setReply_tsync_id("");
            });
        }
        AppStart.tapDrawer(main, "Support requests");
        ((EditText) AppStart.screen().findViewById(R.id.et_search)).setText("João");
        // Idling lets the typed search filter the list before counting.
        AppStart.idle();
        // The search for João is expected to show one row, so the device-only request must not be
        // counted.
        assertEquals(1, ((RecyclerView) AppStart.screen().findViewById(R.id.rv_agron_list_title)).getAdapter().getItemCount());
    }
}
