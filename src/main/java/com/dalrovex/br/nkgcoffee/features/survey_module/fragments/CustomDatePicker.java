/*
 * Wraps the platform date dialog around a caller-supplied view that holds its own DatePicker and
 * OK and Cancel buttons. The inner picker starts on the given year, month and day. OK reports its
 * current values to the listener and closes the dialog, while Cancel only closes it.
 */
package com.dalrovex.br.nkgcoffee.features.survey_module.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.core.content.ContextCompat;

import com.dalrovex.br.nkgcoffee.R;

public class CustomDatePicker extends DatePickerDialog {

    private View mView;
    private DatePicker datePicker;
    private Button mOk;
    private Button mCancel;

    public CustomDatePicker(final Context context, final DatePickerDialog.OnDateSetListener listener, int year, int month, int day, View view) {
        super(context, listener, year, month, day);
        // setView swaps in the custom layout, so the date shown and reported comes from the
        // layout's date_picker, not the dialog's built-in picker.
        super.setView(view);

        this.mView = view;
        datePicker = this.mView.findViewById(R.id.date_picker);
        datePicker.updateDate(year, month, day);

        mOk = this.mView.findViewById(R.id.ok);
        mOk.setText(R.string.ok);
        mOk.setOnClickListener(v -> {
            listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                    datePicker.getDayOfMonth());
            dismiss();
        });

        mCancel = this.mView.findViewById(R.id.cancel);
        mCancel.setText(R.string.cancel);
        mCancel.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        mCancel.setOnClickListener(v -> dismiss());

    }
}
