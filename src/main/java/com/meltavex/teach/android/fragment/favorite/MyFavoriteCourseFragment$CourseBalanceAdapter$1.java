/*
 * Click handler for a course item. It opens the teacher detail screen for the model's teacher id,
 * using the adapter's context. A click that ClickUtil reports as a fast double click is dropped,
 * so a rapid second tap opens nothing.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.utils.ClickUtil;

class MyFavoriteCourseFragment$CourseBalanceAdapter$1 implements
		View.OnClickListener {
	final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
	final FavoriteCourseModel model;

	MyFavoriteCourseFragment$CourseBalanceAdapter$1(
			MyFavoriteCourseFragment$CourseBalanceAdapter adapter,
			FavoriteCourseModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	public void onClick(View v) {
		if (!ClickUtil.isFastDoubleClick())
			TeacherDetailInformationFragment.startTeacherDetail(
					adapter.mContext, model.teacherId);
	}
}
