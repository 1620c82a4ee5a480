/*
 * Click handler that bindItem attaches to the comment button on status-15 rows. It calls
 * openAction with pageStatus 1, which opens OrderPayFragment under request code 12290.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

import com.meltavex.teach.android.dao.module.TrialCourseModel;

class MyTrialCourseFragment$CourseBalanceAdapter$3 implements View.OnClickListener {
    final MyTrialCourseFragment$CourseBalanceAdapter adapter;
    final TrialCourseModel model;

    MyTrialCourseFragment$CourseBalanceAdapter$3(MyTrialCourseFragment$CourseBalanceAdapter adapter, TrialCourseModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        this.adapter.openAction(this.model, 1);
    }
}
