/*
 * Enroll button handler. It asks the service whether the model's teacher and group class can be
 * enrolled, with 1 as the third argument. The reply goes to a response object that keeps this
 * handler so it can reach the adapter and the model.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.service.ServiceProvider;

class MyFavoriteCourseFragment$CourseBalanceAdapter$2 implements
		View.OnClickListener {
	final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
	final FavoriteCourseModel model;

	MyFavoriteCourseFragment$CourseBalanceAdapter$2(
			MyFavoriteCourseFragment$CourseBalanceAdapter adapter,
			FavoriteCourseModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	public void onClick(View v) {
		ServiceProvider.checkCanEnroll(model.teacherId, model.groupClassId, 1, new MyFavoriteCourseFragment$CourseBalanceAdapter$2$1(this));
	}
}
