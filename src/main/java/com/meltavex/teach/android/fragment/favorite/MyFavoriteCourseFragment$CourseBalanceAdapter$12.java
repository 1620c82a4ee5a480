/*
 * Passes its model to the adapter's openBuyCoursePackage; CourseBalanceAdapter$6 makes the same
 * call, so both views end in one method.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;

class MyFavoriteCourseFragment$CourseBalanceAdapter$12 implements
		View.OnClickListener {
	final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
	final FavoriteCourseModel model;

	MyFavoriteCourseFragment$CourseBalanceAdapter$12(
			MyFavoriteCourseFragment$CourseBalanceAdapter adapter,
			FavoriteCourseModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	public void onClick(View v) {
		adapter.openBuyCoursePackage(model);
	}
}
