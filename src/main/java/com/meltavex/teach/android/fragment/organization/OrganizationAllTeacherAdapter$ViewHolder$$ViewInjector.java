/*
 * Fills each field of an OrganizationAllTeacherAdapter.ViewHolder with the view found under its
 * resource id in the teacher row, and clears them again. inject casts every looked-up view to its
 * field's type. reset sets the same ten fields to null, so the holder stops referring to that
 * row's views.
 */
package com.meltavex.teach.android.fragment.organization;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.RateBarView;

public class OrganizationAllTeacherAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field name when an id is missing from source, and a
   * view of another type fails at that field's cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.organization.OrganizationAllTeacherAdapter.ViewHolder target, Object source) {
    target.mTeacherHeadImgAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.renren_home_recommend_teacher_item_doctor_head_img_aiv, "field 'mTeacherHeadImgAiv'");
    target.mTeacherNameTv = (TextView) finder.findRequiredView(source, R.id.doctor_name, "field 'mTeacherNameTv'");
    target.mteacherCourses = (LinearLayout) finder.findRequiredView(source, R.id.teach_recommend_teacher_course_container, "field 'mteacherCourses'");
    target.mTeacherSignatureTv = (TextView) finder.findRequiredView(source, R.id.renren_home_recommend_teacher_item_teacher_refer_btn, "field 'mTeacherSignatureTv'");
    target.mCommentStarLevelRbv = (RateBarView) finder.findRequiredView(source, R.id.grade, "field 'mCommentStarLevelRbv'");
    target.mTeacherMinCostTv = (TextView) finder.findRequiredView(source, R.id.club_broad_details_icon_comment_tv, "field 'mTeacherMinCostTv'");
    target.mRecommend = (TextView) finder.findRequiredView(source, R.id.recommend_teacher_item_iv_recommend, "field 'mRecommend'");
    target.mTeacherLl = (LinearLayout) finder.findRequiredView(source, R.id.renren_home_recommend_teacher_item_doctor_head_img_ll, "field 'mTeacherLl'");
    target.mTeacherDistanceTv = (TextView) finder.findRequiredView(source, R.id.recommend_teacher_item_tv_distance, "field 'mTeacherDistanceTv'");
    target.mTeacherNameLl = (LinearLayout) finder.findRequiredView(source, R.id.recommend_teacher_item_teacher_name_ll, "field 'mTeacherNameLl'");
  }

  /**
   * Nulls exactly the ten fields that inject fills.
   */
  public static void reset(com.meltavex.teach.android.fragment.organization.OrganizationAllTeacherAdapter.ViewHolder target) {
    target.mTeacherHeadImgAiv = null;
    target.mTeacherNameTv = null;
    target.mteacherCourses = null;
    target.mTeacherSignatureTv = null;
    target.mCommentStarLevelRbv = null;
    target.mTeacherMinCostTv = null;
    target.mRecommend = null;
    target.mTeacherLl = null;
    target.mTeacherDistanceTv = null;
    target.mTeacherNameLl = null;
  }
}
