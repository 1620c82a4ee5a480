/*
 * Binds the group class detail screen's views to a GroupClassDetailFragment and clears them again.
 * inject looks up each required view by resource id in the given source, casts it to the field's
 * type and assigns it to the matching field on the target. It also gives the enroll view a click
 * listener that calls the fragment's clickEnrollTv. reset sets the same fourteen fields to null so
 * the fragment stops holding those views.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;

public class GroupClassDetailFragment$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose last argument names the field (and method)
   * that needs the view. A layout lacking one of these ids therefore fails here rather than
   * leaving a field null.
   */
  public static void inject(Finder finder, final com.meltavex.teach.android.fragment.groupclass.GroupClassDetailFragment target, Object source) {
    target.mGroupClassDetailTb = (TitleBar) finder.findRequiredView(source, R.id.group_class_detail_tb, "field 'mGroupClassDetailTb'");
    target.mTeacherHeadImgRiv = (RoundedImageView) finder.findRequiredView(source, R.id.teacher_head_image, "field 'mTeacherHeadImgRiv'");
    target.mTeacherNameTv = (TextView) finder.findRequiredView(source, R.id.teacher_name, "field 'mTeacherNameTv'");
    target.mClassPriceTv = (TextView) finder.findRequiredView(source, R.id.class_price, "field 'mClassPriceTv'");
    target.mClassNameTv = (TextView) finder.findRequiredView(source, R.id.class_name, "field 'mClassNameTv'");
    target.mClassTotalTimeTv = (TextView) finder.findRequiredView(source, R.id.class_total_time, "field 'mClassTotalTimeTv'");
    target.mClassOpenTimeTv = (TextView) finder.findRequiredView(source, R.id.class_open_time, "field 'mClassOpenTimeTv'");
    target.mClassPeriodTimeTv = (TextView) finder.findRequiredView(source, R.id.class_period_time, "field 'mClassPeriodTimeTv'");
    target.mClassPositionTv = (TextView) finder.findRequiredView(source, R.id.class_position, "field 'mClassPositionTv'");
    target.mClassEnrollEndTimeTv = (TextView) finder.findRequiredView(source, R.id.class_enroll_end_time, "field 'mClassEnrollEndTimeTv'");
    target.mClassMinStudentNumTv = (TextView) finder.findRequiredView(source, R.id.class_min_student_num, "field 'mClassMinStudentNumTv'");
    target.mClassIntroductionTv = (TextView) finder.findRequiredView(source, R.id.class_introduction, "field 'mClassIntroductionTv'");
    target.mClassEnrollStateTv = (TextView) finder.findRequiredView(source, R.id.class_enroll_state, "field 'mClassEnrollStateTv'");
    View view;
    // The enroll view serves both a field and a click method, so it is fetched once into a local,
    // assigned, and then given its listener.
    view = finder.findRequiredView(source, R.id.enroll, "field 'mEnrollTv' and method 'clickEnrollTv'");
    target.mEnrollTv = (TextView) view;
    // DebouncingOnClickListener routes clicks to doClick, which forwards to the target; target is
    // final so this inner class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEnrollTv();
      }
    });
  }

  /**
   * Clears exactly the fields that inject assigned, one per line; it does not remove the enroll
   * listener.
   */
  public static void reset(com.meltavex.teach.android.fragment.groupclass.GroupClassDetailFragment target) {
    target.mGroupClassDetailTb = null;
    target.mTeacherHeadImgRiv = null;
    target.mTeacherNameTv = null;
    target.mClassPriceTv = null;
    target.mClassNameTv = null;
    target.mClassTotalTimeTv = null;
    target.mClassOpenTimeTv = null;
    target.mClassPeriodTimeTv = null;
    target.mClassPositionTv = null;
    target.mClassEnrollEndTimeTv = null;
    target.mClassMinStudentNumTv = null;
    target.mClassIntroductionTv = null;
    target.mClassEnrollStateTv = null;
    target.mEnrollTv = null;
  }
}
