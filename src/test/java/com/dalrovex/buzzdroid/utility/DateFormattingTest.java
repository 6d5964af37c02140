/*
 * Checks that the three date helpers format and parse with the caller's pattern, under the US
 * locale and UTC zone that setUp installs and tearDown restores.
 */
package com.dalrovex.buzzdroid.utility;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dalrovex.buzzdroid.utility.date_time.DateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the screens show them: list times (DateTimeUtil), form dates (DataFormatter) and the
 * survey date question's day-month-year text (DateTime).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateFormattingTest {

    // 2024-03-05 14:07 UTC
    private static final long TIME = 1709647620000L;

    private Locale locale;
    private TimeZone zone;

    @Before
    public void setUp() {
        // Saves the JVM-wide defaults first so tearDown can put them back; otherwise later tests
        // in the same JVM would run under US and UTC.
        locale = Locale.getDefault();
        zone = TimeZone.getDefault();
        // US gives the English AM/PM and day names the expected strings use, and UTC makes TIME
        // read as 14:07 whatever the machine's zone.
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    @Test
    public void timesFormatWithTheCallersPattern() {
        assertEquals("05/03/24\n02:07 PM", DateTimeUtil.getDate(TIME, "dd/MM/yy\nhh:mm a"));
        assertEquals("05/03/2024", DataFormatter.getFormattedDateTime(TIME, "dd/MM/yyyy"));
        // A null time comes back as the text 0, not as an exception.
        assertEquals("0", DataFormatter.getFormattedDateTime(null, "dd/MM/yyyy"));
        assertEquals("05/03/2024 02:07:00 PM", new DateTime(TIME).getDateString("dd/MM/yyyy hh:mm:ss aa"));
    }

    @Test
    public void unpaddedPickerTextReadsBack() {
        // DateQuestionFragment.onDateSet builds day-month-year without padding.
        DateTime dateTime = new DateTime("dd-MM-yyyy", "5-3-2024");

        assertEquals("Tue 05 Mar 2024", dateTime.getDateString("EEE dd MMM yyyy"));
        assertEquals(Calendar.MARCH, dateTime.getCalendar().get(Calendar.MONTH));
        // Midnight of the same day: 1709647620000 minus 50820000 ms (14 h 7 min) is 1709596800000.
        assertEquals(TIME - 14 * 3600000L - 7 * 60000L,
                DataFormatter.getTimeInMillisecond("05/03/2024", "dd/MM/yyyy"));
    }
}
