package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Handles course group clicks so that only one course is expanded at a time and choosing a course
 * resets its tutor choice.
 */
class AddCourseOrderFragment$3
  implements ExpandableListView.OnGroupClickListener
{
  AddCourseOrderFragment$3(AddCourseOrderFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
  {
    // Returning true below consumes every group click, so the list never toggles groups itself,
    // and clicking the already expanded course leaves it open.
    if (this.fragment.courseAdapter.getSelectedGroup() != groupPosition)
    {
      // 展开的课程改变
      this.fragment.mCourseListElv.collapseGroup(this.fragment.courseAdapter.getSelectedGroup());
      this.fragment.mCourseListElv.expandGroup(groupPosition);
      // A child index of -1 selects the course with no tutor model chosen yet.
      this.fragment.courseAdapter.selectTutor(groupPosition, -1);
    }
    return true;
  }

  final AddCourseOrderFragment fragment;
}
