package com.dalrovex.br.nkgcoffee.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dalrovex.br.nkgcoffee.R;
import com.dalrovex.br.nkgcoffee.utility.Utilities;

public class SurveyDialog extends DialogFragment {

    private TextView tvTitle;
    private TextView tvMessage;
    private ImageView ivIcon;
    private String title, message;
    private int resId;
    private View viewStatus;
    private String statusColor;

    /**
     * get new instance from caller
     *
     * @param title   {@link String} - text shown as dialog title
     * @param message {@link String} - message show as dialog message
     * @param resId   {@code int}    - drawable resource
     * @return parent - {@link SurveyDialog} - dialog reference
     */
    public static SurveyDialog newInstance(String title, String message, int resId) {
        // This overload stores no status_color, so statusColor is read back as null.
        SurveyDialog parent = new SurveyDialog();
        Bundle myBundle = new Bundle();
        myBundle.putString("dalrovex-dialog-message", message);
        myBundle.putString("dalrovex-dialog-title", title);
        myBundle.putInt("dalrovex-dialog-icon", resId);
        parent.setArguments(myBundle);
        return parent;
    }

    /**
     * get new instance from caller
     *
     * @param title   {@link String} - text shown as dialog title
     * @param message {@link String} - message show as dialog message
     * @param resId   {@code int}    - drawable resource
     * @param color   :- {@link String} for color code
     * @return parent - {@link SurveyDialog} - dialog reference
     */
    public static SurveyDialog newInstance(String title, String message, int resId, String color) {
        SurveyDialog parent = new SurveyDialog();
        Bundle myBundle = new Bundle();
        myBundle.putString("dalrovex-dialog-message", message);
        myBundle.putString("dalrovex-dialog-title", title);
        myBundle.putInt("dalrovex-dialog-icon", resId);
        // The color is stored as a hex string and parsed only when the view is built.
        myBundle.putString("status_color", color);
        parent.setArguments(myBundle);
        return parent;
    }

    private View createView() {
        LayoutInflater factory = LayoutInflater.from(getActivity());

        final View view;
        view = factory.inflate(R.layout.dialog_message_icon, null);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        tvMessage = view.findViewById(R.id.tv_message);
        tvMessage.setText(message);

        ivIcon = view.findViewById(R.id.ivIcon);
        // resId must name a drawable. getInt gives 0 when the icon argument is missing.
        ivIcon.setBackground(ContextCompat.getDrawable(getActivity(), resId));
        // The icon is always tinted lightBlue, whatever drawable is passed.
        ivIcon.setBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.lightBlue));
        viewStatus = view.findViewById(R.id.view_status_color);
        // Parse failures, including a null or malformed hex string, are caught and printed,
        // leaving the layout's own tint on the status view.
        try {
            viewStatus.setBackgroundTintList(Utilities.getColorStateListFromHex(statusColor));
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The fields are filled from the arguments before createView reads them below.
        if (getArguments() != null) {
            title = getArguments().getString("dalrovex-dialog-title");
            message = getArguments().getString("dalrovex-dialog-message");
            resId = getArguments().getInt("dalrovex-dialog-icon");
            statusColor = getArguments().getString("status_color");
            try {
                if (viewStatus != null)
                    viewStatus.setBackgroundTintList(Utilities.getColorStateListFromHex(statusColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // Back or an outside tap closes the dialog. There are no buttons or callbacks here.
        dialog.setCancelable(true);
        dialog.setView(createView(), 40, 0, 40, 0);
        // A transparent window lets the layout's own background show instead of the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * set listener from caller point(parent); the listener is not used
     *
     * @param listener {@link DialogListener} - interface for communication
     */
    public void setListener(DialogListener listener) {
    }

    /**
     * Interface for communicate with parent
     */
    public interface DialogListener {
    }
}
