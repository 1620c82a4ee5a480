/*
 * Back-arrow listener for the title bar: it finishes the fragment's host activity, so the fragment
 * must still be attached when the click arrives.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.view.View;

class PopularCourseCommentBaseFragment$1 implements View.OnClickListener {
    final PopularCourseCommentBaseFragment fragment;

    PopularCourseCommentBaseFragment$1(PopularCourseCommentBaseFragment popularcoursecommentbasefragment) {
        fragment = popularcoursecommentbasefragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
