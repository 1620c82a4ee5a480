/*
 * Runs on the UI handler after the introduction request finishes, and shows or hides the
 * introduction block based on the text now stored in the fragment's shared baseInfo.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.view.View;
import android.text.TextUtils;

class TeacherBaseInformationFragment$2$1
  implements Runnable
{
  final TeacherBaseInformationFragment$2 introductionResponse;

  TeacherBaseInformationFragment$2$1(TeacherBaseInformationFragment$2 introductionResponse)
  {
    this.introductionResponse = introductionResponse;
  }

  @Override
  public void run()
  {
    TeacherBaseInformationFragment fragment = introductionResponse.fragment;
    if (!TextUtils.isEmpty(fragment.baseInfo.introduction))
    {
      fragment.mTeacherIntroductionTv.setText(fragment.baseInfo.introduction);
      fragment.mTeacherIntroductionLl.setVisibility(View.VISIBLE);
      return;
    }
    // When the text is empty, the text view is cleared and the whole block is hidden, so no empty
    // section stays on screen.
    fragment.mTeacherIntroductionTv.setText("");
    fragment.mTeacherIntroductionLl.setVisibility(View.GONE);
  }
}
