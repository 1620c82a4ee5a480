/*
 * Click listener for a row's delete icon, holding the adapter and that row's StudentCommentItem. A
 * click builds a TeachDialog with a confirmation message, attaches the two button handlers and
 * shows it, so no deletion request starts until the positive button is pressed.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.view.View;

import com.meltavex.teach.android.ui.teacherdetail.StudentCommentItem;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog.Builder;

class PopularCourseCommentAdapter$2 implements View.OnClickListener {
    final PopularCourseCommentAdapter adapter;
    final StudentCommentItem item;

    PopularCourseCommentAdapter$2(PopularCourseCommentAdapter popularcoursecommentadapter, StudentCommentItem studentcommentitem) {
        adapter = popularcoursecommentadapter;
        item = studentcommentitem;
    }

    @Override
    public void onClick(View v) {
        TeachDialog.Builder builder = new TeachDialog.Builder(adapter.mContext);
        builder.setMessage("确认删除点评？");
        TeachDialog teachdialog = builder.create();
        // The dialog is handed to the positive handler because that handler dismisses it before
        // calling deleteComment.
        teachdialog.setPositiveButton("\u5220\u9664", new PopularCourseCommentAdapter$2$1(this, teachdialog));
        teachdialog.setNegativeButton("\u53D6\u6D88", new PopularCourseCommentAdapter$2$2(this));
        teachdialog.show();
    }
}
