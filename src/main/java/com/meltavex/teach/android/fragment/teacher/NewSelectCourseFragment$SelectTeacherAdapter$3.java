/*
 * Click handler for a row whose status is 3. It puts the teacher (the row's ownerId, name and head
 * image) and the course id, model id and course name into a bundle, then opens the course package
 * purchase screen.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.courses.AppointmentItem;
import com.meltavex.teach.android.fragment.personal.addcourse.BuyCoursePackageFragment;

class NewSelectCourseFragment$SelectTeacherAdapter$3
	implements android.view.View.OnClickListener
{

	final NewSelectCourseFragment$SelectTeacherAdapter adapter;
	final AppointmentItem item;

	NewSelectCourseFragment$SelectTeacherAdapter$3(NewSelectCourseFragment$SelectTeacherAdapter adapter, AppointmentItem item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view)
	{
		Bundle bundle = new Bundle();
		TeacherItem teacher = new TeacherItem();
		teacher.headUrl = item.headUrl;
		teacher.sessionId = item.ownerId;
		teacher.name = item.teacherName;
		bundle.putSerializable("teacher", teacher);
		// Always false from this screen; unlike the payment handlers, no package, price or
		// discount is passed.
		bundle.putBoolean("direct_back", false);
		bundle.putInt("course_id", item.courseId);
		bundle.putString("course_name", item.courseName);
		bundle.putInt("model_id", item.modelId);
		TerminalActivity.startFragment(adapter.mContext, BuyCoursePackageFragment.class, bundle);
	}
}
