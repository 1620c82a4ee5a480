/*
 * Click handler for a row whose status is 6. It builds the same bundle as the status 0 handler,
 * with the teacher, package, duration, discount, cost and amount, and opens the deposit payment
 * screen.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.courses.AppointmentItem;
import com.meltavex.teach.android.fragment.personal.addcourse.PayCourseDepositFragment;

class NewSelectCourseFragment$SelectTeacherAdapter$4
	implements android.view.View.OnClickListener
{

	final NewSelectCourseFragment$SelectTeacherAdapter adapter;
	final AppointmentItem item;

	NewSelectCourseFragment$SelectTeacherAdapter$4(NewSelectCourseFragment$SelectTeacherAdapter adapter, AppointmentItem item)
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
		// The teacher id comes from the row's ownerId here, while the status 0 handler uses the
		// fragment's teacher id.
		teacher.sessionId = item.ownerId;
		teacher.name = item.teacherName;
		bundle.putSerializable("teacher", teacher);
		bundle.putLong("favorite_id", item.packageRecordId);
		bundle.putInt("course_id", item.courseId);
		bundle.putInt("model_id", item.modelId);
		bundle.putString("course_name", item.courseName);
		bundle.putInt("course_time_long", item.totalTime);
		bundle.putInt("discount", item.discount);
		bundle.putDouble("course_cost", item.totalMoney);
		bundle.putString("course_package_name", item.packageName);
		bundle.putInt("amount", item.amount);
		// Set to 1 here, where the status 0 handler sets 0 under the same key.
		bundle.putInt("continue_pay", 1);
		TerminalActivity.startFragment(adapter.mContext, PayCourseDepositFragment.class, bundle);
	}
}
