/*
 * Connects the teacher base-information fragment to its layout. inject looks up each view by
 * resource id, casts it to the field's type and stores it on the target fragment. It also attaches
 * the debounced click listener to the look-more row. reset clears every field that inject set. The
 * fragment's onCreateView reaches inject through ButterKnife.inject(this, v). After that, the
 * fragment code can use these fields without any null checks.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.InnerGridView;

public class TeacherBaseInformationFragment$$ViewInjector {
  /**
   * Each findRequiredView call throws if the id is missing from source, and the quoted string
   * names the field in that error. A cast fails with ClassCastException if the layout declares a
   * different view class for the id, so layout and field types must match.
   */
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.teacher.detail.TeacherBaseInformationFragment target, Object source) {
    target.mTeacherCoursesFl = (com.meltavex.teach.android.view.FlowLayout) finder.findRequiredView(source, R.id.teacher_courses_fl, "field 'mTeacherCoursesFl'");
    target.mTeacherAddressTv = (TextView) finder.findRequiredView(source, R.id.teacher_address_tv, "field 'mTeacherAddressTv'");
    target.mTeacherOrganizationTv = (TextView) finder.findRequiredView(source, R.id.teacher_organization_tv, "field 'mTeacherOrganizationTv'");
    target.mTeacherAuthContainerFl = (com.meltavex.teach.android.view.FlowLayout) finder.findRequiredView(source, R.id.teacher_authentication_container_fl, "field 'mTeacherAuthContainerFl'");
    target.mTeacherIdentityTv = (TextView) finder.findRequiredView(source, R.id.teacher_identity_tv, "field 'mTeacherIdentityTv'");
    target.mTeacherScopeAddressTv = (TextView) finder.findRequiredView(source, R.id.teach_scope_address_tv, "field 'mTeacherScopeAddressTv'");
    target.mTeachModeTv = (TextView) finder.findRequiredView(source, R.id.teach_mode_tv, "field 'mTeachModeTv'");
    target.mTeacherTypeTv = (TextView) finder.findRequiredView(source, R.id.teacher_type_tv, "field 'mTeacherTypeTv'");
    target.mTeacherBaseInfoContainerLl = (LinearLayout) finder.findRequiredView(source, R.id.teacher_base_information_container_ll, "field 'mTeacherBaseInfoContainerLl'");
    target.mLookMoreBaseInfoTv = (TextView) finder.findRequiredView(source, R.id.look_more_teacher_base_information_tv, "field 'mLookMoreBaseInfoTv'");
    View view;
    // Both the field and the click handler use this one view, so it is looked up once. The
    // listener set here is what makes taps on the row reach onLookMoreClick.
    view = finder.findRequiredView(source, R.id.look_more_teacher_base_information_ll, "field 'mLookMoreBaseInfoLl' and method 'clickLookMoreBaseInfo'");
    target.mLookMoreBaseInfoLl = (LinearLayout) view;
    view.setOnClickListener(new TeacherBaseInformationFragment$$ViewInjector$1(target));
    target.mBaseInfoLl = (LinearLayout) finder.findRequiredView(source, R.id.teacher_base_information_ll, "field 'mBaseInfoLl'");
    target.mTeacherIntroductionTv = (TextView) finder.findRequiredView(source, R.id.teacher_introduction_tv, "field 'mTeacherIntroductionTv'");
    target.mTeacherIntroductionLl = (LinearLayout) finder.findRequiredView(source, R.id.teacher_introduction_ll, "field 'mTeacherIntroductionLl'");
    target.mGloryIslv = (InScrollListView) finder.findRequiredView(source, R.id.teacher_glory_islv, "field 'mGloryIslv'");
    target.mGloryContainerLl = (LinearLayout) finder.findRequiredView(source, R.id.glory_container_ll, "field 'mGloryContainerLl'");
    target.mTeacherSchoolTv = (TextView) finder.findRequiredView(source, R.id.teacher_school_tv, "field 'mTeacherSchoolTv'");
    target.gloryTitleTv = (TextView) finder.findRequiredView(source, R.id.tv_glory_title, "field 'gloryTitleTv'");
    target.teachLocationTv = (TextView) finder.findRequiredView(source, R.id.teach_location_tv, "field 'teachLocationTv'");
    target.teacherVideoIgv = (InnerGridView) finder.findRequiredView(source, R.id.igv_teacher_videos, "field 'teacherVideoIgv'");
  }

  /**
   * Nulls every view field that inject assigned, so the fragment holds no view objects afterwards;
   * the click listener set on the look-more row is not removed here.
   */
  public static void reset(com.meltavex.teach.android.fragment.teacher.detail.TeacherBaseInformationFragment target) {
    target.mTeacherCoursesFl = null;
    target.mTeacherAddressTv = null;
    target.mTeacherOrganizationTv = null;
    target.mTeacherAuthContainerFl = null;
    target.mTeacherIdentityTv = null;
    target.mTeacherScopeAddressTv = null;
    target.mTeachModeTv = null;
    target.mTeacherTypeTv = null;
    target.mTeacherBaseInfoContainerLl = null;
    target.mLookMoreBaseInfoTv = null;
    target.mLookMoreBaseInfoLl = null;
    target.mBaseInfoLl = null;
    target.mTeacherIntroductionTv = null;
    target.mTeacherIntroductionLl = null;
    target.mGloryIslv = null;
    target.mGloryContainerLl = null;
    target.mTeacherSchoolTv = null;
    target.gloryTitleTv = null;
    target.teachLocationTv = null;
    target.teacherVideoIgv = null;
  }
}
