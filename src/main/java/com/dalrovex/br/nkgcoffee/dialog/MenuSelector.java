/*
 * Shows a floating menu of feature buttons plus a cancel button and forwards the chosen option to
 * a MenuSelectionListener as a MenuType value. onCreateDialog captures the host activity as the
 * context, then createView inflates the layout, makes this fragment the click handler of every
 * button and applies the optional title argument. onClick maps the clicked view's id to a
 * MenuType, calls the listener if one was set and then dismisses the dialog on every click.
 * setListener has to be called before a button is pressed, or the choice is only followed by the
 * dialog closing.
 */
package com.dalrovex.br.nkgcoffee.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.realm_db.RealmUtility;
import com.dalrovex.syncmanager.utility.Validator;

import io.realm.Realm;

/**
 * Menu dialog that reports the selected option to its listener and
 * dismisses itself
 */

public class MenuSelector extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateDialog from getActivity(); createView and setUpMenuOptions both read it, so
     * they must run only after that assignment.
     */
    Context mContext;
    /**
     * Assigned in createView; onClick compares the clicked view's id with these buttons' ids in a
     * fixed order.
     */
    Button btnAudits, btnSurveys, btnFarmMapping, btnAgronomistVisit, btnAnalyses, btnRecordDelivered, btnCancel;
    /**
     * May stay null; onClick checks it before each callback, so with no listener a tap only closes
     * the dialog.
     */
    MenuSelectionListener listener;

    /**
     * @param listener {@link MenuSelectionListener} - callback listener provide by activity
     */
    public void setListener(MenuSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * @return view: {@link View} return reference to dialog view
     */
    private View createView() {
        // Stay null when no arguments bundle is set; the title then goes through
        // Validator.blankCheck before it is shown.
        String title = null;
        String message = null;


        LayoutInflater factory = LayoutInflater.from(mContext);

        // Inflated without a parent because the AlertDialog attaches it later through setView.
        final View view = factory.inflate(R.layout.dialog_elevated_role_menu, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);


        // init args for dialog like title, message, etc
        if (getArguments() != null) {
            // A missing key falls back to an empty string, so title is null only when there is no
            // bundle at all.
            title = getArguments().getString("dalrovex-dialog-title", "");
            message = getArguments().getString("dalrovex-dialog-message", "");
        }

        btnAudits = view.findViewById(R.id.btn_audit);
        btnSurveys = view.findViewById(R.id.btn_surveys);
        btnFarmMapping = view.findViewById(R.id.btn_farm_mapping);
        btnAgronomistVisit = view.findViewById(R.id.btn_agronomist_visits);
        btnAnalyses = view.findViewById(R.id.btn_analyses);
        btnRecordDelivered = view.findViewById(R.id.btn_deliveries);
        btnCancel = view.findViewById(R.id.btn_white);

        // Farm mapping and cancel are not touched here and keep whatever enabled state the layout
        // gives them.
        btnAudits.setEnabled(true);
        btnSurveys.setEnabled(true);
        btnAgronomistVisit.setEnabled(true);
        btnAnalyses.setEnabled(true);
        btnRecordDelivered.setEnabled(true);

        // All seven buttons share this fragment's onClick, which tells them apart by id.
        btnAudits.setOnClickListener(this);
        btnSurveys.setOnClickListener(this);
        btnFarmMapping.setOnClickListener(this);
        btnAgronomistVisit.setOnClickListener(this);
        btnAnalyses.setOnClickListener(this);
        btnRecordDelivered.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // set title
        if (Validator.blankCheck(title)) {
            tvTitle.setText(title);
        }

        // Depends on mContext, which is set in onCreateDialog before createView is called.
        setUpMenuOptions();

        return view;
    }

    /**
     * Opens and closes the Realm instance for the current configuration.
     */
    private void setUpMenuOptions() {
        // Opens the Realm built from RealmUtility's configuration for this context and closes it
        // straight away without reading anything.
        Realm realim = Realm.getInstance(RealmUtility.getRealmConfig(mContext));

        realim.close();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View view) {
        // Ids are tested in a chain; for example a tap on btn_surveys fails the audits test and
        // sends MenuType.SURVEYS.
        if (view.getId() == btnAudits.getId()) {
            if (listener != null) {
                listener.onButtonClick(MenuType.SUSTAINABILITY_AUDITS);
            }
        } else if (view.getId() == btnSurveys.getId()) {
            if (listener != null) {
                listener.onButtonClick(MenuType.SURVEYS);
            }
        } else if (view.getId() == btnFarmMapping.getId()) {
            if (listener != null) {
                listener.onButtonClick(MenuType.MAPPING_FARMS);
            }
        } else if (view.getId() == btnAgronomistVisit.getId()) {
            if (listener != null) {
                listener.onButtonClick(MenuType.AGRONOMIST_VISITORS);
            }
        } else if (view.getId() == btnAnalyses.getId()) {
            if (listener != null) {
                listener.onButtonClick(MenuType.ANALYSES);
            }
        } else if (view.getId() == btnRecordDelivered.getId()) {
            if (listener != null) {
                listener.onButtonClick(MenuType.RECORD_DELIVERED_INPUTS);
            }
        } else if (view.getId() == btnCancel.getId()) {
            dismiss();
        }
        // for dismiss dialog
        dismiss();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The activity is taken as context here, before createView inflates the layout with it.
        mContext = getActivity();

        AlertDialog dialog = new AlertDialog.Builder(mContext).create();

        // Adds 40 pixels of spacing on the left and right of the custom view and none at top and
        // bottom.
        dialog.setView(createView(), 40, 0, 40, 0);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    /**
     * Interface to send menu button click event
     */
    public interface MenuSelectionListener {
        /**
         * Gets one MenuType per tap on a feature button; the cancel button sends nothing.
         */
        void onButtonClick(MenuType menuType);
    }

    /**
     * One value per feature button, in the order onClick checks them.
     */
    public enum MenuType {
        SUSTAINABILITY_AUDITS, SURVEYS, MAPPING_FARMS, AGRONOMIST_VISITORS, ANALYSES, RECORD_DELIVERED_INPUTS
    }

}
