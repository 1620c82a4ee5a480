package com.meltavex.teach.android.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts for the screens. Times are epoch milliseconds in the device's time zone.
 */
public class DateFormat {

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Date and time, e.g. "2015-03-08 14:05". */
    public static String format(long time) {
        return format(new Date(time), "yyyy-MM-dd HH:mm");
    }

    public static String formatTime(long time) {
        return format(time);
    }

    /** Hour and minute of a day, e.g. "09:05". */
    public static String formatTime(int hour, int minute) {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /** Date only, e.g. "2015-03-08". */
    public static String formatDate(long time) {
        return format(new Date(time), "yyyy-MM-dd");
    }

    /** Chat time: the time alone for today, the date and time for earlier days of this year. */
    public static String getChatTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format(time);
        }
        if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            return format(new Date(time), "MM-dd HH:mm");
        }
        return format(new Date(time), "HH:mm");
    }

    /** The current time as digits, used to name uploaded files, e.g. "20150308140512". */
    public static String getCurrentTimeString() {
        return format(new Date(), "yyyyMMddHHmmss");
    }
}
