/*
 * Posted by handleCommentsResponse when a page yields no items. On a refresh it gives the adapter
 * the empty list and swaps the content for the empty-state layout; an empty load-more changes
 * nothing, so rows already shown stay.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.view.View;
import java.util.ArrayList;

class PopularCourseCommentBaseFragment$3 implements Runnable {
    final PopularCourseCommentBaseFragment fragment;
    final boolean refresh;
    final ArrayList items;

    PopularCourseCommentBaseFragment$3(PopularCourseCommentBaseFragment popularcoursecommentbasefragment, boolean flag, ArrayList arraylist) {
        fragment = popularcoursecommentbasefragment;
        refresh = flag;
        items = arraylist;
    }

    @Override
    public void run() {
        if (refresh) {
            fragment.adapter.setItems(items);
            fragment.emptyLl.setVisibility(View.VISIBLE);
            fragment.contentLl.setVisibility(View.GONE);
        }
    }
}
