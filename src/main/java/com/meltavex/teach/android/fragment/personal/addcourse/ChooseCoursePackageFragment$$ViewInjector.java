/*
 * Binds the package chooser's title bar and list view by resource id when the fragment injects
 * itself; reset clears both references.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.titlebar.TitleBar;

public class ChooseCoursePackageFragment$$ViewInjector {
  public static void inject(Finder finder, ChooseCoursePackageFragment target, Object source) {
    target.mTitleBar = ((TitleBar)finder.findRequiredView(source, 2131230850, "field 'mTitleBar'"));
    target.mCoursePackageList = ((ListView)finder.findRequiredView(source, 2131231080, "field 'mCoursePackageList'"));
  }

  /**
   * Drops the two view references; the adapter already set on the list is left in place.
   */
  public static void reset(ChooseCoursePackageFragment target) {
    target.mTitleBar = null;
    target.mCoursePackageList = null;
  }
}
