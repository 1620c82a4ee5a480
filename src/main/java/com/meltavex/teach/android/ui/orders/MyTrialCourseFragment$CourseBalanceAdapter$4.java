/*
 * Click handler on a row's title area. It records stat 1501 for status 5 or 1502 for status 20,
 * and nothing for other statuses. It then opens TrialCourseOrderDetailFragment with the model
 * under "courseBalance". Request code 12289 makes the fragment read purchase_id and status from
 * the result and update that row.
 */
package com.meltavex.teach.android.ui.orders;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.dao.module.TrialCourseModel;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;

class MyTrialCourseFragment$CourseBalanceAdapter$4 implements View.OnClickListener {
    final MyTrialCourseFragment$CourseBalanceAdapter adapter;
    final TrialCourseModel model;

    MyTrialCourseFragment$CourseBalanceAdapter$4(MyTrialCourseFragment$CourseBalanceAdapter adapter, TrialCourseModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View view) {
        // The null check guards only the stat; the bundle is built and the screen opened either
        // way.
        if (this.model != null) {
            switch (this.model.status) {
                case 5:
                    StatisticsManager.getInstance().recordStat(1501);
                    break;
                case 20:
                    StatisticsManager.getInstance().recordStat(1502);
                    break;
                default:
                    break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseBalance", this.model);
        TerminalActivity.startFragmentForResult(this.adapter.fragment, TrialCourseOrderDetailFragment.class, bundle, 12289);
    }
}
