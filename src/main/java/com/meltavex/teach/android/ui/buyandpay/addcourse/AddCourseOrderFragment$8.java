/*
 * Shows the empty view and hides the main layout on the UI thread when the course reply has no
 * data array.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;

class AddCourseOrderFragment$8
  implements Runnable
{
  AddCourseOrderFragment$8(AddCourseOrderFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.mEmptyView.setVisibility(View.VISIBLE);
    this.fragment.mMainLayout.setVisibility(View.GONE);
  }

  final AddCourseOrderFragment fragment;
}
