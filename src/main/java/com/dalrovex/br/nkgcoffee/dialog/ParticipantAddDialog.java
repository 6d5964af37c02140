/*
 * Collects a participant's name and description and passes both to a DialogListener. newInstance
 * stores title and message in the arguments; onCreateDialog reads the title, builds the view with
 * it through createView and then wires the buttons in onClickListener. The add button dismisses
 * and reports only when both fields pass Validator.blankCheck, and otherwise marks the failing
 * field with an error and keeps the dialog open. Cancel dismisses and reports the cancel.
 */
package com.dalrovex.br.nkgcoffee.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.syncmanager.utility.Validator;

/**
 * Add participant alert dialog
 */

public class ParticipantAddDialog extends DialogFragment {

    private TextView tvTitle;
    private EditText etName, etDescription;
    private Button btnNext, btnCancel;
    /**
     * Title read from the arguments in onCreateDialog, before createView puts it on screen.
     */
    private String name;
    /**
     * Both buttons call it directly, so setListener must run before the user taps either one.
     */
    private DialogListener listener;

    /**
     * get new instance from caller
     *
     * @param title   {@link String} - text shown as dialog title
     * @param message {@link String} - message show as dialog message
     * @return parent - {@link ParticipantAddDialog} - dialog reference
     */
    public static ParticipantAddDialog newInstance(String title, String message) {
        // These keys match the ones read in onCreateDialog; renaming one side alone loses the
        // value.
        ParticipantAddDialog parent = new ParticipantAddDialog();
        Bundle myBundle = new Bundle();
        myBundle.putString("dalrovex-dialog-message", message);
        myBundle.putString("dalrovex-dialog-title", title);
        parent.setArguments(myBundle);
        return parent;
    }

    private View createView() {
        LayoutInflater factory = LayoutInflater.from(getActivity());

        final View view;
        view = factory.inflate(R.layout.dialog_add_participant, null);
        tvTitle = view.findViewById(R.id.tv_participant_dialog_title);
        // String concatenation turns a null name into the visible text "null".
        tvTitle.setText("" + name);

        etName = view.findViewById(R.id.etName);
        etDescription = view.findViewById(R.id.et_participant_description);

        btnNext = view.findViewById(R.id.btn_add_participant);
        // Replaces the layout's label with the add string.
        btnNext.setText(R.string.btn_add);
        btnCancel = view.findViewById(R.id.btn_cancel_participant);

        return view;
    }

    private void onClickListener() {

        btnNext.setOnClickListener(v -> {
            // Name is checked first, so with both fields blank only the name field gets an error;
            // with the name filled and the description blank, the description error shows and the
            // dialog stays open.
            if (Validator.blankCheck(etName.getText().toString())) {
                if (Validator.blankCheck(etDescription.getText().toString())) {
                    dismiss();
                    // Both values are passed as typed, without trimming.
                    listener.onClickAdd(etName.getText().toString(), etDescription.getText().toString());
                } else {
                    etDescription.setError(getString(R.string.error_add_participant_description));
                }
            } else {
                etName.setError(getString(R.string.error_add_participant_name));
            }
        });
        btnCancel.setOnClickListener(v -> {
            dismiss();
            listener.onClickCancel();
        });

    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Without arguments, name stays null.
        if (getArguments() != null) {
            name = getArguments().getString("dalrovex-dialog-title");
            String messaage = getArguments().getString("dalrovex-dialog-message");
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setCancelable(false);
        alertDialog.setView(createView(), 40, 0, 40, 0);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Must follow createView, which binds the buttons wired here.
        onClickListener();

        return alertDialog;
    }

    /**
     * set listener from caller point(parent)
     *
     * @param listener {@link DialogListener} - interface for communication
     */
    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * Interface for communicate with parent
     */
    public interface DialogListener {
        void onClickAdd(String name, String des);

        void onClickCancel();
    }
}
