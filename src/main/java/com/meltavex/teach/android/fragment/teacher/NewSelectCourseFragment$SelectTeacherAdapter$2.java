/*
 * Click handler for a row whose status is 1. It opens an order screen for that course, and the
 * row's isNew flag decides which screen opens and which arguments it gets.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.courses.AppointmentItem;
import com.meltavex.teach.android.fragment.teacher.detail.NewOrderCourseFragment;

class NewSelectCourseFragment$SelectTeacherAdapter$2
	implements android.view.View.OnClickListener
{

	final NewSelectCourseFragment$SelectTeacherAdapter adapter;
	final AppointmentItem item;

	NewSelectCourseFragment$SelectTeacherAdapter$2(NewSelectCourseFragment$SelectTeacherAdapter adapter, AppointmentItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		Bundle bundle = new Bundle();
		// isNew 1 opens NewOrderCourseFragment with the fragment's teacher id, the model name, the
		// row's timeLong as extraDuration and its purchase id. isNew 0 opens OrderCourseFragment
		// with the row's ownerId as teacher id. Any other value opens nothing.
		if (item.isNew == 1)
		{
			bundle.putLong("teacher_id", adapter.fragment.teacherId);
			bundle.putString("teacher_head", item.headUrl);
			bundle.putString("teacher_name", item.teacherName);
			bundle.putInt("course_id", item.courseId);
			bundle.putString("course_name", item.courseName);
			bundle.putInt("model_id", item.modelId);
			bundle.putString("model_name", item.modelName);
			bundle.putInt("extraDuration", item.timeLong);
			bundle.putLong("perchase_id", item.purchaseId);
			// Starts from the fragment's activity, while the other row handlers use the adapter's
			// stored context.
			TerminalActivity.startFragment(adapter.fragment.getActivity(), NewOrderCourseFragment.class, bundle);
		} else
		if (item.isNew == 0)
		{
			bundle.putLong("teacher_id", item.ownerId);
			bundle.putString("teacher_name", item.teacherName);
			bundle.putString("teacher_head", item.headUrl);
			bundle.putInt("model_id", item.modelId);
			bundle.putInt("course_id", item.courseId);
			TerminalActivity.startFragment(adapter.fragment.getActivity(), OrderCourseFragment.class, bundle);
		}
	}
}
