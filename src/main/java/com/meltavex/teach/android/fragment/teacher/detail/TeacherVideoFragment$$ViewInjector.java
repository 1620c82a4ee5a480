/*
 * Binds a TeacherVideoFragment's title bar and pull-to-refresh list fields to views found by id in
 * the source through ButterKnife's Finder; reset sets both fields back to null so the fragment
 * stops holding those views.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class TeacherVideoFragment$$ViewInjector
{
  public static void inject(Finder finder, TeacherVideoFragment fragment, Object source)
  {
    // Both lookups are required, so a layout missing either id cannot be bound; the quoted text
    // names the field in ButterKnife's error.
    fragment.mTeacherVideoTb = ((TitleBar)finder.findRequiredView(source, 2131231366, "field 'mTeacherVideoTb'"));
    fragment.mTeacherVideoRrptrlv = ((RenrenPullToRefreshListView)finder.findRequiredView(source, 2131231367, "field 'mTeacherVideoRrptrlv'"));
  }

  public static void reset(TeacherVideoFragment fragment)
  {
    fragment.mTeacherVideoTb = null;
    fragment.mTeacherVideoRrptrlv = null;
  }
}
