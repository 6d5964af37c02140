/*
 * Asks the user for a free-text value and hands the trimmed text to a Listener when the green
 * button is pressed, or reports the white button instead. onCreateDialog stores the activity
 * context, builds the view through createView, shows the soft keyboard and wires both buttons and
 * a TextWatcher. The green button starts disabled, and the watcher enables it only while the field
 * holds at least one character. Both buttons hide the keyboard and dismiss before calling the
 * listener, which setListener must supply before either button is pressed.
 */
package com.dalrovex.br.nkgcoffee.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.buzzdroid.utility.BaseUtility;
import com.dalrovex.syncmanager.utility.Validator;

public class OtherInput extends DialogFragment {

    Context context;
    Button btnWhite, btnGreen;
    Listener listener;
    private EditText etInput;
    /**
     * Keeps the green button in step with the field length; afterTextChanged has the last word,
     * e.g. deleting the only character leaves length 0 and disables the button.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only ever enables; turning the button off is left to afterTextChanged, which runs
            // after each edit.
            if (s.length() > 0) {
                setBtnNext(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            setBtnNext(s.length() > 0);
        }
    };

    public OtherInput() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    /**
     * Inflates the input layout, stores the field and both buttons in fields for onCreateDialog,
     * and fills title and message from the arguments.
     */
    private View createView() {
        String title = null;
        String message = null;
        String answers = null;

        LayoutInflater factory = LayoutInflater.from(context);

        final View view = factory.inflate(R.layout.dialog_other_input, null);
        TextView tvTitle = view.findViewById(R.id.tv_other_input_title);
        TextView tvMessage = view.findViewById(R.id.tv_other_input_message);
        etInput = view.findViewById(R.id.et_other_input);
        btnGreen = view.findViewById(R.id.btn_green);
        btnWhite = view.findViewById(R.id.btn_white);

        // Starts disabled so nothing can be submitted until the watcher sees text.
        setBtnNext(false);

        // init args for dialog like title, message, etc
        if (getArguments() != null) {
            // Absent keys give empty strings, which blankCheck then gates before any text is
            // replaced.
            title = getArguments().getString("dalrovex-dialog-title", "");
            message = getArguments().getString("dalrovex-dialog-message", "");
            answers = getArguments().getString("dalrovex-dialog-answer", "");
        }

        // set title
        if (Validator.blankCheck(title)) {
            tvTitle.setText(title);
        }

        // set message
        if (Validator.blankCheck(message)) {
            tvMessage.setText(message);
        }

        return view;
    }


    /**
     * Needs btnGreen, which createView binds, so it can only be used after that.
     */
    private void setBtnNext(boolean isEnable) {
        btnGreen.setEnabled(isEnable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Must be set before createView, which inflates with this context.
        context = getActivity();

        // don't directly use alertDialog.setView() because of it will return default small margin from left right.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(createView(), 40, 0, 40, 0);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Requests the soft keyboard so the user can type as soon as the dialog appears.
        BaseUtility.showKeyBoard(context);

        btnGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard for the view that has focus in the dialog's window, then
                // closes the dialog.
                BaseUtility.hideKeyBoard(context, alertDialog.getWindow().getCurrentFocus());
                dismiss();
                // Leading and trailing spaces are trimmed, so input of only spaces passes the
                // enable check yet arrives here as an empty string.
                listener.onClickGreen(etInput.getText().toString().trim());
            }
        });
        btnWhite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseUtility.hideKeyBoard(context, alertDialog.getWindow().getCurrentFocus());
                dismiss();
                listener.onClickWhite();
            }
        });
        // Attached after the initial disable, so from here on the button state follows the user's
        // typing.
        etInput.addTextChangedListener(watcher);

        return alertDialog;
    }

    /**
     * set listener from caller point(parent)
     *
     * @param listener {@link Listener} - interface for communication
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Interface for communicate with parent
     */
    public interface Listener {
        /**
         * Receives the field text already trimmed.
         */
        void onClickGreen(String input);


        void onClickWhite();
    }


}
