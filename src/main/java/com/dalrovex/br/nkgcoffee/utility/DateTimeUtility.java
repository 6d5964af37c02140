/*
 * Shows the platform date or time picker seeded from a saved timestamp, or from now when the
 * timestamp is not positive. The chosen value goes back through DateTimeListener as epoch
 * milliseconds. Each picker changes only its own fields on the shared Calendar, so any part it
 * does not set is kept from the seed.
 */
package com.dalrovex.br.nkgcoffee.utility;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;

public class DateTimeUtility {

    public static void showDatePicker(Context context, final DateTimeListener listener, long savedDate) {
        if (context == null) {
            return;
        }

        if (listener == null) {
            return;
        }

        // A savedDate of zero or below keeps the current time as the starting value.
        final Calendar calendar = Calendar.getInstance();
        if (savedDate > 0) {
            calendar.setTimeInMillis(savedDate);
        }
        // Month is zero-based, as in Calendar. Hour, minute and seconds stay as they were in the
        // seed, so a time picked earlier survives picking a date.
        final DatePickerDialog.OnDateSetListener dateListener = (view, year, month, dayOfMonth) -> {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            listener.onDateTime(calendar.getTimeInMillis());
        };

        new DatePickerDialog(context, dateListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public static void showTimePicker(Context context, final DateTimeListener listener, long savedDate) {
        if (context == null) {
            return;
        }

        if (listener == null) {
            return;
        }

        final Calendar calendar = Calendar.getInstance();
        if (savedDate > 0) {
            calendar.setTimeInMillis(savedDate);
        }

        // Only hour and minute change. The date and the seconds come from the seed, so passing the
        // result of showDatePicker here combines both.
        final TimePickerDialog.OnTimeSetListener timeListener = (view, hourOfDay, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calendar.set(Calendar.MINUTE, minute);
            listener.onDateTime(calendar.getTimeInMillis());
        };

        // The false argument selects the 12-hour clock display.
        new TimePickerDialog(context, timeListener, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), false).show();

    }

    //-------------------------------------------------- Interfaces -------------------------------------------------//

    public interface DateTimeListener {

        void onDateTime(long date);

    }

}
