/*
 * Click handler on a row's round avatar that opens the organization profile for the row's
 * organizationId. ClickUtil.isFastDoubleClick filters quick repeated taps, so such taps do not
 * start the profile again. The model is fixed when the row is bound.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

import com.meltavex.teach.android.dao.module.TrialCourseModel;
import com.meltavex.teach.android.ui.organization.OrganizationProfileFragment;
import com.meltavex.teach.android.utils.ClickUtil;

class MyTrialCourseFragment$CourseBalanceAdapter$1 implements View.OnClickListener {
    final MyTrialCourseFragment$CourseBalanceAdapter adapter;
    final TrialCourseModel model;

    MyTrialCourseFragment$CourseBalanceAdapter$1(MyTrialCourseFragment$CourseBalanceAdapter adapter, TrialCourseModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        if (!ClickUtil.isFastDoubleClick())
            OrganizationProfileFragment.start(this.adapter.mContext, this.model.organizationId);
    }
}
