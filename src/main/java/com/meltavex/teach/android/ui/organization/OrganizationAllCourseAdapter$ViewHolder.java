/*
 * Holds the views of one course row, so the adapter can rebind a recycled row without looking the
 * views up again. The constructor fills every annotated field from the given row view through
 * ButterKnife.
 */
package com.meltavex.teach.android.ui.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;

class OrganizationAllCourseAdapter$ViewHolder
{

	@InjectView(R.id.take_class_lesson_label_img)
	ImageView classLessonLabelImg;
	@InjectView(R.id.teach_course)
	TextView teachCourse;
	@InjectView(R.id.course_package_price)
	TextView coursePackagePrice;
	@InjectView(R.id.teach_teacher)
	TextView teachTeacher;
	@InjectView(R.id.teach_addredss)
	TextView teachAddress;
	@InjectView(R.id.bottom_btn)
	TextView btnDetail;
	@InjectView(R.id.tachaddres_text)
	TextView teachAddressText;
	@InjectView(R.id.teacher_ll)
	LinearLayout teacherLl;

	OrganizationAllCourseAdapter$ViewHolder(View view)
	{
		// The view passed in must be inflated from a layout that contains all eight ids, or
		// injection fails.
		ButterKnife.inject(this, view);
	}
}
