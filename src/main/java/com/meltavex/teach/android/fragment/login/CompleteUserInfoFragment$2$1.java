/*
 * Runs on the UI thread with a fetched profile and copies it into the form: the name, the gender,
 * the head image and the birthday, and it builds a birthday picker opened on that date.
 * Out-of-range birthday parts are replaced only for the displayed text and the picker. The
 * fragment's birth fields and birthdayMillis keep the raw profile values.
 */
package com.meltavex.teach.android.fragment.login;

import android.app.DatePickerDialog;
import android.text.TextUtils;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.personal.PersonalInfo;

class CompleteUserInfoFragment$2$1 implements Runnable {
    final CompleteUserInfoFragment$2 profileResponse;
    final PersonalInfo info;

    CompleteUserInfoFragment$2$1(CompleteUserInfoFragment$2 profileResponse, PersonalInfo personalInfo) {
        this.profileResponse = profileResponse;
        this.info = personalInfo;
    }

    @Override
    public void run() {
        this.profileResponse.fragment.mUserNameEt.setText(this.info.name);
        // A gender value other than 0 or 1 leaves both the text and the fragment's gender
        // unchanged, so gender stays -1 unless it was set earlier.
        if (this.info.gender == 0) {
            this.profileResponse.fragment.mSexTv.setText(R.string.user_info_male);
            this.profileResponse.fragment.gender = 0;
        } else if (this.info.gender == 1) {
            this.profileResponse.fragment.mSexTv.setText(R.string.user_info_female);
            this.profileResponse.fragment.gender = 1;
        }
        if (!TextUtils.isEmpty(this.info.headUrl)) {
            this.profileResponse.fragment.mUserHeadRiv.setImageUrl(this.info.headUrl);
        }
        this.profileResponse.fragment.birthYear = this.info.birthYear;
        this.profileResponse.fragment.birthMonth = this.info.birthMonth;
        this.profileResponse.fragment.birthDay = this.info.birthDay;
        this.profileResponse.fragment.birthdayMillis = this.info.birthdayMillis;
        // Fallbacks for the display: a year below 1900 becomes 2000, and a month outside 1..12 or
        // a day outside 1..31 becomes 1. For example, a profile date of 0/0/0 shows year 2000,
        // month 1, day 1.
        int year = this.profileResponse.fragment.birthYear >= 1900 ? this.profileResponse.fragment.birthYear : 2000;
        int month = (this.profileResponse.fragment.birthMonth < 1 || this.profileResponse.fragment.birthMonth > 12) ? 1 : this.profileResponse.fragment.birthMonth;
        int day = (this.profileResponse.fragment.birthDay < 1 || this.profileResponse.fragment.birthDay > 31) ? 1 : this.profileResponse.fragment.birthDay;
        this.profileResponse.fragment.mBirthdayTv.setText(this.profileResponse.fragment.getString(R.string.complete_user_birthday_date, new Object[]{Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day)}));
        // The picker takes a zero-based month, so the 1-based value is shifted: month 12 gives
        // index 11 and month 1 gives index 0.
        this.profileResponse.fragment.birthdayDialog = new DatePickerDialog(this.profileResponse.fragment.getActivity(), this.profileResponse.fragment.dateSetListener, year, (month - 1) % 12, day);
    }
}
