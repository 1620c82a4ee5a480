/*
 * Title-bar back button listener. A click finishes the host activity without saving the form or
 * setting a result.
 */
package com.meltavex.teach.android.ui.profile;

import android.view.View;

class MatchInfoSettingFragment$6
  implements View.OnClickListener
{
  final MatchInfoSettingFragment fragment;

  MatchInfoSettingFragment$6(MatchInfoSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.activity.finish();
  }
}
