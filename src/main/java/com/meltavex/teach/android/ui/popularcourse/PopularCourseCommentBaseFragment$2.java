package com.meltavex.teach.android.ui.popularcourse;

import java.util.ArrayList;

/**
 * Handles a non-empty page: a refresh replaces the list and a load-more appends. 8 is View.GONE
 * and 0 is View.VISIBLE.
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
        fragment.emptyLl.setVisibility(8);
        fragment.contentLl.setVisibility(0);
    }
}
