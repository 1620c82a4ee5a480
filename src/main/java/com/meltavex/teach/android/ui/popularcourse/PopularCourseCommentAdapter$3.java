/*
 * Click listener for a row's edit icon: it copies the captured comment's teacher id, type, text
 * and stars into a Bundle and opens CommentFragment through TerminalActivity with it. Types 10 and
 * 30 also pass the purchase id and a one-line summary of course name, or category when the name is
 * empty, then total time and a suffix; type 20 gets a fixed summary, and any other type gets no
 * "comment_type_content" key at all.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.comment.CommentFragment;
import com.meltavex.teach.android.ui.teacherdetail.StudentCommentItem;

class PopularCourseCommentAdapter$3 implements View.OnClickListener {
    final PopularCourseCommentAdapter adapter;
    final StudentCommentItem item;

    PopularCourseCommentAdapter$3(PopularCourseCommentAdapter popularcoursecommentadapter, StudentCommentItem studentcommentitem) {
        adapter = popularcoursecommentadapter;
        item = studentcommentitem;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putLong("teacher_id", item.teacherId);
        bundle.putInt("type", item.type);
        bundle.putString("comment", item.comment);
        bundle.putString("stars", item.star);
        // Worked example for type 10: courseName empty, courseCategory "Piano", courseTotalTime 12
        // gives "Piano" plus four spaces, then "12", then the suffix constant; with both name and
        // category empty the result is just "12" and the suffix.
        if (item.type == 10) {
            bundle.putLong("course_purchase_id", item.purchaseStuId);
            String s = "";
            if (!TextUtils.isEmpty(item.courseName)) {
                s = (new StringBuilder()).append(s).append(item.courseName).append("    ").toString();
            } else if (!TextUtils.isEmpty(item.courseCategory)) {
                s = (new StringBuilder()).append(s).append(item.courseCategory).append("    ").toString();
            }
            s = (new StringBuilder()).append(s).append(item.courseTotalTime).append("\u8BFE\u65F6").toString();
            bundle.putString("comment_type_content", s);
        } else if (item.type == 20) {
            bundle.putString("comment_type_content", "\u8001\u5E08\u9080\u8BF7");
        } else if (item.type == 30) {
            bundle.putLong("course_purchase_id", item.purchaseStuId);
            // Same layout as the type 10 branch, but the string starts from a fixed prefix ending
            // in a space, so an item with no name and no category still yields prefix, time and
            // suffix.
            String s1 = "\u7EC4\u73ED\u8BFE ";
            if (!TextUtils.isEmpty(item.courseName)) {
                s1 = (new StringBuilder()).append(s1).append(item.courseName).append("    ").toString();
            } else if (!TextUtils.isEmpty(item.courseCategory)) {
                s1 = (new StringBuilder()).append(s1).append(item.courseCategory).append("    ").toString();
            }
            s1 = (new StringBuilder()).append(s1).append(item.courseTotalTime).append("\u8BFE\u65F6").toString();
            bundle.putString("comment_type_content", s1);
        }
        // The adapter's Context starts the new screen, so it must be one that
        // TerminalActivity.start can launch from.
        TerminalActivity.start(adapter.mContext, CommentFragment.class, bundle);
    }
}
