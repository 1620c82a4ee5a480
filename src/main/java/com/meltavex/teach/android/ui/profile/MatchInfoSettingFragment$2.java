/*
 * Item-click listener for the selected-course grid. Tapping an entry fetches its Course from the
 * selected adapter by position and passes it to removeCourse, which deselects it.
 */
package com.meltavex.teach.android.ui.profile;

import android.view.View;
import android.widget.AdapterView;

class MatchInfoSettingFragment$2
  implements AdapterView.OnItemClickListener
{
  final MatchInfoSettingFragment fragment;

  MatchInfoSettingFragment$2(MatchInfoSettingFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Course course = (Course)this.fragment.selectedAdapter.getItem(position);
    this.fragment.removeCourse(course);
  }
}
