/*
 * Binds the fragment's title bar and pull-to-refresh list into its two fields by view id, and
 * clears both again in reset. Each lookup is a required one, so a layout lacking either view fails
 * at inject time, naming the field.
 */
package com.meltavex.teach.android.fragment.personal;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

public class TeacherManagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TeacherManagerFragment target, Object source) {
    target.mPersonalTeachersTitle = (TitleBar) finder.findRequiredView(source, 2131231280, "field 'mPersonalTeachersTitle'");
    target.mTeacherList = (RenrenPullToRefreshListView) finder.findRequiredView(source, 2131231281, "field 'mTeacherList'");
  }

  public static void reset(TeacherManagerFragment target) {
    target.mPersonalTeachersTitle = null;
    target.mTeacherList = null;
  }
}
