/*
 * Runs on the UI handler after the glory request, passes baseInfo's glory list to the list adapter
 * and shows the glory block only when that list has entries.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.view.View;

class TeacherBaseInformationFragment$3$1
  implements Runnable
{
  final TeacherBaseInformationFragment$3 gloryResponse;

  TeacherBaseInformationFragment$3$1(TeacherBaseInformationFragment$3 gloryResponse)
  {
    this.gloryResponse = gloryResponse;
  }

  @Override
  public void run()
  {
    TeacherBaseInformationFragment fragment = gloryResponse.fragment;
    fragment.gloryAdapter.setGlories(fragment.baseInfo.glories);
    // An empty list hides the whole container, including its title.
    if (fragment.baseInfo.glories.size() > 0)
    {
      fragment.mGloryContainerLl.setVisibility(View.VISIBLE);
      return;
    }
    fragment.mGloryContainerLl.setVisibility(View.GONE);
  }
}
