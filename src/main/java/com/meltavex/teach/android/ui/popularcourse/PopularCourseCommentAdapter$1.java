/*
 * Click listener that the adapter sets on each row's swipe-button container; its onClick does
 * nothing and it only keeps the adapter it was given.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.view.View;

class PopularCourseCommentAdapter$1 implements View.OnClickListener {
    final PopularCourseCommentAdapter adapter;

    PopularCourseCommentAdapter$1(PopularCourseCommentAdapter popularcoursecommentadapter) {
        adapter = popularcoursecommentadapter;
    }

    @Override
    public void onClick(View v) {
    }
}
