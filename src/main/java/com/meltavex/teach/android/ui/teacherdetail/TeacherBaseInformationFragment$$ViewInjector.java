/*
 * Binds the fragment's view fields to views found by id in the inflated layout, wires the
 * look-more row's click handler, and clears the same fields in reset. inject runs through
 * ButterKnife.inject in onCreateView, so after onCreateView returns every bound field is non-null,
 * and the fragment's later methods depend on that. findRequiredView throws, with a message naming
 * the field, when an id is missing from the layout. A layout change that drops one of these ids
 * therefore makes onCreateView throw instead of leaving a null field.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.FlowLayout;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.InnerGridView;

public class TeacherBaseInformationFragment$$ViewInjector {
	/**
	 * source is the root view passed from onCreateView, and finder looks each id up inside it.
	 * Each cast assumes the layout declares that widget class for the id. A different widget type
	 * throws ClassCastException.
	 */
	public static void inject(Finder finder, final TeacherBaseInformationFragment fragment, Object source) {
		fragment.mTeacherCoursesFl = (FlowLayout)finder.findRequiredView(source, R.id.teacher_courses_fl, "field 'mTeacherCoursesFl'");
		fragment.mTeacherSchoolVerifyTv = (TextView)finder.findRequiredView(source, R.id.teacher_school_verify_tv, "field 'mTeacherSchoolVerifyTv'");
		fragment.mTeacherTeachYearsTv = (TextView)finder.findRequiredView(source, R.id.teacher_teach_years_tv, "field 'mTeacherTeachYearsTv'");
		fragment.mTeacherAuthContainerFl = (FlowLayout)finder.findRequiredView(source, R.id.teacher_auth_container_fl, "field 'mTeacherAuthContainerFl'");
		fragment.mTeacherScopeAddressTv = (TextView)finder.findRequiredView(source, R.id.teacher_scope_address_tv, "field 'mTeacherScopeAddressTv'");
		fragment.mTeachModeTv = (TextView)finder.findRequiredView(source, R.id.teach_mode_tv, "field 'mTeachModeTv'");
		fragment.mTeacherTypeTv = (TextView)finder.findRequiredView(source, R.id.teacher_type_tv, "field 'mTeacherTypeTv'");
		fragment.mTeacherTeachTimesTv = (TextView)finder.findRequiredView(source, R.id.teacher_teach_times_tv, "field 'mTeacherTeachTimesTv'");
		fragment.mTeacherBaseInfoContainerLl = (LinearLayout)finder.findRequiredView(source, R.id.teacher_base_info_container_ll, "field 'mTeacherBaseInfoContainerLl'");
		fragment.mLookMoreBaseInfoTv = (TextView)finder.findRequiredView(source, R.id.look_more_base_info_tv, "field 'mLookMoreBaseInfoTv'");
		// One lookup serves both the field and the click binding, so the description string names
		// both. The same view instance then receives the listener.
		View view = finder.findRequiredView(source, R.id.look_more_base_info_ll, "field 'mLookMoreBaseInfoLl' and method 'clickLookMoreBaseInfo'");
		fragment.mLookMoreBaseInfoLl = (LinearLayout)view;
		// The listener holds the fragment, so the fragment stays reachable for as long as this row
		// and its listener are alive.
		view.setOnClickListener(new TeacherBaseInformationFragment$$ViewInjector$1(fragment));
		fragment.mBaseInfoLl = (LinearLayout)finder.findRequiredView(source, R.id.base_info_ll, "field 'mBaseInfoLl'");
		fragment.mTeacherIntroductionTv = (TextView)finder.findRequiredView(source, R.id.teacher_introduction_tv, "field 'mTeacherIntroductionTv'");
		fragment.mTeacherIntroductionLl = (LinearLayout)finder.findRequiredView(source, R.id.teacher_introduction_ll, "field 'mTeacherIntroductionLl'");
		fragment.mGloryIslv = (InScrollListView)finder.findRequiredView(source, R.id.glory_islv, "field 'mGloryIslv'");
		fragment.mGloryContainerLl = (LinearLayout)finder.findRequiredView(source, R.id.glory_container_ll, "field 'mGloryContainerLl'");
		fragment.mTeacherSchoolTv = (TextView)finder.findRequiredView(source, R.id.teacher_school_tv, "field 'mTeacherSchoolTv'");
		fragment.gloryTitleTv = (TextView)finder.findRequiredView(source, R.id.glory_tv, "field 'gloryTitleTv'");
		fragment.teachLocationTv = (TextView)finder.findRequiredView(source, R.id.teach_location_tv, "field 'teachLocationTv'");
		fragment.teacherVideoIgv = (InnerGridView)finder.findRequiredView(source, R.id.teacher_video_igv, "field 'teacherVideoIgv'");
	}

	/**
	 * Sets each field assigned by inject back to null, so the fragment no longer refers to the
	 * views. The click listener on the look-more row is left attached. After this runs, nothing
	 * that touches these fields may execute, including Runnables the fragment has posted.
	 */
	public static void reset(TeacherBaseInformationFragment fragment) {
		fragment.mTeacherCoursesFl = null;
		fragment.mTeacherSchoolVerifyTv = null;
		fragment.mTeacherTeachYearsTv = null;
		fragment.mTeacherAuthContainerFl = null;
		fragment.mTeacherScopeAddressTv = null;
		fragment.mTeachModeTv = null;
		fragment.mTeacherTypeTv = null;
		fragment.mTeacherTeachTimesTv = null;
		fragment.mTeacherBaseInfoContainerLl = null;
		fragment.mLookMoreBaseInfoTv = null;
		fragment.mLookMoreBaseInfoLl = null;
		fragment.mBaseInfoLl = null;
		fragment.mTeacherIntroductionTv = null;
		fragment.mTeacherIntroductionLl = null;
		fragment.mGloryIslv = null;
		fragment.mGloryContainerLl = null;
		fragment.mTeacherSchoolTv = null;
		fragment.gloryTitleTv = null;
		fragment.teachLocationTv = null;
		fragment.teacherVideoIgv = null;
	}
}
