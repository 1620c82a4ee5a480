/*
 * Maps the checked price radio button to matchInfo.priceType, then rechecks whether the start
 * button can be enabled.
 */
package com.meltavex.teach.android.ui.profile;

import android.widget.RadioGroup;

class MatchInfoSettingFragment$3
  implements RadioGroup.OnCheckedChangeListener
{
  final MatchInfoSettingFragment fragment;

  MatchInfoSettingFragment$3(MatchInfoSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    // Less, between and greater map to 1, 2 and 3. Any other id becomes 0, including the no-limit
    // button or -1 when the group is cleared. For example, checking mBetweenRbtn sets priceType to
    // 2.
    if (this.fragment.mLessRbtn.getId() == checkedId)
      this.fragment.matchInfo.priceType = 1;
    else if (this.fragment.mBetweenRbtn.getId() == checkedId)
      this.fragment.matchInfo.priceType = 2;
    else if (this.fragment.mGreaterRbtn.getId() == checkedId)
      this.fragment.matchInfo.priceType = 3;
    else
      this.fragment.matchInfo.priceType = 0;
    this.fragment.updateStartButton();
  }
}
