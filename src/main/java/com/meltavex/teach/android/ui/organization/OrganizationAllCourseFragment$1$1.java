/*
 * Empties the fragment's list adapter on the UI thread when a first page of courses arrives.
 */
package com.meltavex.teach.android.ui.organization;

class OrganizationAllCourseFragment$1$1
  implements Runnable
{
  final OrganizationAllCourseFragment$1 response;

  OrganizationAllCourseFragment$1$1(OrganizationAllCourseFragment$1 response)
  {
    this.response = response;
  }

  @Override
  public void run()
  {
    this.response.fragment.adapter.clear();
  }
}
