/*
 * Shows a two-button confirmation that the user cannot dismiss with back press or an outside
 * touch, built from fragment arguments. onCreateDialog captures the activity as context, inflates
 * the layout through createView, and wires both buttons to dismiss the dialog and then notify the
 * listener. createView reads the title, message and button texts from the argument bundle under
 * the keys DialogManager.showCommonDialog writes. It hides empty text views and falls back to
 * default button labels. setListener must be called before a button is clicked, because both click
 * handlers call listener directly.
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
import com.dalrovex.br.nkgcoffee.utility.Utilities;
import com.dalrovex.syncmanager.utility.Validator;

/**
 * It will display common type dialog with two button
 */

public class CommonDialog extends DialogFragment {

    Context context;
    Button btnWhite, btnGreen;
    CommonDialogListener listener;

    private View createView()
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflatedView = inflater.inflate(R.layout.fragment_common_dialog, null);
        TextView tvTitle = inflatedView.findViewById(R.id.tv_dialog_title);
        TextView tvDescription = inflatedView.findViewById(R.id.tv_description);
        btnWhite = inflatedView.findViewById(R.id.btn_white);
        btnGreen = inflatedView.findViewById(R.id.btn_green);
        String title = null;
        String description = null;
        String textWhite = null;
        String textGreen = null;
        // Without arguments all four strings stay null. With arguments, a missing title or message
        // becomes the empty string, and a button text is read only when its key exists.
        if (getArguments() != null) {
            title = getArguments().getString("dalrovex-dialog-title", "");
            description = getArguments().getString("dalrovex-dialog-message", "");
            if(getArguments().containsKey("dalrovex-dialog-button-white")) { textWhite = getArguments().getString("dalrovex-dialog-button-white"); }
            if(getArguments().containsKey("dalrovex-dialog-button-green")) { textGreen = getArguments().getString("dalrovex-dialog-button-green"); }
        }
        // When blankCheck rejects the title, the view is set to GONE rather than left empty, so
        // the layout gives up the space it would take.
        if(Validator.blankCheck(title)){
            tvTitle.setText(title);
        }else {
            Utilities.viewVisibility(tvTitle ,View.GONE);
        }
        if(Validator.blankCheck(description)){
            tvDescription.setText(description);
        }else {
            Utilities.viewVisibility(tvDescription ,View.GONE);
        }
        // Labels missing from the arguments fall back to string resources: R.string.no for the
        // white button and R.string.menu_exit for the green one.
        if(Validator.blankCheck(textWhite)){ btnWhite.setText(textWhite); }else { btnWhite.setText(R.string.no);}
        if(Validator.blankCheck(textGreen)){ btnGreen.setText(textGreen); }else{ btnGreen.setText(R.string.menu_exit); }
        return inflatedView;
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {

        // context must be set before createView runs, because createView inflates through it.
        context = getActivity();
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        // This is called on the fragment, not the dialog, so back press and outside touches do not
        // close it and only the two buttons do.
        setCancelable(false);
        // The 40-pixel left and right spacing, together with the transparent window background set
        // next, lets the layout's own background form the visible shape of the dialog.
        dialog.setView(createView(), 40, 0, 40, 0);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The buttons exist only after createView, so their listeners are attached after setView.
        // Each handler dismisses the dialog before it calls the listener.
        btnWhite.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
                listener.onClickWhite();
            }
        });

        btnGreen.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                dismiss();
                listener.onClickGreen();
            }
        });

        return dialog;
    }

    public void setListener(CommonDialogListener listener) {
        this.listener = listener;
    }

    public interface CommonDialogListener{
        void onClickWhite();
        void onClickGreen();
    }

}
