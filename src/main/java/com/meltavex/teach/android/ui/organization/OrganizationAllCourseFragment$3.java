/*
 * Posted by finishRefresh to switch load-more on or off from the fragment's hasMore flag, then end
 * both the pull-down refresh and the load-more indicators.
 */
package com.meltavex.teach.android.ui.organization;

class OrganizationAllCourseFragment$3
  implements Runnable
{
  final OrganizationAllCourseFragment fragment;

  OrganizationAllCourseFragment$3(OrganizationAllCourseFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    if (this.fragment.hasMore)
      this.fragment.mListView.enableLoadMore();
    else
      this.fragment.mListView.disableLoadMore();
    this.fragment.mListView.notifyRefreshComplete();
    this.fragment.mListView.notifyLoadMoreComplete();
  }
}
