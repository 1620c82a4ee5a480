/*
 * Runs on the UI thread via updateCourseList and adds every course currently in the fragment's
 * courses list to its adapter, in list order.
 */
package com.meltavex.teach.android.ui.organization;

import com.meltavex.teach.android.ui.home.HotCourseDisplayModel;

import java.util.Iterator;

class OrganizationAllCourseFragment$2
  implements Runnable
{
  final OrganizationAllCourseFragment fragment;

  OrganizationAllCourseFragment$2(OrganizationAllCourseFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    Iterator iterator = this.fragment.courses.iterator();
    while (iterator.hasNext())
    {
      HotCourseDisplayModel course = (HotCourseDisplayModel)iterator.next();
      this.fragment.adapter.add(course);
    }
  }
}
