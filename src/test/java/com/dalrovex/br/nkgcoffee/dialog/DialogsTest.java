/*
 * Robolectric tests that open each dialog through DialogManager on a plain FragmentActivity, find
 * it under the tag "pop_alert_dialog", click its views, and check its texts, validation errors and
 * listener calls. Listeners append to events in call order, so the assertions check both what was
 * reported and in what order. The helpers idle the main looper after showing or clicking, because
 * fragment transactions and dismissals are posted: a dialog appears or disappears only after that
 * idle. The farmer-selection tests also read Realm, with one test writing farmers and farms and
 * the other writing none.
 */
package com.dalrovex.br.nkgcoffee.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.FarmRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.FarmerRegistrationRealm;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * The dialogs every job opens through DialogManager, on the layouts and pinned ids they inflate:
 * what each shows, the checks that keep it open, and what it reports to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private FragmentActivity activity;
    /**
     * JUnit builds a new test instance for each method, so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() resumes the activity, so its fragment manager can commit the dialog
        // transactions.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private DialogManager manager() {
        // A new manager on each call; every dialog it shows uses the same tag, which is why
        // shown() can find any of them.
        return DialogManager.createAlert(activity.getSupportFragmentManager());
    }

    /** The dialog now shown under DialogManager's single tag, or null. */
    private Dialog shown() {
        // Idling first commits any pending show or dismiss; after a dismissal the fragment has
        // been removed and null is returned.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pop_alert_dialog");
        return fragment == null ? null : fragment.getDialog();
    }

    private static String text(Dialog dialog, int id) {
        // The cast also covers buttons, since Button extends TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void click(Dialog dialog, int id) {
        // performClick runs the listener at once; the idle afterwards lets a dismissal the
        // listener requested take effect.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void simpleAlertShowsTitleAndMessageAndOkClosesItBeforeNotifying() {
        // The lambda records "ok", which shows the listener ran; the following shown() returning
        // null shows the dialog has closed.
        manager().showSimpleAlert("Info", "Saved", () -> events.add("ok"));
        Dialog dialog = shown();
        assertEquals("Info", text(dialog, R.id.tv_title));
        assertEquals("Saved", text(dialog, R.id.tv_message));
        assertEquals(activity.getString(R.string.ok), text(dialog, R.id.btn_green));

        click(dialog, R.id.btn_green);
        assertEquals(List.of("ok"), events);
        assertNull(shown());

        // Without a listener the button only closes the alert.
        manager().showSimpleAlert("Info", "", null);
        click(shown(), R.id.btn_green);
        assertNull(shown());
    }

    @Test
    public void commonDialogFallsBackToYesNoAndHidesABlankTitle() {
        CommonDialog.CommonDialogListener listener = new CommonDialog.CommonDialogListener() {
            @Override public void onClickWhite() { events.add("white"); }
            @Override public void onClickGreen() { events.add("green"); }
        };
        // Empty title, empty green label and null white label: the title view is hidden and the
        // buttons fall back to the menu_exit and no strings.
        manager().showCommonDialog("", "Cancel this training?", "", null, listener);
        Dialog dialog = shown();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_title).getVisibility());
        assertEquals("Cancel this training?", text(dialog, R.id.tv_description));
        assertEquals(activity.getString(R.string.menu_exit), text(dialog, R.id.btn_green));
        assertEquals(activity.getString(R.string.no), text(dialog, R.id.btn_white));
        // The white button reports onClickWhite and also closes the dialog.
        click(dialog, R.id.btn_white);
        assertNull(shown());

        // Labels that are given replace both defaults.
        manager().showCommonDialog("Error", "Complete?", "Finish", "Back", listener);
        dialog = shown();
        assertEquals("Finish", text(dialog, R.id.btn_green));
        assertEquals("Back", text(dialog, R.id.btn_white));
        click(dialog, R.id.btn_green);
        // "white" comes from the first dialog and "green" from the second, so the list also
        // confirms their order.
        assertEquals(List.of("white", "green"), events);
    }

    @Test
    public void participantDialogNeedsANameThenADescriptionBeforeAdding() {
        // The third argument becomes the dialog title; the final empty string is passed as is.
        manager().showAddParticipant(new ParticipantAddDialog.DialogListener() {
            @Override public void onClickAdd(String name, String des) { events.add(name + "/" + des); }
            @Override public void onClickCancel() { events.add("cancel"); }
        }, "Fazenda Boa Vista", "");
        Dialog dialog = shown();
        // The farm's name is the title; the add button is labelled from the code.
        assertEquals("Fazenda Boa Vista", text(dialog, R.id.tv_participant_dialog_title));
        assertEquals(activity.getString(R.string.btn_add), text(dialog, R.id.btn_add_participant));
        EditText name = dialog.findViewById(R.id.etName);
        EditText description = dialog.findViewById(R.id.et_participant_description);

        // With both fields empty, only the name gets an error: the description is checked only
        // once a name is present.
        click(dialog, R.id.btn_add_participant);
        assertEquals(activity.getString(R.string.error_add_participant_name), name.getError().toString());
        assertNull(description.getError());

        name.setText("Maria");
        click(dialog, R.id.btn_add_participant);
        assertEquals(activity.getString(R.string.error_add_participant_description), description.getError().toString());
        // While any field is invalid, no callback runs and the dialog stays open.
        assertTrue(events.isEmpty());
        assertTrue(dialog.isShowing());

        description.setText("Owner");
        // With both fields filled, onClickAdd gets name and description, and the dialog closes.
        click(dialog, R.id.btn_add_participant);
        assertEquals(List.of("Maria/Owner"), events);
        assertNull(shown());
    }

    @Test
    public void plotInputEnablesSaveOnlyWhileNameAndCommentAreFilledAndReportsThemTrimmed() {
        List<String> saved = new ArrayList<>();
        // Name and comment are prefilled; the lambda joins the reported values with "|".
        manager().showFarmPlotInput("Plot 1", "Old comment", (plotName, comment) -> saved.add(plotName + "|" + comment));
        Dialog dialog = shown();
        EditText name = dialog.findViewById(R.id.et_plot_name);
        EditText comment = dialog.findViewById(R.id.et_comment);
        Button save = dialog.findViewById(R.id.btn_green);
        assertEquals("Plot 1", name.getText().toString());
        assertEquals(activity.getString(R.string.text_save), save.getText().toString());
        // Prefilled fields still need an edit before saving.
        assertFalse(save.isEnabled());

        // A comment of spaces counts as empty, so save stays disabled.
        comment.setText("   ");
        assertFalse(save.isEnabled());
        comment.setText("  Young coffee  ");
        // Both fields now have non-blank text, so save becomes enabled.
        assertTrue(save.isEnabled());
        // Clearing the name disables save again, so the state follows every edit and is not set
        // only once.
        name.setText("");
        assertFalse(save.isEnabled());
        name.setText(" Plot 2 ");
        // The reported values are trimmed: " Plot 2 " becomes "Plot 2" and "  Young coffee  "
        // becomes "Young coffee".
        click(dialog, R.id.btn_green);
        assertEquals(List.of("Plot 2|Young coffee"), saved);
        assertNull(shown());
    }

    @Test
    public void menuSelectorReportsTheTappedRecordTypeAndCancelReportsNothing() {
        // The button order must match the declaration order of MenuType, because the list is later
        // compared with MenuType.values().
        int[] buttons = {R.id.btn_audit, R.id.btn_surveys, R.id.btn_farm_mapping, R.id.btn_agronomist_visits,
                R.id.btn_analyses, R.id.btn_deliveries};
        List<MenuSelector.MenuType> reported = new ArrayList<>();
        for (int button : buttons) {
            // Each click closes the selector, so every loop opens a new one.
            manager().showMenuSelector("farmer-1", reported::add);
            click(shown(), button);
            assertNull(shown());
        }
        assertEquals(List.of(MenuSelector.MenuType.values()), reported);

        manager().showMenuSelector("farmer-1", reported::add);
        Dialog dialog = shown();
        assertEquals(activity.getString(R.string.training_menu_selector_title), text(dialog, R.id.tv_title));
        // The white button closes the selector without reporting a type.
        click(dialog, R.id.btn_white);
        assertNull(shown());
        // Still six entries, one for each button in the loop; cancelling added nothing.
        assertEquals(6, reported.size());
    }

    @Test
    public void farmerSelectionListsFarmersByNameThenTheChosenFarmersFarms() {
        Realm realm = Realm.getInstance(RealmUtility.getRealmConfig(activity));
        // Bruno is written before Ana; farm-x belongs to Bruno, and Ana gets two farms keyed by
        // their names.
        realm.executeTransaction(r -> {
            r.createObject(FarmerRegistrationRealm.class, "farmer-b").setName("Bruno");
            r.createObject(FarmerRegistrationRealm.class, "farmer-a").setName("Ana");
            FarmRegistrationRealm other = r.createObject(FarmRegistrationRealm.class, "farm-x");
            other.setName("Sitio X");
            other.setFarmerTSyncId("farmer-b");
            for (String name : new String[]{"Sitio Verde", "Fazenda Alta"}) {
                FarmRegistrationRealm farm = r.createObject(FarmRegistrationRealm.class, name);
                farm.setName(name);
                farm.setFarmerTSyncId("farmer-a");
            }
        });
        List<FarmRegistrationRealm> picked = new ArrayList<>();
        manager().showShowFarmerListPopUp(new FarmerSelectionDialog.DialogListener() {
            @Override public void onClickAdd(FarmRegistrationRealm farmRealm) { picked.add(farmRealm); }
            @Override public void onClickCancel() { events.add("cancel"); }
        }, "Search farm");
        Dialog dialog = shown();
        // The fragment itself is fetched so onClick can be called directly with a position,
        // without tapping a list row.
        FarmerSelectionDialog<?> selection = (FarmerSelectionDialog<?>) activity.getSupportFragmentManager().findFragmentByTag("pop_alert_dialog");
        RecyclerView list = dialog.findViewById(R.id.listFarmers);
        assertEquals("Search farm", text(dialog, R.id.tv_title));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_empty_text).getVisibility());
        // Two farmer rows; the empty text is hidden because at least one farmer exists.
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 0 is Ana even though she was written second, because farmers are listed by name
        // ("Ana" before "Bruno").
        selection.onClick(null, 0);      // Ana
        // After a farmer is picked, the title switches to select_farm and the list holds only
        // Ana's two farms, not Bruno's farm-x.
        assertEquals(activity.getString(R.string.select_farm), text(dialog, R.id.tv_title));
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(dialog.isShowing());

        // Farms are also ordered by name, so "Fazenda Alta" is at position 0 ahead of "Sitio
        // Verde"; picking a farm reports it and closes the dialog.
        selection.onClick(null, 0);      // Ana's farms by name: Fazenda Alta first
        assertEquals(1, picked.size());
        assertEquals("Fazenda Alta", picked.get(0).getName());
        assertNull(shown());
        realm.close();
    }

    @Test
    public void farmerSelectionWithoutFarmersShowsTheEmptyTextAndCancels() {
        // No farmers are written in this test, so the dialog opens in its empty state.
        manager().showShowFarmerListPopUp(new FarmerSelectionDialog.DialogListener() {
            @Override public void onClickAdd(FarmRegistrationRealm farmRealm) { events.add("add"); }
            @Override public void onClickCancel() { events.add("cancel"); }
        }, "Search farm");
        Dialog dialog = shown();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_empty_text).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.listFarmers).getVisibility());
        // Even in the empty state, the cancel button has a label.
        assertFalse(((Button) dialog.findViewById(R.id.btn_white)).getText().toString().isEmpty());
        // Cancel reports onClickCancel once and closes the dialog.
        click(dialog, R.id.btn_white);
        assertEquals(List.of("cancel"), events);
        assertNull(shown());
    }
}
