/*
 * Binds the fragment's title bar, pull-to-refresh list, content layout and empty-state layout by
 * resource id through ButterKnife's Finder, and reset clears the same four fields. onCreateView
 * reaches inject through ButterKnife.inject, so all four fields are set before the title bar
 * listener, pull listener and adapter are attached to them.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class PopularCourseCommentBaseFragment$$ViewInjector {

    /**
     * Each lookup is required, so a layout missing any of the four ids fails here rather than at
     * the first use of the field.
     */
    public static void inject(ButterKnife.Finder finder, PopularCourseCommentBaseFragment popularcoursecommentbasefragment, Object obj) {
        popularcoursecommentbasefragment.popularCourseCommentTb = (TitleBar) finder.findRequiredView(obj, R.id.popular_course_comment_tb, "field 'popularCourseCommentTb'");
        popularcoursecommentbasefragment.commentRrptrlv = (RenrenPullToRefreshListView) finder.findRequiredView(obj, R.id.course_table_item_detail_rrvl, "field 'commentRrptrlv'");
        popularcoursecommentbasefragment.contentLl = (LinearLayout) finder.findRequiredView(obj, R.id.popular_course_content_sl, "field 'contentLl'");
        popularcoursecommentbasefragment.emptyLl = (LinearLayout) finder.findRequiredView(obj, R.id.popular_course_empty_ll, "field 'emptyLl'");
    }

    public static void reset(PopularCourseCommentBaseFragment popularcoursecommentbasefragment) {
        popularcoursecommentbasefragment.popularCourseCommentTb = null;
        popularcoursecommentbasefragment.commentRrptrlv = null;
        popularcoursecommentbasefragment.contentLl = null;
        popularcoursecommentbasefragment.emptyLl = null;
    }
}
