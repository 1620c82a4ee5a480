/*
 * Receives package selection changes from CoursePackageAdapter and hands the enabled state to
 * AddCourseOrderFragment$5$1 through runOnUiThread, so the button is changed on the UI thread.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

class AddCourseOrderFragment$5
  implements CoursePackageAdapter.OnSelectCoursePackageChangeListener
{
  AddCourseOrderFragment$5(AddCourseOrderFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onSelectionChanged(boolean enabled)
  {
    this.fragment.getActivity().runOnUiThread(new AddCourseOrderFragment$5$1(this, enabled));
  }

  final AddCourseOrderFragment fragment;
}
