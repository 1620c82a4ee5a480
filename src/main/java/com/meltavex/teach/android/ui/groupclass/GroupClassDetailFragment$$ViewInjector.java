/*
 * Binds the group class detail fragment's views from an inflated layout root, wires the enroll
 * button's click back to the fragment, and can later clear those bindings. The fragment's
 * ButterKnife.inject call reaches inject with a finder and the root as source. reset clears the
 * same fields so no view references are held once the layout goes away.
 */
package com.meltavex.teach.android.ui.groupclass;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

// Generated code from Butter Knife. Do not modify!
public class GroupClassDetailFragment$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails when the layout lacks the id; the quoted text
   * names the field for that error. Each cast must match the field's declared type, or binding
   * throws a ClassCastException.
   */
  public static void inject(final ButterKnife.Finder finder, final com.meltavex.teach.android.ui.groupclass.GroupClassDetailFragment target, Object source) {
    target.mGroupClassDetailTb = (com.meltavex.teach.android.view.titlebar.TitleBar) finder.findRequiredView(source, R.id.group_class_detail_tb, "field 'mGroupClassDetailTb'");
    target.mTeacherHeadImgRiv = (com.meltavex.mobile.android.img.recycling.view.RoundedImageView) finder.findRequiredView(source, R.id.teacher_head_img_riv, "field 'mTeacherHeadImgRiv'");
    target.mTeacherNameTv = (android.widget.TextView) finder.findRequiredView(source, R.id.teacher_name_tv, "field 'mTeacherNameTv'");
    target.mClassPriceTv = (android.widget.TextView) finder.findRequiredView(source, R.id.class_price_tv, "field 'mClassPriceTv'");
    target.mClassNameTv = (android.widget.TextView) finder.findRequiredView(source, R.id.class_name_tv, "field 'mClassNameTv'");
    target.mClassTotalTimeTv = (android.widget.TextView) finder.findRequiredView(source, R.id.class_total_time_tv, "field 'mClassTotalTimeTv'");
    target.mClassOpenTimeTv = (android.widget.TextView) finder.findRequiredView(source, R.id.class_open_time_tv, "field 'mClassOpenTimeTv'");
    target.mClassPeriodTimeTv = (android.widget.TextView) finder.findRequiredView(source, R.id.class_period_time_tv, "field 'mClassPeriodTimeTv'");
    target.mClassPositionTv = (android.widget.TextView) finder.findRequiredView(source, R.id.class_position_tv, "field 'mClassPositionTv'");
    target.mClassEnrollEndTimeTv = (android.widget.TextView) finder.findRequiredView(source, R.id.class_enroll_end_time_tv, "field 'mClassEnrollEndTimeTv'");
    target.mClassMinStudentNumTv = (android.widget.TextView) finder.findRequiredView(source, R.id.class_min_student_num_tv, "field 'mClassMinStudentNumTv'");
    target.mClassIntroductionTv = (android.widget.TextView) finder.findRequiredView(source, R.id.class_introduction_tv, "field 'mClassIntroductionTv'");
    target.mClassEnrollStateTv = (android.widget.TextView) finder.findRequiredView(source, R.id.class_enroll_state_tv, "field 'mClassEnrollStateTv'");
    // The enroll view goes into a local because it is both assigned to a field and given a
    // listener, which is why its description names the method as well.
    android.view.View view;
    view = finder.findRequiredView(source, R.id.enroll_tv, "field 'mEnrollTv' and method 'clickEnrollTv'");
    target.mEnrollTv = (android.widget.TextView) view;
    // The debouncing listener drops rapid repeated clicks before delegating to clickEnrollTv; the
    // fragment adds its own fast double click check on top of this.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.clickEnrollTv();
      }
    });
  }

  /**
   * Nulls every field that inject assigned, fourteen in all, including the enroll view.
   */
  public static void reset(com.meltavex.teach.android.ui.groupclass.GroupClassDetailFragment target) {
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
