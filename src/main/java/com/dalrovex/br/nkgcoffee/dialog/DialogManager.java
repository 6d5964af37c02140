/*
 * Builds and shows the app's dialog fragments through one FragmentManager, each under the shared
 * tag "pop_alert_dialog". createAlert is the only way to get an instance. Construction removes any
 * fragment already holding that tag, so a new manager replaces a dialog left on screen. Each show
 * method either packs its inputs into an argument Bundle under keys the target dialog reads back
 * or uses the dialog's own newInstance factory. It then attaches the listener directly on the
 * fragment, not through the Bundle, before calling show.
 */
package com.dalrovex.br.nkgcoffee.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class DialogManager {

    /**
     * Hosts every dialog this manager shows.
     */
    private FragmentManager fragmentManager;

    /**
     * The removal runs once, at construction. Calling two show methods on the same instance adds a
     * second fragment under the same tag without removing the first.
     */
    private DialogManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        Fragment prev = this.fragmentManager.findFragmentByTag("pop_alert_dialog");
        if(prev != null) {
            transaction.remove(prev);
        }
        // commitAllowingStateLoss lets the removal go through even after the host has saved its
        // state, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    public static DialogManager createAlert(FragmentManager fragmentManager) {
        return new DialogManager(fragmentManager);
    }

    /**
     * positiveBtn is passed under the key "dalrovex-dialog-answer", alongside the shared title and
     * message keys.
     */
    public void getOtherInput(String title, String message, String positiveBtn, OtherInput.Listener answer) {
        DialogFragment newFragment = new OtherInput();
        Bundle args = new Bundle();
        args.putString("dalrovex-dialog-title", title);
        args.putString("dalrovex-dialog-message", message);
        args.putString("dalrovex-dialog-answer", positiveBtn);
        newFragment.setArguments(args);
        ((OtherInput)newFragment).setListener(answer);
        newFragment.show(fragmentManager, "pop_alert_dialog");
    }

    /**
     * The arguments are built by ParticipantAddDialog.newInstance from type and title. Only the
     * listener is set here.
     */
    public void showAddParticipant(ParticipantAddDialog.DialogListener listener, String type, String title){
        DialogFragment newFragment = ParticipantAddDialog.newInstance(type, title);
        ((ParticipantAddDialog)newFragment).setListener(listener);
        newFragment.show(fragmentManager, "pop_alert_dialog");
    }

    /**
     * <p>
     *     This get common dialog utility.<br>
     *     callback will get called when button will be clicked.<br>
     * </p>
     * @param title title to be displayed, can place 'null' for no title
     * @param description text to display
     * @param textBtnGreen text of green button, can place 'null' for default
     * @param textBtnWhite text of white button, can place 'null' for default
     */
    public void showCommonDialog(String title, String description, String textBtnGreen, String textBtnWhite, CommonDialog.CommonDialogListener dialogListener){
        // The keys match those CommonDialog.createView reads. A null title or description arrives
        // there as an empty string, because getString with a default replaces a stored null with
        // the default.
        DialogFragment newFragment = new CommonDialog();
        Bundle args = new Bundle();
        args.putString("dalrovex-dialog-title", title);
        args.putString("dalrovex-dialog-message", description);
        args.putString("dalrovex-dialog-button-green", textBtnGreen);
        args.putString("dalrovex-dialog-button-white", textBtnWhite);
        newFragment.setArguments(args);
        ((CommonDialog)newFragment).setListener(dialogListener);
        newFragment.show(fragmentManager, "pop_alert_dialog");
    }

    public void showFarmPlotInput(String plotName, String comment, FarmPlotInputDialog.TextInputListener textInputListener){
        DialogFragment newFragment = new FarmPlotInputDialog();
        Bundle args = new Bundle();
        // The plot name goes under "name", the key FarmPlotInputDialog reads. The comment reuses
        // the shared message key.
        args.putString("name", plotName);
        args.putString("dalrovex-dialog-message", comment);
        newFragment.setArguments(args);
        ((FarmPlotInputDialog)newFragment).setListener(textInputListener);
        newFragment.show(fragmentManager, "pop_alert_dialog");
    }

    /**
     * Display helpdesk dialog...
     */
    public void showHelpDesk() {

        // No arguments or listener are passed; the dialog looks up its own data when its view is
        // built.
        HelpDeskDialog newFragment = new HelpDeskDialog();
        newFragment.show(fragmentManager, "pop_alert_dialog");
    }

    /**
     * Displays menu options
     */
    public void showMenuSelector(String strFarmerTsync, MenuSelector.MenuSelectionListener listener) {

        DialogFragment newFragment = new MenuSelector();

        Bundle args = new Bundle();
        // Only the farmer sync id travels in the arguments. The listener is set on the fragment
        // itself.
        args.putString("selected_farmer_tsync", strFarmerTsync);
        newFragment.setArguments(args);
        ((MenuSelector)newFragment).setListener(listener);
        newFragment.show(fragmentManager, "pop_alert_dialog");

    }

    /**
     * Displays scanner dialog
     */
    public void showScannerView(ScannerDialog.ScannerListener listener) {

        ScannerDialog scannerDialog = new ScannerDialog();
        scannerDialog.setListener(listener);
        scannerDialog.show(fragmentManager, "pop_alert_dialog");
    }

    public void showShowFarmerListPopUp(FarmerSelectionDialog.DialogListener listener, String title) {
        FarmerSelectionDialog farmerSelectionDialog = FarmerSelectionDialog.newInstance(title);
        farmerSelectionDialog.setListener(listener);
        farmerSelectionDialog.show(fragmentManager, "pop_alert_dialog");

    }

    public void showSimpleAlert(String title, String description, SimpleAlert.SimpleAlertListener listener) {

        // Uses the same title and message keys as the common dialog, with no button texts.
        DialogFragment newFragment = new SimpleAlert();
        Bundle args = new Bundle();
        args.putString("dalrovex-dialog-title", title);
        args.putString("dalrovex-dialog-message", description);
        newFragment.setArguments(args);
        ((SimpleAlert)newFragment).setListener(listener);
        newFragment.show(fragmentManager, "pop_alert_dialog");
    }

    public void showSurveyPopUp(String title, String message, int type, SurveyDialog.DialogListener listener) {
        SurveyDialog surveyDialog = SurveyDialog.newInstance(title, message, type);
        // A null listener skips setListener, so this call leaves the survey dialog's listener
        // untouched.
        if (listener != null) {
            surveyDialog.setListener(listener);
        }
        surveyDialog.show(fragmentManager, "pop_alert_dialog");

    }

    /**
     * Works like the overload above, but also passes the farmer sync id to the factory.
     */
    public void showSurveyPopUp(String title, String message, int type, SurveyDialog.DialogListener listener, String strFarmerTSyncID) {
        SurveyDialog surveyDialog = SurveyDialog.newInstance(title, message, type, strFarmerTSyncID);
        if (listener != null) {
            surveyDialog.setListener(listener);
        }
        surveyDialog.show(fragmentManager, "pop_alert_dialog");

    }
}
