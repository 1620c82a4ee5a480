/*
 * Binds the fragment's list and title bar fields from a source view and clears them again; inject
 * must run before either field is used.
 */
package com.meltavex.teach.android.fragment.teacher;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class SelectCourseFragment$$ViewInjector
{
  public static void inject(Finder finder, SelectCourseFragment fragment, Object source)
  {
    // Each view is looked up by its numeric id and is required, so inject fails rather than
    // leaving either field null.
    fragment.mMyTeacherListview = ((RenrenPullToRefreshListView)finder.findRequiredView(source, 2131231335, "field 'mMyTeacherListview'"));
    fragment.mMyTeacherTb = ((TitleBar)finder.findRequiredView(source, 2131231334, "field 'mMyTeacherTb'"));
  }

  public static void reset(SelectCourseFragment fragment)
  {
    fragment.mMyTeacherListview = null;
    fragment.mMyTeacherTb = null;
  }
}
