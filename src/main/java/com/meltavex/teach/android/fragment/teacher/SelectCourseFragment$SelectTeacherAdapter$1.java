/*
 * Row click handler that keeps the adapter, the row's view holder and the position captured when
 * the row was last bound, so a click reports that row's position.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.content.Intent;
import android.view.View;

class SelectCourseFragment$SelectTeacherAdapter$1
  implements View.OnClickListener
{
  final SelectCourseFragment$SelectTeacherAdapter adapter;
  final SelectCourseFragment$SelectTeacherAdapter$ViewHolder holder;
  final int position;

  SelectCourseFragment$SelectTeacherAdapter$1(SelectCourseFragment$SelectTeacherAdapter adapter, SelectCourseFragment$SelectTeacherAdapter$ViewHolder holder, int position)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }

  // Hands the chosen row index back to the calling activity and closes it.
  @Override
  public void onClick(View view)
  {
    this.holder.mCourseChecked.setChecked(true);
    Intent intent = new Intent();
    // The position indexes the list given to the adapter by setCourses, so position 2 means the
    // third course in that list.
    intent.putExtra("index", this.position);
    // setResult must run before finish for the result to reach the calling activity.
    this.adapter.fragment.getActivity().setResult(-1, intent);
    this.adapter.fragment.getActivity().finish();
  }
}
