/*
 * Opens a booking screen for the course. The model's isNew flag picks the screen, and a bundle of
 * teacher and course fields is built for it. Both branches start the screen from the adapter
 * fragment's activity, without asking for a result.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.fragment.teacher.OrderCourseFragment;
import com.meltavex.teach.android.fragment.teacher.detail.NewOrderCourseFragment;

class MyFavoriteCourseFragment$CourseBalanceAdapter$13 implements
		View.OnClickListener {
	final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
	final FavoriteCourseModel model;

	MyFavoriteCourseFragment$CourseBalanceAdapter$13(
			MyFavoriteCourseFragment$CourseBalanceAdapter adapter,
			FavoriteCourseModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// An isNew of 1 goes to NewOrderCourseFragment with the full field set, including course
		// and model names, extraDuration and the purchase id under perchase_id. courseId is
		// narrowed to int, so values outside the int range are truncated.
		if (model.isNew == 1) {
			bundle.putLong("teacher_id", model.teacherId);
			bundle.putString("teacher_head", model.teacherHead);
			bundle.putString("teacher_name", model.teacherName);
			bundle.putInt("course_id", (int) model.courseId);
			bundle.putString("course_name", model.courseName);
			bundle.putInt("model_id", model.modelId);
			bundle.putString("model_name", model.modelName);
			bundle.putInt("extraDuration", model.extraDuration);
			bundle.putLong("perchase_id", model.purchaseId);
			TerminalActivity.showFragment(adapter.fragment.getActivity(),
					NewOrderCourseFragment.class, bundle);
		} else if (model.isNew == 0) {
			bundle.putLong("teacher_id", model.teacherId);
			bundle.putString("teacher_name", model.teacherName);
			bundle.putString("teacher_head", model.teacherHead);
			bundle.putInt("model_id", model.modelId);
			bundle.putInt("course_id", (int) model.courseId);
			TerminalActivity.showFragment(adapter.fragment.getActivity(),
					OrderCourseFragment.class, bundle);
		}
	}
}
