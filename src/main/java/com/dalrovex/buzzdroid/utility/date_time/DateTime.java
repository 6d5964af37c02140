package com.dalrovex.buzzdroid.utility.date_time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A point in time read either from epoch milliseconds or from text in a given pattern, which can
 * be shown in any other pattern. Text that does not parse gives the current time.
 */
public class DateTime {

    private final Calendar calendar = Calendar.getInstance();

    public DateTime(long timeInMillis) {
        calendar.setTimeInMillis(timeInMillis);
    }

    /**
     * Parsing is lenient, so "5-3-2024" reads with the pattern "dd-MM-yyyy".
     */
    public DateTime(String format, String date) {
        try {
            Date parsed = new SimpleDateFormat(format).parse(date);
            calendar.setTime(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public String getDateString(String format) {
        return new SimpleDateFormat(format).format(calendar.getTime());
    }
}
