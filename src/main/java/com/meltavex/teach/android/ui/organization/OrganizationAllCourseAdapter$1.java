/*
 * Click listener for a course row's teacher area that hands the tap back to the adapter. A model
 * with status 1 opens the group-class detail, and any other status goes through the chat-or-join
 * flow.
 */
package com.meltavex.teach.android.ui.organization;

import android.view.View;

class OrganizationAllCourseAdapter$1
  implements View.OnClickListener
{
  final OrganizationAllCourseAdapter adapter;
  final OrganizationCourseDataModel model;

  OrganizationAllCourseAdapter$1(OrganizationAllCourseAdapter adapter, OrganizationCourseDataModel model)
  {
    this.adapter = adapter;
    this.model = model;
  }

  @Override
  public void onClick(View view)
  {
    if (this.model.status == 1)
    {
      this.adapter.openGroupClass(this.model);
      return;
    }
    this.adapter.openChatOrJoin(this.model);
  }
}
