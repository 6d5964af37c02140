/*
 * Shows a one-button alert whose title and message come from the arguments bundle. onCreateDialog
 * stores the activity context, builds the view through createView, makes the window background
 * transparent and wires the green button. A tap dismisses the dialog and then calls the listener
 * if one has been set.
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
import com.dalrovex.syncmanager.utility.Validator;

/**
 * Here only two argument for pass
 * 1)Title
 * 2)Message
 */

public class SimpleAlert extends DialogFragment {

    /**
     * Set in onCreateDialog before createView inflates the layout with it.
     */
    Context context;
    Button btnGreen;
    /**
     * Optional; when null, a tap only closes the dialog.
     */
    SimpleAlertListener listener;

    public SimpleAlert() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private View createView() {
        String title = null;
        String message = null;

        LayoutInflater factory = LayoutInflater.from(context);

        final View view = factory.inflate(R.layout.dialog_alert_simple, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        btnGreen = view.findViewById(R.id.btn_green);


        // init args for dialog like title, message, etc
        if (getArguments() != null) {
            // Absent keys give empty strings; blankCheck decides whether the layout's text is
            // replaced.
            title = getArguments().getString("dalrovex-dialog-title", "");
            message = getArguments().getString("dalrovex-dialog-message", "");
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


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        context = getActivity();

        // don't directly use alertDialog.setView() because of it will return default small margin from left right.
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Adds 40 pixels of horizontal spacing on each side of the custom view and none
        // vertically.
        alertDialog.setView(createView(), 40, 0, 40, 0);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // btnGreen is bound by createView in the setView call above, so this wiring must come
        // after it.
        btnGreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClickGreen();
                }
            }
        });

        return alertDialog;
    }


    public void setListener(SimpleAlertListener listener) {
        this.listener = listener;
    }

    /**
     * Interface for any event communication with child to parent.
     */
    public interface SimpleAlertListener {
        void onClickGreen();
    }
}
