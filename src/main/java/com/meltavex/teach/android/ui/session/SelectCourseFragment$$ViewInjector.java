/*
 * Binds SelectCourseFragment's list view and title bar fields to views found by resource id, and
 * clears them again. inject looks up each id as a required view and casts it to the field's
 * declared type.
 */
package com.meltavex.teach.android.ui.session;

import android.view.View;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class SelectCourseFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SelectCourseFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_teacher_listview, "field 'mMyTeacherListview'");
        target.mMyTeacherListview = (RenrenPullToRefreshListView) view;

        view = finder.findRequiredView(source, R.id.my_teacher_tb, "field 'mMyTeacherTb'");
        target.mMyTeacherTb = (TitleBar) view;

    }

    /**
     * Sets both bound fields back to null so the fragment no longer holds the views once its
     * layout is gone.
     */
    public static void reset(SelectCourseFragment target) {
        target.mMyTeacherListview = null;
        target.mMyTeacherTb = null;

    }
}
