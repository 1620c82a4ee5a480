/*
 * Posted to the UI handler after a successful favorite delete, it reaches back through the
 * listener chain to the fragment and calls onPullDownRefresh to reload the list.
 */
package com.meltavex.teach.android.ui.orders;

class MyFavoriteCourseFragment$CourseBalanceAdapter$5$1$1$1 implements Runnable {
  final MyFavoriteCourseFragment$CourseBalanceAdapter$5$1$1 parentResponse;

  MyFavoriteCourseFragment$CourseBalanceAdapter$5$1$1$1(MyFavoriteCourseFragment$CourseBalanceAdapter$5$1$1 parentResponse) {
    this.parentResponse = parentResponse;
  }

  @Override
  public void run() {
    // list refresh
    parentResponse.itemListener.clickListener.adapter.fragment.onPullDownRefresh();
  }
}
