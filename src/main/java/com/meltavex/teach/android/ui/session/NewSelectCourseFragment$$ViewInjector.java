/*
 * Binds the fragment's list and title-bar fields to views found by id in the given source, and
 * nulls both again in reset, so inject must run before the fragment touches either field.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;

import butterknife.ButterKnife;

public class NewSelectCourseFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.ui.session.NewSelectCourseFragment target, Object source) {
    View view;
    // findRequiredView raises an error naming the quoted field instead of returning null, so a
    // layout lacking either id stops injection here.
    view = finder.findRequiredView(source, 2131231473, "field 'mMyTeacherListview'");
    target.mMyTeacherListview = (com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView) view;
    view = finder.findRequiredView(source, 2131231472, "field 'mMyTeacherTb'");
    target.mMyTeacherTb = (com.meltavex.teach.android.view.titlebar.TitleBar) view;
  }

  public static void reset(com.meltavex.teach.android.ui.session.NewSelectCourseFragment target) {
    target.mMyTeacherListview = null;
    target.mMyTeacherTb = null;
  }
}
