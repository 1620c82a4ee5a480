/*
 * Click handler that bindItem attaches to the comment button on status-5 rows. It records stat
 * 1503, then calls openAction with pageStatus 0, which opens ConfirmOrderFragment under request
 * code 12290.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

import com.meltavex.teach.android.dao.module.TrialCourseModel;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;

class MyTrialCourseFragment$CourseBalanceAdapter$2 implements View.OnClickListener {
    final MyTrialCourseFragment$CourseBalanceAdapter adapter;
    final TrialCourseModel model;

    MyTrialCourseFragment$CourseBalanceAdapter$2(MyTrialCourseFragment$CourseBalanceAdapter adapter, TrialCourseModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        StatisticsManager.getInstance().recordStat(1503);
        this.adapter.openAction(this.model, 0);
    }
}
