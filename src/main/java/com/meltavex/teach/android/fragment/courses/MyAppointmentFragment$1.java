/*
 * Click listener for the title bar's plus icon. Each click opens OrderCourseFragment through
 * TerminalActivity.startFragment, started from the fragment's activity with null as the extra
 * argument.
 */
package com.meltavex.teach.android.fragment.courses;

import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.teacher.OrderCourseFragment;

class MyAppointmentFragment$1
  implements View.OnClickListener
{
  final MyAppointmentFragment mFragment;

  MyAppointmentFragment$1(MyAppointmentFragment fragment)
  {
    mFragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    TerminalActivity.startFragment(mFragment.getActivity(), OrderCourseFragment.class, null);
  }
}
