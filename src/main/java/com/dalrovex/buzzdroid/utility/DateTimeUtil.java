package com.dalrovex.buzzdroid.utility;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date formatting for times kept as epoch milliseconds.
 */
public class DateTimeUtil {

    private DateTimeUtil() {
    }

    /**
     * Formats the time with the given SimpleDateFormat pattern in the default locale and time
     * zone, e.g. "dd/MM/yyyy".
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        return formatter.format(new Date(milliSeconds));
    }
}
