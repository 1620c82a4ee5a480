/*
 * Click handler for the buy button, which bindItem shows only on status-20 rows. It records stat
 * 1504 and opens OrgPopularCourseDetailFragment for the row's organizationId and relevantClassId,
 * using the hosting fragment's activity as context.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

import com.meltavex.teach.android.dao.module.TrialCourseModel;
import com.meltavex.teach.android.ui.popularcourse.OrgPopularCourseDetailFragment;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;

class MyTrialCourseFragment$CourseBalanceAdapter$5 implements View.OnClickListener {
    final MyTrialCourseFragment$CourseBalanceAdapter adapter;
    final TrialCourseModel model;

    MyTrialCourseFragment$CourseBalanceAdapter$5(MyTrialCourseFragment$CourseBalanceAdapter adapter, TrialCourseModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        StatisticsManager.getInstance().recordStat(1504);
        OrgPopularCourseDetailFragment.start(this.adapter.fragment.getActivity(), this.model.organizationId, this.model.relevantClassId);
    }
}
