/*
 * Click handler for the title bar's left icon that finishes the fragment's host activity without
 * setting a result.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;

class SelectCourseFragment$1 implements View.OnClickListener
{
  final SelectCourseFragment fragment;

  SelectCourseFragment$1(SelectCourseFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.getActivity().finish();
  }
}
