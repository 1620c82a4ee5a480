/*
 * Fills the course list on the UI thread and sets its first selection. A single course is expanded
 * automatically. If the course and tutor model passed to the fragment are then found, that group
 * is expanded instead and its tutor selected, overriding the single-course default.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.util.Pair;

import java.util.ArrayList;

class AddCourseOrderFragment$9
  implements Runnable
{
  AddCourseOrderFragment$9(AddCourseOrderFragment fragment, ArrayList courses)
  {
    this.fragment = fragment;
    this.courses = courses;
  }

  @Override
  public void run()
  {
    this.fragment.courseAdapter.setData(this.courses);

    // 只有一门课程时直接展开
    if (this.fragment.courseAdapter.getGroupCount() == 1)
    {
      this.fragment.courseAdapter.selectTutor(0, -1);
      this.fragment.mCourseListElv.expandGroup(0);
    }

    // 选中传入的课程和家教模式
    Pair pair = this.fragment.courseAdapter.findPosition(this.fragment.modelId, this.fragment.courseId, this.fragment.courseName);
    // A first value of -1 means no match, so the selection made above stays.
    if (((Integer)pair.first).intValue() != -1)
    {
      this.fragment.mCourseListElv.collapseGroup(this.fragment.courseAdapter.getSelectedGroup());
      this.fragment.mCourseListElv.expandGroup(((Integer)pair.first).intValue());
      this.fragment.courseAdapter.selectTutor((Integer)pair.first, (Integer)pair.second);
    }
  }

  final AddCourseOrderFragment fragment;
  final ArrayList courses;
}
