package com.meltavex.teach.android.ui.organization;

import com.meltavex.teach.android.ui.home.HotCourseDisplayModel;

import java.util.Iterator;

/**
 * Adds every entry of courses to the adapter on the UI thread. Entries must be
 * HotCourseDisplayModel.
 */
class OrganizationAllCourseFragment$2
  implements Runnable
{
  final OrganizationAllCourseFragment fragment;

  OrganizationAllCourseFragment$2(OrganizationAllCourseFragment paramOrganizationAllCourseFragment)
  {
    this.fragment = paramOrganizationAllCourseFragment;
  }

  @Override
  public void run()
  {
    Iterator localIterator = this.fragment.courses.iterator();
    while (localIterator.hasNext())
    {
      HotCourseDisplayModel localHotCourseDisplayModel = (HotCourseDisplayModel)localIterator.next();
      this.fragment.adapter.add(localHotCourseDisplayModel);
    }
  }
}
