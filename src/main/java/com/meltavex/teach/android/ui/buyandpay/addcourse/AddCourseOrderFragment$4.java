package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Selects the tutor model under a course when its row is clicked. The call is skipped when that
 * exact group and child are already selected, so selectTutor is not called again for the same
 * choice.
 */
class AddCourseOrderFragment$4
  implements ExpandableListView.OnChildClickListener
{
  AddCourseOrderFragment$4(AddCourseOrderFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id)
  {
    // 家教模式改变
    if ((this.fragment.courseAdapter.getSelectedGroup() != groupPosition) || (this.fragment.courseAdapter.getSelectedChild() != childPosition))
      this.fragment.courseAdapter.selectTutor(groupPosition, childPosition);
    // Returning true marks the click as handled by this listener.
    return true;
  }

  final AddCourseOrderFragment fragment;
}
