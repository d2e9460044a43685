package com.lanvazo.whizhopcaptainapp.captainutils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. Formats stored in the database or used in SQL use English names and
 * digits whatever the device language:
 * <ul>
 * <li>created_date and created_date_time: "yyyy-MM-dd HH:mm:ss", so ORDER BY and SQLite date()
 * work on them, and the time of day survives the round trip;</li>
 * <li>item times (create_time, orderd_time and so on): "HH:mm:ss";</li>
 * <li>close sale date: "yyyy-MM-dd", compared by day;</li>
 * <li>day of the week: "Monday" to "Sunday", the menu_table column names.</li>
 * </ul>
 * Instance formats are made per instance, so a DateUtils must not be shared between threads.
 * The convert methods return null for null or unreadable input.
 */
public class DateUtils {

    /**
     * Date line of the close sale print, e.g. "05/02/2024". Shared, so only for the main thread.
     */
    public static final SimpleDateFormat openingDateFormat = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Time line of the close sale print, e.g. "09:45 PM". Shared, so only for the main thread.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");

    private final SimpleDateFormat storedDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private final SimpleDateFormat displayDateTimeFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
    private final SimpleDateFormat closeSaleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    private final SimpleDateFormat dayOfWeekFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
    /**
     * Built as TimeOfDayFormat, so convertStringIntoTime also reads Date.toString() text and
     * always gives a time of day on 1 January 1970.
     */
    private final SimpleDateFormat timeOfDayFormat = new TimeOfDayFormat();

    public Date getCurrentDate() {
        return new Date();
    }

    /**
     * Creation time of a bill item; stored with convertTimeIntoString.
     */
    public Date getCurrentBillTime() {
        return new Date();
    }

    /**
     * Now as shown to the user, e.g. "05/02/2024 09:45 PM".
     */
    public String getCurrentDateAndTime() {
        return displayDateTimeFormat.format(new Date());
    }

    /**
     * Today as "dd/MM/yyyy".
     */
    public String getCurrentDateAsString() {
        return getDateFormat().format(new Date());
    }

    /**
     * Now as "HH:mm:ss"; getTimeFormat().parse turns it back into a time of day.
     */
    public String getCurrentTimeAsString() {
        return timeOfDayFormat.format(new Date());
    }

    /**
     * Now as "HH:mm", the same form as the stored first bill time.
     */
    public String getTimeWithoutSeconds() {
        return new SimpleDateFormat("HH:mm").format(new Date());
    }

    /**
     * Today with its weekday, e.g. "Monday, 05/02/2024".
     */
    public String getCurrentDateWithDay() {
        return new SimpleDateFormat("EEEE, dd/MM/yyyy").format(new Date());
    }

    /**
     * English weekday name, "Monday" to "Sunday"; used as a menu_table column name in SQL.
     */
    public String getDayOfTheWeek() {
        return dayOfWeekFormat.format(new Date());
    }

    /**
     * A new "dd/MM/yyyy" format.
     */
    public SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("dd/MM/yyyy");
    }

    /**
     * A new "HH:mm:ss" format whose parse also reads the text of Date.toString(), which is how
     * menu start and end times arrive. Either way parse gives that time of day on 1 January 1970,
     * so menu bounds and the current time compare by time of day only.
     */
    public SimpleDateFormat getTimeFormat() {
        return new TimeOfDayFormat();
    }

    /**
     * Today as "yyyy-MM-dd", the form stored in close_sale.
     */
    public String getCurrentCloseSaleDateAsString() {
        return closeSaleDateFormat.format(new Date());
    }

    /**
     * Start of today, comparable with convertStringIntoDateForCloseSale.
     */
    public Date getCurrentDateForCloseSale() {
        // Same instant that convertStringIntoDateForCloseSale gives for today's "yyyy-MM-dd",
        // since both are local midnight in the default time zone, so equals and compareTo work
        // between them.
        return new Date(getStartOfDay());
    }

    /**
     * Gives local midnight of that day; null, or text that does not start with a "yyyy-MM-dd"
     * date, gives null.
     */
    public Date convertStringIntoDateForCloseSale(String date) {
        return parse(closeSaleDateFormat, date);
    }

    public String convertDateIntoString(Date date) {
        return date == null ? null : storedDateTimeFormat.format(date);
    }

    public String convertDateTimeIntoString(Date date) {
        return date == null ? null : storedDateTimeFormat.format(date);
    }

    /**
     * DateFormat.parse ignores text after the seconds, so "2024-02-05 21:45:00.0" still reads as
     * 21:45:00.
     */
    public Date convertStringIntoDate(String date) {
        return parse(storedDateTimeFormat, date);
    }

    /**
     * Stored created_date_time to the form of getCurrentDateAndTime; text in another form is
     * returned unchanged.
     */
    public String convertCurrentDateIntoStringWithDateAndTime(String dateTime) {
        // Null input also comes back as null, because parse returns null for it.
        Date date = parse(storedDateTimeFormat, dateTime);
        return date == null ? dateTime : displayDateTimeFormat.format(date);
    }

    public String convertTimeIntoString(Date time) {
        return time == null ? null : timeOfDayFormat.format(time);
    }

    public Date convertStringIntoTime(String time) {
        return parse(timeOfDayFormat, time);
    }

    /**
     * Midnight at the start of today, in milliseconds.
     */
    public static long getStartOfDay() {
        return startOfToday().getTimeInMillis();
    }

    /**
     * Last millisecond of the current month.
     */
    public static long getLastTimeStampOfCurrentMonth() {
        Calendar calendar = startOfToday();
        // The day is set to 1 before a month is added, so the add never clamps. On 10 Feb 2024
        // this gives 1 Mar 2024 00:00, and 1 ms less is 29 Feb 23:59:59.999.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * Last millisecond of the current calendar year.
     */
    public static long getLastTimeStampOfCurrentYear() {
        Calendar calendar = startOfToday();
        // Same steps by year: on 10 Feb 2024 this gives 1 Jan 2025 00:00, less 1 ms.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        calendar.add(Calendar.YEAR, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * Last millisecond of the current fiscal year, which starts on the 1st of startMonth (1 to 12;
     * any other value is taken as 1, the calendar year). Example: with 4, on 10 Feb 2024 this is
     * the end of 31 Mar 2024, and on 10 May 2024 the end of 31 Mar 2025.
     */
    public static long getLastTimeStampOfFiscislYear(int startMonth) {
        if (startMonth < 1 || startMonth > 12) {
            startMonth = 1;
        }
        Calendar today = startOfToday();
        Calendar nextStart = startOfToday();
        // Day 1 keeps the new month from overflowing, as a 31st would when the month becomes
        // April.
        nextStart.set(Calendar.DAY_OF_MONTH, 1);
        nextStart.set(Calendar.MONTH, startMonth - 1);
        // A start that falls on today counts as passed. With 4, on 1 Apr 2024 the result is the
        // end of 31 Mar 2025.
        if (!nextStart.after(today)) {
            nextStart.add(Calendar.YEAR, 1);
        }
        return nextStart.getTimeInMillis() - 1;
    }

    private static Calendar startOfToday() {
        // Local time in the default time zone; every helper built on this follows the device zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Date parse(SimpleDateFormat format, String text) {
        // Null is never handed to the format, and only ParseException is turned into null.
        if (text == null) {
            return null;
        }
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "HH:mm:ss" that also accepts Date.toString() text and keeps only its time of day.
     */
    private static class TimeOfDayFormat extends SimpleDateFormat {

        TimeOfDayFormat() {
            super("HH:mm:ss", Locale.ENGLISH);
        }

        @Override
        public Date parse(String text, ParsePosition pos) {
            int start = pos.getIndex();
            // Tries the full Date.toString() form first.
            Date full = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH).parse(text, pos);
            if (full != null) {
                // Formatting back to "HH:mm:ss" drops the day and zone, so the result is that
                // local time of day on 1 January 1970. The caller's pos keeps the index the full
                // parse reached, so parse(String) reports success.
                return super.parse(format(full), new ParsePosition(0));
            }
            // The failed attempt may have set an error index. Index and error index are put back
            // so the "HH:mm:ss" parse starts where the caller asked and its success is not marked
            // as a failure.
            pos.setIndex(start);
            pos.setErrorIndex(-1);
            return super.parse(text, pos);
        }
    }
}
