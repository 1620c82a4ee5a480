/*
 * Binds the fragment's list and title bar fields to views found in the source by numeric id, and
 * nulls them again in reset. findRequiredView fails when a view is absent, and the string names
 * the field in that failure.
 */
package com.meltavex.teach.android.fragment.teacher;

import butterknife.ButterKnife.Finder;

public class MyTeacherFragment$$ViewInjector {
    public static void inject(Finder finder, com.meltavex.teach.android.fragment.teacher.MyTeacherFragment target, Object source) {
        target.mMyTeacherListview = (com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView) finder.findRequiredView(source, 2131231335, "field 'mMyTeacherListview'");
        target.mMyTeacherTb = (com.meltavex.teach.android.titlebar.TitleBar) finder.findRequiredView(source, 2131231334, "field 'mMyTeacherTb'");
    }

    /**
     * Dropping both references leaves the fragment holding no views once its layout is gone.
     */
    public static void reset(com.meltavex.teach.android.fragment.teacher.MyTeacherFragment target) {
        target.mMyTeacherListview = null;
        target.mMyTeacherTb = null;
    }
}
