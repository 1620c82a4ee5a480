/*
 * Switches the screen to its empty state on the UI thread when the course request fails, showing
 * the empty view and hiding the scrolling main layout.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;

class AddCourseOrderFragment$6$1
  implements Runnable
{
  AddCourseOrderFragment$6$1(AddCourseOrderFragment$6 callback)
  {
    this.callback = callback;
  }

  @Override
  public void run()
  {
    this.callback.fragment.mEmptyView.setVisibility(View.VISIBLE);
    this.callback.fragment.mMainLayout.setVisibility(View.GONE);
  }

  final AddCourseOrderFragment$6 callback;
}
