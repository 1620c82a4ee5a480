/*
 * Share button listener that ignores taps ClickUtil reports as a fast double click, so a rapid
 * second tap does not start another share.
 */
package com.meltavex.teach.android.ui.organization;

import android.view.View;

import com.meltavex.teach.android.utils.ClickUtil;

class OrganizationAllCourseFragment$5
  implements View.OnClickListener
{
  final OrganizationAllCourseFragment fragment;

  OrganizationAllCourseFragment$5(OrganizationAllCourseFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    if (!ClickUtil.isFastDoubleClick())
      this.fragment.shareOrganization();
  }
}
