/*
 * Negative-button handler of the delete confirmation dialog; its onClick is empty, and it keeps
 * only the delete-icon listener that built the dialog.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.view.View;

class PopularCourseCommentAdapter$2$2 implements View.OnClickListener {
    final PopularCourseCommentAdapter$2 owner;

    PopularCourseCommentAdapter$2$2(PopularCourseCommentAdapter$2 popularcoursecommentadapter$2) {
        owner = popularcoursecommentadapter$2;
    }

    @Override
    public void onClick(View v) {
    }
}
