/*
 * Supplies a 42-cell month grid to an Android GridView. It works out a month from a base month
 * plus an offset, asks SpecialCalendar for the month length, the previous month's length and the
 * first weekday, then fills gridData with one item per cell: trailing days of the previous month,
 * the month itself, then leading days of the next. Rendering reads each item's month state,
 * weekend, today, selection and status flags to pick colours and a flag drawable. The today
 * strings must be set before the grid is built, because items compare against them during init;
 * applyStatuses and selectDate then change items in place and refresh the view.
 */
package com.meltavex.teach.android.view.calendarGridView;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.utils.json.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CalendarAdapter extends BaseAdapter {
    //每个日历的格子个数
    private static int cellCount = 42;
    /**
     * Maps column (i % 7) to a weekday one to one, so column 0 is Sunday, matching
     * SpecialCalendar's 0-based first weekday.
     */
    private static int[] weekDayIndex = new int[]{0, 1, 2, 3, 4, 5, 6};
    private boolean isLeapYear = false;
    //某月天数
    private int daysInMonth = 0;
    //某月第一天为星期几
    private int firstDayOfWeek = 0;
    //上一个月的天数
    private int daysInPrevMonth = 0;
    private String[] dayLabels = new String[42];
    private Context context;
    private ArrayList gridData = new ArrayList(42);
    private SpecialCalendar specialCalendar = null;
    private Resources resources = null;
    //记录日历第一天的N月份数据
    private int year = -1;
    private int month = -1;
    private int flagResNormal;
    private int flagResAlt;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");

    //记录选中日期的数据
    private String selectedYear = "";
    private String selectedMonth = "";

    //记录当前月
    String todayYear = "";
    String todayMonth = "";
    String todayDay = "";

    public CalendarAdapter() {
    }

    /**
     * @param offset    相对baseMonth的月份偏移量
     * @param baseYear  该月第一天的year数据
     * @param baseMonth 该月第一天的month
     * @param baseDay   该月第一天的day
     */
    public CalendarAdapter(Context context, Resources resources, String todayDate, int offset, int baseYear, int baseMonth, int baseDay) {
        // todayDate needs at least three dot-separated parts, or the indexing below throws
        // ArrayIndexOutOfBoundsException.
        this();
        //今天的日期的数据
        String[] str = todayDate.split("\\.");
        todayYear = str[0];
        todayMonth = str[1];
        todayDay = str[2];

        this.context = context;
        specialCalendar = new SpecialCalendar();
        this.resources = resources;
        flagResNormal = 2130838570;
        flagResAlt = 2130837891;

        int stepYears = 0;
        int stepMonths = baseMonth + offset;
        // Uses the same month carry as the grid items. For example, baseMonth 11 with offset 3
        // gives 14, so one year forward and month 2; offset -11 gives 0, so one year back and
        // month 12.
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
        }


        year = baseYear + stepYears;
        month = stepMonths;
        updateMonth(year, month);
    }

    //更新gridData
    private void buildGridData(int year, int month) {
        // Each rebuild replaces all 42 items, so selection and statuses from the previous month
        // are lost and must be applied again.
        gridData.clear();
        int i = 0;
        int k = 1;
        while (i < cellCount) {
            Log.d("Calendar", "dayOfWeek = " + firstDayOfWeek);
            CalendarAdapter$CalendarGridDataItem calendarGridData = new CalendarAdapter$CalendarGridDataItem(this);
            //week存储周几
            int week = i % 7;
            int day;
            int monthState = 0;
            // With firstDayOfWeek 3 and a 30-day previous month, cells 0..2 hold 28, 29 and 30 and
            // cell 3 holds day 1. After a 31-day month, cells 34..41 hold next-month days 1..8.
            if (i < firstDayOfWeek) {                                               // 前一个月
                day = daysInPrevMonth - firstDayOfWeek + 1 + i;
                monthState = -1;
            } else if (i < daysInMonth + firstDayOfWeek) {                          // 本月份
                day = i - firstDayOfWeek + 1;
                monthState = 0;
                // Runs on every current-month cell; the repeated writes leave selectedYear and
                // selectedMonth at the displayed month.
                setSelectedYear(String.valueOf(year));
                setSelectedMonth(String.valueOf(month));
            } else {           // 下一个月
                day = k++;
                monthState = 1;
            }
            // Every cell gets the displayed month; the item uses monthState to shift itself to the
            // neighbouring month.
            calendarGridData.init(year, month, day, weekDayIndex[week], monthState);
            Log.d("Calendar", "第" + i + "个calendarGridData" + calendarGridData);
            gridData.add(calendarGridData);
            i++;
        }
    }

    //根据数据更新gridView
    private void updateCell(CalendarAdapter$GridHolder holder, CalendarAdapter$CalendarGridDataItem data) {
        holder.day.setText(data.dayNumber);

        if (data.monthState == 0) {
            holder.day.setTextColor(resources.getColor(2131165208));    //设置文字颜色
            if (data.isWeekend) {
                holder.day.setTextColor(resources.getColor(2131165232));
            }
        } else {
            holder.day.setTextColor(resources.getColor(2131165212));    //设置文字颜色
            if (data.isWeekend) {
                holder.day.setTextColor(resources.getColor(2131165227));
            }
        }

        if (data.isToday) {
            if (data.isSelected) {
                holder.day.setTextColor(resources.getColor(2131165391));
                holder.item.setBackgroundColor(resources.getColor(2131165231));
            } else {
                holder.day.setTextColor(resources.getColor(2131165391));
                holder.item.setBackgroundColor(resources.getColor(2131165229));
            }
        } else {
            if (data.isSelected) {
                holder.item.setBackgroundColor(resources.getColor(2131165217));
            } else {
                holder.item.setBackgroundColor(resources.getColor(2131165262));
            }
        }

        if (data.status == -1) {
            holder.flag.setVisibility(View.GONE);
        } else if (data.status == 0) {
            holder.flag.setVisibility(View.VISIBLE);
            holder.flag.setBackgroundResource(flagResNormal);
        } else {
            holder.flag.setVisibility(View.VISIBLE);
            holder.flag.setBackgroundResource(flagResAlt);
        }
    }

    public String getSelectedYear() {
        return selectedYear;
    }

    /**
     * Joins the recorded year and month with a dot, so year Y and month 7 give Y.7.
     */
    public String getSelectedDate() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(selectedYear).append(".").append(selectedMonth);
        return stringBuffer.toString();
    }

    public String getSelectedMonth() {
        return selectedMonth;
    }

    /**
     * 更新该月日历
     */
    public void updateMonth(int year, int month) {
        // Must run before buildGridData, which reads the four fields set here.
        isLeapYear = specialCalendar.isLeapYear(year);

        daysInMonth = specialCalendar.getDaysInMonth(isLeapYear, month);

        firstDayOfWeek = specialCalendar.getWeekdayOfFirstDay(year, month);

        daysInPrevMonth = specialCalendar.getDaysInMonth(isLeapYear, month - 1);

        Log.d("DAY", isLeapYear + " ======  "
                + daysInMonth + "  ============  " + firstDayOfWeek + "  =========   " + daysInPrevMonth);

        buildGridData(year, month);
    }

    /**
     * 更新该月日历
     *
     * @param todayDate 今天的日期 格式为 年.月.日
     * @param offset    相对baseMonth的月份偏移量
     * @param baseYear  记录该月第一天的年份数据
     * @param baseMonth 该月第一天的month
     * @param baseDay   该月第一天的day
     */
    public void updateDate(int offset, String todayDate, int baseYear, int baseMonth, int baseDay) {
        //今天的日期的数据
        String[] str = todayDate.split("\\.");
        // Like the constructor, this resets today and works out the month again from offset before
        // rebuilding the grid, so selection and statuses must be applied afterwards.
        todayYear = str[0];
        todayMonth = str[1];
        todayDay = str[2];

        int stepYears = 0;
        int stepMonths = baseMonth + offset;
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
        }
        year = baseYear + stepYears;
        month = stepMonths;
        updateMonth(year, month);
    }

    /**
     * 批量更新状态
     */
    public void applyStatuses(JsonObject data) {
        // Looks up each item's dotted date key; an absent key gives -1, which hides the flag. The
        // long is narrowed to int, so only values within int range keep their value.
        for (int index = 0; index < gridData.size(); index++) {
            final String key = ((CalendarAdapter$CalendarGridDataItem) gridData.get(index)).date;
            ((CalendarAdapter$CalendarGridDataItem) gridData.get(index)).status = (int) data.getLong(key, -1L);
            Log.d("Calendar", "IMP2 :<<<<<<< 第" + index + "个calendarGridData" + gridData.get(index));
        }
        notifyDataSetChanged();
    }

    /**
     * 更新被选中的日期
     *
     * @param flag    是否刷新可见表格
     */
    public void selectDate(String dateStr, boolean flag) {
        // Selects each item whose date equals dateStr and clears all others; a string matching no
        // cell leaves nothing selected.
        for (int i = 0; i < gridData.size(); i++) {
            CalendarAdapter$CalendarGridDataItem current = (CalendarAdapter$CalendarGridDataItem) gridData.get(i);
            if (current.date.equals(dateStr)) {
                current.isSelected = true;
            } else {
                current.isSelected = false;
            }
        }
        // With flag false the items change, but the grid is not redrawn until notifyDataSetChanged
        // is called elsewhere.
        if (flag) {
            notifyDataSetChanged();
        }
    }

    public void setSelectedYear(String selectedYear) {
        this.selectedYear = selectedYear;
    }

    public void setSelectedMonth(String selectedMonth) {
        this.selectedMonth = selectedMonth;
    }

    public CalendarAdapter$CalendarGridDataItem getGridItem(int position) {
        return (CalendarAdapter$CalendarGridDataItem) gridData.get(position);
    }

    @Override
    public int getCount() {
        return gridData.size();
    }

    @Override
    public Object getItem(int index) {
        return getGridItem(index);
    }

    @Override
    public long getItemId(int index) {
        // Ids are positions, so the same id maps to a different date after a rebuild.
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        CalendarAdapter$GridHolder holder;
        // A recycled view keeps its holder in the tag, so view lookup happens once per inflated
        // cell. updateCell sets text, colours, background and flag visibility on every call, which
        // overwrites the state left by the cell the view showed before.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(2130903089, null);
            holder = new CalendarAdapter$GridHolder(view);
            view.setTag(holder);
        } else {
            holder = (CalendarAdapter$GridHolder) view.getTag();
        }
        updateCell(holder, getGridItem(index));
        return view;
    }


}
