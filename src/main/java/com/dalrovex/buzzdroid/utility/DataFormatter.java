package com.dalrovex.buzzdroid.utility;

import android.text.TextUtils;

import com.dalrovex.syncmanager.utility.Validator;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Static string, date and number helpers; most log parse errors and fall back to 0 or a blank.
 */
public class DataFormatter {

    //region Returns current Date Time
    public static String getCurrentDateTime() {
        // hh is the 12-hour clock and "a" adds the AM/PM marker; default locale and time zone
        // apply.
        String formatString = "dd/MM/yyyy hh:mm a";
        DateFormat dateFormat = new SimpleDateFormat(formatString);
        Date date = new Date();
        return dateFormat.format(date);
    }
    //endregion

    //region Returns time between two given time
    public static String getHourMinuteBetweenTimes(long startE, long endE) {
        String timeAgo = "";
        long startTime = startE;
        long finishTime = endE;

        long differenceLon = finishTime - startTime;

        long diffHours = TimeUnit.MILLISECONDS.toHours(differenceLon);
        // Minutes left after whole hours, e.g. 9,000,000 ms gives 2 hrs and 30 mins.
        long diffMinutes = TimeUnit.MILLISECONDS.toMinutes(differenceLon) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(differenceLon));

        // Zero parts are left out, so a span under one minute, or a negative one, returns an empty
        // string.
        if (diffHours > 0) {
            //Stating that something happened hours/days  agao
            timeAgo = diffHours + " hrs ";
        }

        if (diffMinutes > 0) {
            timeAgo += diffMinutes + " mins";
        }

        return timeAgo;
    }
    //endregion

    //region Returns Date Time by formated
    public static String getFormattedDateTime(Long dateTime, String formatString) {
        // Null input returns "0". A pattern that fails to build or format is reported and also
        // leaves "0".
        String formatedDate = String.valueOf(0);

        if (dateTime == null) {
            return formatedDate;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formatString);
            formatedDate = sdf.format(dateTime);

        } catch (Exception ex) {
            HandleException.fullReport(ex);
        }
        return formatedDate;
    }
    //endregion

    //region Return days between two date
    public static long getDaysBetweenDates(long beforeDate, long afterDate) {

        long diff = afterDate - beforeDate;
        // Truncates toward zero, so 47 hours counts as 1 day and a negative span gives a negative
        // count.
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

    }
    //endregion

    //region Remove a trailing dash
    public static String trimLastCharecter(String message) {

        if(message != null){
            // Removes just one trailing dash, so "a--" becomes "a-". Null and empty text pass
            // through.
            if (message.length() > 0 && message.charAt(message.length() - 1 ) == '-') {
                message = message.substring(0, message.length() - 1);
            }
        }
        return message;
    }
    //endregion

    //region Join objects into one string, each followed by the given separator
    public static String appendDataWithSeparator(String separator, Object... data) {
        // The separator follows every item, including the last, e.g. separator "," with 1 and 2
        // gives "1,2,". Empty data gives "".
        String result = " ";
        try {
            StringBuilder builder = new StringBuilder();
            for (Object object : data) {
                builder.append(object).append(separator);
            }
            result = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    //endregion

    //region To conver string to long
    public static long strToLong(String value) {

        // Null or empty gives 0, and non-numeric text also gives 0 after logging.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }

        long valueL = 0;
        try {
            valueL = Long.valueOf(value);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return valueL;
    }
    //endregion

    //region Covert string to double
    public static double toDouble(String value) {
        double valueD = 0;
        try {
            // Commas are stripped first, so "1,234.5" parses as 1234.5.
            if (Validator.blankCheck(value)) {

                valueD = Double.parseDouble(removeCommaSeparator(value));
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return valueD;
    }
    //endregion

    //region Covert object to string
    public static String toString(Object o) {
        String _out = "";
        try {
            // A null object becomes the text "null".
            _out = String.valueOf(o);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return _out;
    }
    //endregion

    //region Append sipace betwen objects
    public static String appendDataWithSpace(Object... data) {
        try {
            StringBuilder builder = new StringBuilder();
            for (Object object : data) {
                // Each item is followed by a space, leaving one at the end.
                builder.append(object).append(" ");
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return " ";
    }
    //endregion

    //region Parses a date string with the given format into milliseconds
    public static long getTimeInMillisecond(String date, String formatString) {

        long timeMilli = 0;
        if (date == null || date.isEmpty()) {
            return timeMilli;
        }

        // Parsing is lenient by default and uses the default time zone; unparsable text gives 0.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(formatString);
        try {
            Date mDate = simpleDateFormat.parse(date);
            return mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeMilli;
    }
    //endregion

    //region To convert string value to Long
    public static Long toLong(Object o) {
        long _out = 0;
        try {
            // Null turns into "null" here, which fails to parse and yields 0.
            _out = Long.valueOf(toString(o));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return _out;
    }
    //endregion

    //region Remove the comma seperater attached to string
    public static String removeCommaSeparator(String value) {
        // Removes every comma, e.g. "1,000,000" becomes "1000000".
        String newStr = value;
        if (Validator.blankCheck(value)) {
            if (value.contains(",") ) {
                newStr = value.replaceAll(",","");
            }
        }
        return newStr;
    }
    //endregion

}
