/*
 * Relays a course grid selection change to the fragment's toggleCourse, which flips that course's
 * selected state.
 */
package com.meltavex.teach.android.ui.profile;

class MatchInfoSettingFragment$1
  implements CourseGridAdapter.OnChangeSelectedListenner
{
  final MatchInfoSettingFragment fragment;

  MatchInfoSettingFragment$1(MatchInfoSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onSelectedChanged(Course course)
  {
    this.fragment.toggleCourse(course);
  }
}
