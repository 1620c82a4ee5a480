/*
 * Click handler that opens CommentFragment for a course. It chooses the comment type from the
 * course type and builds the comment_type_content label from the course name plus a formatted time
 * string.
 */
package com.meltavex.teach.android.ui.orders;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.comment.CommentFragment;

class MyFavoriteCourseFragment$CourseBalanceAdapter$14 implements View.OnClickListener {
  final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;

  final FavoriteCourseModel course;

  MyFavoriteCourseFragment$CourseBalanceAdapter$14(MyFavoriteCourseFragment$CourseBalanceAdapter adapter, FavoriteCourseModel course) {
    this.adapter = adapter;
    this.course = course;
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putLong("course_purchase_id", course.coursePackageId);
    bundle.putLong("teacher_id", course.teacherId);
    // Type 0 maps to 10 and type 1 to 30, both appending totalTime; type 2 maps to 40 and uses
    // packageRemainTime instead; any other type returns without opening the page.
    switch (course.type) {
      case 0:
        bundle.putInt("type", 10);
        bundle.putString("comment_type_content", course.courseName + "-" + adapter.fragment.getString(2131427464,
          course.totalTime));
        break;
      case 1:
        bundle.putInt("type", 30);
        bundle.putString("comment_type_content", course.courseName + "-"
          + adapter.fragment.getString(2131427464, course.totalTime));
        break;
      case 2:
        bundle.putInt("type", 40);
        // For example, a type 2 course with packageRemainTime 0 gets just its name as the label,
        // with no dash or time.
        bundle.putString("comment_type_content", course.courseName
          + (course.packageRemainTime == 0 ? "" : "-" + adapter.fragment.getString(2131427464, course.packageRemainTime)));
        break;
      default:
        return;
    }
    TerminalActivity.start(adapter.mContext, CommentFragment.class, bundle);
  }
}
