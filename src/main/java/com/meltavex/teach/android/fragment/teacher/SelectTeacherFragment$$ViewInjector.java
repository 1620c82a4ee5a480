/*
 * Binds the fragment's list and title bar fields to the views found by id in source, and reset
 * clears them again; inject must run before the fragment touches either field.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;

import butterknife.ButterKnife;

import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class SelectTeacherFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectTeacherFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131231335, "field 'mMyTeacherListview'");
    target.mMyTeacherListview = (RenrenPullToRefreshListView) view;
    view = finder.findRequiredView(source, 2131231334, "field 'mMyTeacherTb'");
    target.mMyTeacherTb = (TitleBar) view;
  }

  /**
   * Nulls both view fields so the fragment stops holding the views once they are released.
   */
  public static void reset(SelectTeacherFragment target) {
    target.mMyTeacherListview = null;
    target.mMyTeacherTb = null;
  }
}
