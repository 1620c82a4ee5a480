/*
 * Binds the two views of TeacherVideoFragment: inject looks each one up by id in source and casts
 * it into the fragment's field, and reset sets both fields back to null.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class TeacherVideoFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final TeacherVideoFragment target, Object source) {
        View view;
        // A required lookup: if source has no view with this id, injection fails and names the
        // field, rather than leaving the field null.
        view = finder.findRequiredView(source, 2131231504, "field 'mTeacherVideoTb'");
        target.mTeacherVideoTb = (TitleBar) view;
        view = finder.findRequiredView(source, 2131231505, "field 'mTeacherVideoRrptrlv'");
        target.mTeacherVideoRrptrlv = (RenrenPullToRefreshListView) view;
    }

    public static void reset(TeacherVideoFragment target) {
        target.mTeacherVideoTb = null;
        target.mTeacherVideoRrptrlv = null;
    }
}
