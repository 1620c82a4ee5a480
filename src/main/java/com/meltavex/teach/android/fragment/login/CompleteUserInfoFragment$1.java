/*
 * Handles a date chosen in the birthday picker. A date later than today is replaced by today. The
 * result is stored in the fragment's birthYear, birthMonth and birthDay, turned into
 * birthdayMillis, and written to the birthday text.
 */
package com.meltavex.teach.android.fragment.login;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.meltavex.teach.android.R;

import java.util.Calendar;

class CompleteUserInfoFragment$1 implements DatePickerDialog.OnDateSetListener {
    final CompleteUserInfoFragment fragment;

    CompleteUserInfoFragment$1(CompleteUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The picker's month is zero-based, like Calendar's month field, so the two are compared
        // directly. Only the stored birthMonth adds 1; for example, picking month index 5 stores
        // 6.
        Calendar calendar = Calendar.getInstance();
        int currentDate = calendar.get(1);
        int currentMonth = calendar.get(2);
        int currentDay = calendar.get(5);
        // 选择的日期晚于今天时按今天计
        if (year > currentDate
                || (year == currentDate && month > currentMonth)
                || (year == currentDate && month == currentMonth && day > currentDay)) {
            this.fragment.birthYear = currentDate;
            this.fragment.birthMonth = currentMonth + 1;
            this.fragment.birthDay = currentDay;
        } else {
            this.fragment.birthYear = year;
            this.fragment.birthMonth = month + 1;
            this.fragment.birthDay = day;
        }
        // The same Calendar is reused, and its time fields are zeroed so that birthdayMillis is
        // midnight of the birthday in the device time zone.
        calendar.set(1, this.fragment.birthYear);
        calendar.set(2, this.fragment.birthMonth - 1);
        calendar.set(5, this.fragment.birthDay);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        this.fragment.birthdayMillis = calendar.getTimeInMillis();
        this.fragment.mBirthdayTv.setText(this.fragment.getString(R.string.complete_user_birthday_date, new Object[]{Integer.valueOf(this.fragment.birthYear), Integer.valueOf(this.fragment.birthMonth), Integer.valueOf(this.fragment.birthDay)}));
    }
}
