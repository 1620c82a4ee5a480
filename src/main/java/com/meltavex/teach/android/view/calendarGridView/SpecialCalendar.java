/*
 * Gregorian calendar helpers used to lay out the month grid: a leap-year test, month lengths, and
 * the weekday on which a month starts.
 */
package com.meltavex.teach.android.view.calendarGridView;

import java.util.Calendar;

public class SpecialCalendar {
    private int daysInMonth = 0;
    private int weekdayOfFirstDay = 0;

    public int getWeekdayOfFirstDay(int year, int month) {
        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, hence month - 1. Subtracting 1 from DAY_OF_WEEK gives 0
        // for Sunday through 6 for Saturday.
        c.set(year, month - 1, 1);
        weekdayOfFirstDay = c.get(Calendar.DAY_OF_WEEK) - 1;
        return weekdayOfFirstDay;
    }

    /**
     * @param is_leapyear 是否为闰年
     */
    public int getDaysInMonth(boolean is_leapyear, int month) {
        // A month outside 1..12 matches no case and returns the value kept from the previous call,
        // which is 0 on a fresh instance.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                daysInMonth = 31;
                break;
            case 2:
                if (is_leapyear)
                    daysInMonth = 29;
                else
                    daysInMonth = 28;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                daysInMonth = 30;
                break;
        }
        return daysInMonth;
    }

    public boolean isLeapYear(int year) {
        // Century years are leap only when divisible by 400: 2000 is a leap year, 1900 is not, and
        // 1996 is.
        return ((year % 100 == 0) && (year % 400 == 0)) || ((year % 100 != 0) && (year % 4 == 0));
    }
}
