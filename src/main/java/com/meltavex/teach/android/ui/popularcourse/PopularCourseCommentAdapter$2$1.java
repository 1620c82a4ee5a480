/*
 * Positive-button handler of the delete confirmation dialog: on click it dismisses that dialog,
 * then calls the adapter's deleteComment with the item that the enclosing delete-icon listener
 * captured for its row.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.view.View;

import com.meltavex.teach.android.view.TeachDialog;

class PopularCourseCommentAdapter$2$1 implements View.OnClickListener {
    final PopularCourseCommentAdapter$2 owner;
    final TeachDialog dialog;

    PopularCourseCommentAdapter$2$1(PopularCourseCommentAdapter$2 popularcoursecommentadapter$2, TeachDialog teachdialog) {
        owner = popularcoursecommentadapter$2;
        dialog = teachdialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.adapter.deleteComment(owner.item);
    }
}
