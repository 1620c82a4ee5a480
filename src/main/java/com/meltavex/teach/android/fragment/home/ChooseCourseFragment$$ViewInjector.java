/*
 * Binds the fragment's eight view fields from a root view and clears them again. inject looks up
 * each view by id through the finder, casts it to the field's type, and also attaches the
 * back-click listener to the list container; reset sets every field back to null.
 */
package com.meltavex.teach.android.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.titlebar.TitleBar;

public class ChooseCourseFragment$$ViewInjector {
    public ChooseCourseFragment$$ViewInjector() {
    }

    public static void inject(ButterKnife.Finder finder, ChooseCourseFragment target, Object source) {
        // findRequiredView fails with the given description when the id is missing, so a layout
        // lacking any of these views stops the injection.
        target.mTitleBar = (TitleBar)finder.findRequiredView(source, 2131230850, "field 'mTitleBar'");
        target.mCategoryList = (ListView)finder.findRequiredView(source, 2131231077, "field 'mCategoryList'");
        target.mDetailList = (ListView)finder.findRequiredView(source, 2131231078, "field 'mDetailList'");
        // One lookup serves both the listContainer field and the onBackClick handler.
        View view = finder.findRequiredView(source, 2131231079, "field 'listContainer' and method 'onBackClick'");
        target.listContainer = (LinearLayout)view;
        view.setOnClickListener(new ChooseCourseFragment$$ViewInjector$1(target));
        target.mVerticalDivider = finder.findRequiredView(source, 2131230982, "field 'mVerticalDivider'");
        target.mEmptyView = (LinearLayout)finder.findRequiredView(source, 2131231074, "field 'mEmptyView'");
        target.mEmptyTip = (TextView)finder.findRequiredView(source, 2131231076, "field 'mEmptyTip'");
        target.mEmptyProgress = (ProgressBar)finder.findRequiredView(source, 2131231075, "field 'mEmptyProgress'");
    }

    public static void reset(ChooseCourseFragment target) {
        target.mTitleBar = null;
        target.mCategoryList = null;
        target.mDetailList = null;
        target.listContainer = null;
        target.mVerticalDivider = null;
        target.mEmptyView = null;
        target.mEmptyTip = null;
        target.mEmptyProgress = null;
    }
}
