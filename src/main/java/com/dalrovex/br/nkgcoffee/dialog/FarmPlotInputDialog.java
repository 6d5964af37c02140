/*
 * Collects a plot name and a comment, prefilled from the arguments, and reports them through
 * TextInputListener only when both pass validation. initView inflates the layout and copies the
 * arguments into the two edit fields and the plotName and comment fields. onCreateDialog then
 * disables submit and attaches one shared TextWatcher to both fields. The watcher keeps the stored
 * values trimmed and switches submit on or off. The keyboard is shown when the view is built and
 * hidden on submit, cancel and pause.
 */
package com.dalrovex.br.nkgcoffee.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.buzzdroid.utility.ToastMsg;
import com.dalrovex.syncmanager.utility.Validator;

/**
 * This dialog will call when trying to add farm plot
 */

public class FarmPlotInputDialog extends DialogFragment{

    private String plotName, comment;
    private Button btnCancel, btnSubmit;
    private EditText etPlotName, etComment;
    /**
     * Must be set before a valid submit, because the click handler calls it directly.
     */
    TextInputListener listener;
    /**
     * Kept so that later handlers can find the focused view when they hide the keyboard.
     */
    View mView;

    private View initView()
    {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        mView = mLayoutInflater.inflate(R.layout.fragment_farm_plot_input_alert, null);

        etPlotName = mView.findViewById(R.id.et_plot_name);
        etComment = mView.findViewById(R.id.et_comment);

        btnSubmit = mView.findViewById(R.id.btn_green);
        btnSubmit.setText(R.string.text_save);
        btnCancel = mView.findViewById(R.id.btn_white);
        btnCancel.setText(R.string.cancel);

        // Without arguments, both values stay null until the user types.
        if(getArguments() != null) {
            this.plotName = getArguments().getString("name", "");
            this.comment = getArguments().getString("dalrovex-dialog-message", "");
        }

        // These setText calls run before the watcher is attached, so they do not change submit's
        // state. The prefilled values stay untrimmed until the field is edited.
        etPlotName.setText(plotName);
        etComment.setText(comment);

        BaseUtility.showKeyBoard(getActivity());
        return mView;
    }

    private boolean isValid()
    {
        // Both the name and the comment must pass, so an empty comment also keeps submit disabled.
        return Validator.isStringValid(this.plotName) && Validator.isStringValid(this.comment);
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setView(initView());
        // Only outside touches are blocked here. Unlike CommonDialog, the fragment itself stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);

        // Submit starts disabled and only the watcher enables it, so even a valid prefilled pair
        // can be saved only after the first edit.
        btnSubmit.setEnabled(false);

        btnSubmit.setOnClickListener(view -> {
            if(isValid()){
                // The keyboard is hidden before dismiss, while mView can still report its focused
                // child.
                BaseUtility.hideKeyBoard(getActivity(), mView.findFocus());
                dismiss();
                listener.onClickSubmit(plotName, comment);
            }else{
                ToastMsg.getInstance(getActivity()).Show(getString(R.string.please_enter_valid) + " " + getString(R.string.plot_name));
            }
        });
        btnCancel.setOnClickListener(view -> {
            BaseUtility.hideKeyBoard(getActivity(), mView.findFocus());
            dismiss();
        });
        etPlotName.addTextChangedListener(textWatcher);
        etComment.addTextChangedListener(textWatcher);
        return dialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Covers leaving the dialog by other routes, such as back press, so the keyboard does not
        // stay open afterwards.
        BaseUtility.hideKeyBoard(getActivity(), mView.findFocus());
    }

    public void setListener(TextInputListener listener){ this.listener = listener;}

    public interface TextInputListener { void onClickSubmit(String plotName, String comment); }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
        @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Identifies the edited field by comparing the text instance, then re-reads only that field,
            // trimmed, and recomputes whether submit is enabled.
            if(charSequence == etPlotName.getText()){
                plotName = etPlotName.getText().toString().trim();
            }else if(charSequence == etComment.getText()){
                comment = etComment.getText().toString().trim();
            }
            btnSubmit.setEnabled(isValid());
        }
        @Override public void afterTextChanged(Editable editable) { }
    };

}
