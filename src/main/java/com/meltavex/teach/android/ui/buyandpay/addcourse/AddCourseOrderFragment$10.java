/*
 * Click listener for the title bar's back view; it finishes the whole host activity, closing this
 * screen.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;

class AddCourseOrderFragment$10
  implements View.OnClickListener
{
  AddCourseOrderFragment$10(AddCourseOrderFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    this.fragment.getActivity().finish();
  }

  final AddCourseOrderFragment fragment;
}
