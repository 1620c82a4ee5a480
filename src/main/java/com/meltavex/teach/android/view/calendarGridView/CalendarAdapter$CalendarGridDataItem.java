/*
 * Holds the state of one calendar cell: the day shown, its weekday, whether it falls in the
 * previous, current or next month, and flags for weekend, today, selection and a mark status. The
 * adapter creates one item per cell and calls init with the displayed month plus a month offset.
 * init then works out the real year and month and compares them with the adapter's today fields,
 * so those fields must be set before init runs.
 */
package com.meltavex.teach.android.view.calendarGridView;

/**
 * 日历格子用到的model
 */
public class CalendarAdapter$CalendarGridDataItem {
    /**
     * Owning adapter; it is read only for its todayYear, todayMonth and todayDay strings when
     * deciding isToday.
     */
    final CalendarAdapter adapter;

    //年月日
    public String date;

    //几号
    public String dayNumber;

    //星期几 0-6
    public int weekName;

    //是否是周末的日期
    public boolean isWeekend;

    //是否是今天的日期
    public boolean isToday;

    //是否是在上个月，本月还是下个月
    public int monthState;

    //是否被选中
    public boolean isSelected;

    //年份
    public int year;

    //月份
    public int month;

    //标记状态,-1为无标记
    public int status;


    public CalendarAdapter$CalendarGridDataItem(CalendarAdapter param) {
        this.adapter = param;
        this.isWeekend = false;
        this.isToday = false;
        this.isSelected = false;
        date = "";
        this.status = -1;
    }

    /**
     * Callers must pass weekName 0 for Sunday through 6 for Saturday, since 0 and 6 mark the
     * weekend; isWeekend is only ever set to true here, never cleared.
     */
    public void init(int year, int month, int day, int weekName, int monthState) {
        this.dayNumber = String.valueOf(day);
        this.weekName = weekName;
        this.monthState = monthState;
        this.date = computeDate(monthState, year, month, day);
        //判断是否是周末
        if (weekName == 0 || weekName == 6) {
            this.isWeekend = true;
        }
    }

    public void setToday(boolean isToday) {
        this.isToday = isToday;
    }

    /**
     * Shifts month by monthState and keeps the result in 1..12 by carrying into the year. For
     * example, month 12 with state 1 gives 13, so year+1 and month 1; month 1 with state -1 gives
     * 0, so year-1 and month 12. It also stores the results in year and month and may flag the
     * item as today.
     */
    public String computeDate(int monthState, int year, int month, int datetime) {
        int stepYears = 0;
        int stepMonths = month + monthState;
        if (stepMonths > 0) {
            // 取下限年份
            if (stepMonths % 12 == 0) {
                stepYears = stepMonths / 12 - 1;
                stepMonths = 12;
            } else {
                stepYears = stepMonths / 12;
                stepMonths = stepMonths % 12;
            }
        } else {
            stepYears = -1 + stepMonths / 12;
            stepMonths = stepMonths % 12 + 12;
            if (stepMonths % 12 == 0) {

            }
        }

        this.year = year + stepYears;
        this.month = stepMonths;

        // The comparison is against String.valueOf output, so today's parts only match when
        // written without leading zeros, such as 3 rather than 03.
        if (adapter.todayYear.equals(String.valueOf(this.year))
                && adapter.todayMonth.equals(String.valueOf(this.month))
                && adapter.todayDay.equals(String.valueOf(datetime))) {
            setToday(true);
        }
        // Builds a dotted year.month.day key with unpadded numbers, the same format applyStatuses
        // looks up and selectDate compares.
        return new StringBuffer().append(String.valueOf(stepYears + year))
                .append(".").append(String.valueOf(stepMonths))
                .append(".").append(String.valueOf(datetime)).toString();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("mDate = ").append(this.date);
        sb.append(",");
        sb.append("mDayNumber = ").append(this.dayNumber);
        sb.append(",");
        sb.append("mWeekName = ").append(this.weekName);
        sb.append(",");
        sb.append("mMonthState = ").append(this.monthState);
        sb.append(",");
        sb.append("status = ").append(this.status);
        sb.append(",");
        sb.append("isToday = ").append(this.isToday);
        return sb.toString();
    }
}
