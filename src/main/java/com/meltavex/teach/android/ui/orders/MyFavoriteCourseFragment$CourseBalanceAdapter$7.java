/*
 * Click handler that applies the same statistics rules as $6, then opens CourseHourDetailFragment
 * for a result with request code 0x3001. Status 0 gives 1403, plus 1402 for type 2, and status 4
 * with type 2 gives 1405.
 */
package com.meltavex.teach.android.ui.orders;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.statistics.StatisticsManager;

class MyFavoriteCourseFragment$CourseBalanceAdapter$7 implements View.OnClickListener {
  final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;

  final FavoriteCourseModel course;

  MyFavoriteCourseFragment$CourseBalanceAdapter$7(MyFavoriteCourseFragment$CourseBalanceAdapter adapter, FavoriteCourseModel course) {
    this.adapter = adapter;
    this.course = course;
  }

  @Override
  public void onClick(View v) {
    if (course.packageStatus == 0) {
      StatisticsManager.getInstance().recordStat(1403);
      if (course.type == 2) {
        StatisticsManager.getInstance().recordStat(1402);
      }
    }
    if (4 == course.packageStatus && course.type == 2) {
      StatisticsManager.getInstance().recordStat(1405);
    }
    Bundle bundle = new Bundle();
    // Unlike $11, which passes only the package and favorite ids, this places the whole model in
    // the bundle under courseBalance, as $6 does.
    bundle.putSerializable("courseBalance", course);
    TerminalActivity.startFragmentForResult(adapter.fragment, CourseHourDetailFragment.class, bundle, 0x3001);
  }
}
