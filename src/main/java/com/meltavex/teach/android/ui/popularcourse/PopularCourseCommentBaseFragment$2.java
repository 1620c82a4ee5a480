/*
 * Posted to the UI handler by handleCommentsResponse when the parsed page has at least one item,
 * so the adapter's list changes on the main thread. After either update it hides the empty-state
 * layout and shows the content layout.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.view.View;
import java.util.ArrayList;

/**
 * Handles a non-empty page: a refresh replaces the list and a load-more appends.
 */
class PopularCourseCommentBaseFragment$2 implements Runnable {
    final PopularCourseCommentBaseFragment fragment;
    final boolean refresh;
    final ArrayList items;

    PopularCourseCommentBaseFragment$2(PopularCourseCommentBaseFragment popularcoursecommentbasefragment, boolean flag, ArrayList arraylist) {
        fragment = popularcoursecommentbasefragment;
        refresh = flag;
        items = arraylist;
    }

    @Override
    public void run() {
        if (refresh) {
            fragment.adapter.setItems(items);
        } else {
            fragment.adapter.addItems(items);
        }
        fragment.emptyLl.setVisibility(View.GONE);
        fragment.contentLl.setVisibility(View.VISIBLE);
    }
}
