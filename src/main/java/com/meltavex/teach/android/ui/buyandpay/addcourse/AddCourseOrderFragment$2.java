/*
 * Keeps the package list in step with the chosen tutor model: a null model clears the list,
 * otherwise the list shows that model's coursePackages.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

class AddCourseOrderFragment$2
  implements CourseExpandableAdapter.SelectTutorChangedListener
{
  AddCourseOrderFragment$2(AddCourseOrderFragment fragment)
  {
    this.fragment = fragment;
  }

  // 选中的家教模式改变时刷新课程包列表
  @Override
  public void onTutorChanged(TutorModel tutorModel)
  {
    if (tutorModel == null)
    {
      this.fragment.packageAdapter.setData(null);
      return;
    }

    this.fragment.packageAdapter.setData(tutorModel.coursePackages);
  }

  final AddCourseOrderFragment fragment;
}
