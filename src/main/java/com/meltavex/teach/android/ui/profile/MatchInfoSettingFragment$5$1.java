/*
 * Run through AppInfo's handler to hand the fragment's newly parsed course list to the course grid
 * adapter.
 */
package com.meltavex.teach.android.ui.profile;

class MatchInfoSettingFragment$5$1
  implements Runnable
{
  final MatchInfoSettingFragment$5 response;

  MatchInfoSettingFragment$5$1(MatchInfoSettingFragment$5 response)
  {
    this.response = response;
  }

  @Override
  public void run()
  {
    this.response.fragment.courseAdapter.setCourses(this.response.fragment.courses);
  }
}
