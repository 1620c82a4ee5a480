/*
 * Looks up the name, price and check-mark views of a tutoring-way row by id and stores them in a
 * TutorViewHolder; reset sets all three back to null. Each lookup fails with the quoted field name
 * when the row layout lacks that id.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;

public class CourseExpandableAdapter$TutorViewHolder$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.ui.buyandpay.addcourse.CourseExpandableAdapter.TutorViewHolder target, Object source) {
    target.mTutorWayNameTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tutor_way_name, "field 'mTutorWayNameTv'");
    target.mTutorWayPriceTv = (android.widget.TextView) finder.findRequiredView(source, R.id.tutor_way_price, "field 'mTutorWayPriceTv'");
    target.mTutorWayCheckedTv = (android.widget.ImageView) finder.findRequiredView(source, R.id.tutor_way_checked, "field 'mTutorWayCheckedTv'");
  }

  public static void reset(com.meltavex.teach.android.ui.buyandpay.addcourse.CourseExpandableAdapter.TutorViewHolder target) {
    target.mTutorWayNameTv = null;
    target.mTutorWayPriceTv = null;
    target.mTutorWayCheckedTv = null;
  }
}
