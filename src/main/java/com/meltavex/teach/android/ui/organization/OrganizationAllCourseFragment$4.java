/*
 * Back button listener for the title bar that finishes the hosting activity, which closes this
 * fragment with it.
 */
package com.meltavex.teach.android.ui.organization;

import android.view.View;

class OrganizationAllCourseFragment$4
  implements View.OnClickListener
{
  final OrganizationAllCourseFragment fragment;

  OrganizationAllCourseFragment$4(OrganizationAllCourseFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.getActivity().finish();
  }
}
