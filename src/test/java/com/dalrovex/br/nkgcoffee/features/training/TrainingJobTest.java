/*
 * Covers two flows end to end through AppStart, checked against the server's records and the local
 * Realm. The first registers a group training from the drawer. It fills the form built from the
 * downloaded configuration, adds a participant by QR scan, has a repeat pick by farm search
 * refused, saves a draft, and reopens it. It then syncs, declines and then accepts submission, and
 * reads the uploaded training. The second logs in as a farmer, lists the training material, and
 * taps a file link twice: once with a normal ACTION_VIEW start, and once with activity resolution
 * checked. The dialog helpers idle before each lookup by the "pop_alert_dialog" tag, so they see
 * the dialog shown by the step before.
 */
package com.dalrovex.br.nkgcoffee.features.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.AppStart;
import com.dalrovex.br.nkgcoffee.MainActivity;
import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.dialog.ScannerDialog;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.br.nkgcoffee.realm_db.training.TrainingRealm;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Group training: staff register a group training from the drawer (server-configured form, participants by QR
 * scan or farm search, draft, reopen, submit); training material: a farmer reads the published training material.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingJobTest {

    /**
     * A new AppStart is started in setUp and stopped in tearDown for each test; its server field
     * holds the uploaded trainings.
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
     * Depth-first walk that collects every view of the given type, the root included, in child
     * order; the index-based picks of fields and spinners below depend on that order.
     */
    private static <T extends View> List<T> all(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), type, found);
        return found;
    }

    /** Taps a button of the dialog DialogManager shows. */
    private static void clickDialog(MainActivity main, int id) {
        // Buttons are looked up from the dialog window's decor view, because the dialog's views
        // live in its own window, not in the activity's.
        AppStart.click(dialog(main).getDialog().getWindow().getDecorView(), id);
    }

    private static DialogFragment dialog(MainActivity main) {
        // Idling first lets a dialog shown by the previous step be committed, so findFragmentByTag
        // can find it; when nothing has the tag, the result is null and the cast passes it
        // through.
        AppStart.idle();
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("pop_alert_dialog");
    }

    private static TrainingRealm stored(MainActivity main) {
        // copyFromRealm returns an unmanaged copy, which stays readable after the try block closes
        // this Realm; each call reads the record's current state afresh.
        try (Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(main))) {
            return realm.copyFromRealm(realm.where(TrainingRealm.class).equalTo("training_module_name", "Soil management").findFirst());
        }
    }

    @Test
    public void draftReopensWithItsChoicesSurvivesSyncAndNoThenCompletesWithThem() throws Exception {
        MainActivity main = app.loginAs("agronomist", "agro123");
        AppStart.tapDrawer(main, "Training");
        AppStart.click(AppStart.screen(), R.id.ivNewTraining);

        // Page 1: the training form built from the downloaded configuration; lists by name.
        View container = AppStart.screen();
        // Both lists are taken from the same layout_parent subtree, so their order is the order of
        // the fields on the form.
        List<EditText> fields = all(container.findViewById(R.id.layout_parent), EditText.class, new ArrayList<>());
        List<Spinner> choices = all(container.findViewById(R.id.layout_parent), Spinner.class, new ArrayList<>());
        fields.get(0).setText("Pruning day");
        fields.get(1).setText("15/12/2026");
        // Selection indexes depend on the order of the downloaded lists; the trailing comments
        // name the entries they are meant to select.
        choices.get(0).setSelection(2);                     // Soil management
        choices.get(1).setSelection(1);                     // Stockler agronomy team
        // Idling lets the spinners' selection callbacks run before Next reads the form.
        AppStart.idle();
        AppStart.click(container, R.id.btn_next);

        // Page 2: a farm by its QR code; the same farm found again by search is refused.
        AppStart.click(container, R.id.btn_scan_farm);
        ((ScannerDialog) dialog(main)).handleResult(new Result("QR-FARM-0001", null, null, BarcodeFormat.QR_CODE));
        DialogFragment add = dialog(main);
        ((EditText) add.getDialog().findViewById(R.id.etName)).setText("Joana");
        ((EditText) add.getDialog().findViewById(R.id.et_participant_description)).setText("Owner");
        clickDialog(main, R.id.btn_add_participant);
        AppStart.click(container, R.id.btn_search);
        // Picking the farmer and then a farm already added by scan raises the invalid-participant
        // message that is asserted next.
        AppStart.tapRow(dialog(main).getDialog().findViewById(R.id.listFarmers), "João Pereira");
        AppStart.tapRow(dialog(main).getDialog().findViewById(R.id.listFarmers), "Fazenda Boa Vista");
        assertEquals(main.getString(R.string.rs_validation_invalid_participant),
                ((TextView) dialog(main).getDialog().findViewById(R.id.tv_message)).getText().toString());
        // Dismissing the refusal and tapping Draft stores the training without submitting it.
        clickDialog(main, R.id.btn_green);
        AppStart.click(container, R.id.btnDraft);

        // The draft reopens from the list with its module and provider.
        AppStart.tapRow(AppStart.screen().findViewById(R.id.recyclerView), "Soil management");
        container = AppStart.screen();
        // The spinners are collected again because the reopened form has new views.
        choices = all(container.findViewById(R.id.layout_parent), Spinner.class, new ArrayList<>());
        assertEquals("Soil management", choices.get(0).getSelectedItem().toString());
        assertEquals("Stockler agronomy team", choices.get(1).getSelectedItem().toString());
        AppStart.click(container, R.id.btn_next);

        // Sync from the participant page leaves it open; Submit, then No, leaves the draft a draft.
        AppStart.tapDrawer(main, "Sync");
        // AppStart.downloading stays true while the sync's progress dialogs are showing, so this
        // waits for the whole run.
        AppStart.idleUntil(() -> !AppStart.downloading(main));
        AppStart.click(AppStart.screen(), R.id.btnSubmit);
        // btn_white is the No answer; the stored training must remain a draft and must not be
        // complete.
        clickDialog(main, R.id.btn_white);
        assertTrue(stored(main).is_draft() && !stored(main).isComplete());

        // Submit, Yes: the server gets the training with its choices and participant.
        AppStart.click(AppStart.screen(), R.id.btnSubmit);
        clickDialog(main, R.id.btn_green);
        // The upload completes off the test's own steps; the server record is matched by the local
        // training's tsync_id, so other trainings on the server do not interfere.
        AppStart.idleUntil(() -> app.server.records("trainingdelivered").stream()
                .anyMatch(r -> r.get("tsync_id").getAsString().equals(stored(main).getTsync_id())));
        JsonObject uploaded = app.server.records("trainingdelivered").stream()
                .filter(r -> r.get("tsync_id").getAsString().equals(stored(main).getTsync_id())).findFirst().get();
        // The .* gaps let the three values appear anywhere in field_list's JSON text, but only in
        // this order; the message argument prints the actual text on failure.
        assertTrue(uploaded.get("field_list").toString(), uploaded.get("field_list").toString()
                .matches(".*Pruning day.*Soil management.*Stockler agronomy team.*"));
        assertEquals("Joana", uploaded.getAsJsonArray("participants").get(0).getAsJsonObject().get("name").getAsString());

        // The completed training's summary shows its title and date.
        AppStart.tapRow(AppStart.screen().findViewById(R.id.recyclerView), "Soil management");
        assertTrue(AppStart.visibleTexts(AppStart.screen()).toString(),
                AppStart.visibleTexts(AppStart.screen()).containsAll(List.of("Pruning day", "15/12/2026")));
    }

    @Test
    public void farmerReadsThePublishedTrainingMaterial() throws Exception {
        MainActivity main = app.loginAs("farmer", "farmer123");
        AppStart.tapDrawer(main, "Training material");
        RecyclerView list = AppStart.screen().findViewById(R.id.recycler_view);
        List<String> rows = AppStart.visibleTexts(list);
        assertTrue(rows.toString(), rows.containsAll(List.of("Harvest quality video", "Coffee leaf rust guide", "Open PDF link")));
        // The unpublished draft item must not be listed.
        assertFalse(rows.toString(), rows.contains("Draft: drying guide"));

        // The second row's link is the PDF guide, as the intent data checked below shows.
        AppStart.click(list.getChildAt(1), R.id.tv_file_link_text);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://materials.example/files/rust-guide.pdf", open.getDataString());

        // With no app installed that opens the link, the tap leaves the list open.
        shadowOf(main.getApplication()).checkActivities(true);
        AppStart.click(list.getChildAt(1), R.id.tv_file_link_text);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(AppStart.visibleTexts(list).contains("Coffee leaf rust guide"));
    }
}
