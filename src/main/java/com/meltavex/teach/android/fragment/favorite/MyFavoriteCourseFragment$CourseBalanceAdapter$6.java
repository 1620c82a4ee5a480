/*
 * Forwards the click to the adapter's openBuyCoursePackage with its model, as
 * CourseBalanceAdapter$12 does, using only the adapter and model given at construction.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;

import com.meltavex.teach.android.dao.module.FavoriteCourseModel;

class MyFavoriteCourseFragment$CourseBalanceAdapter$6 implements View.OnClickListener {

	final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
	final FavoriteCourseModel model;

	MyFavoriteCourseFragment$CourseBalanceAdapter$6(
			MyFavoriteCourseFragment$CourseBalanceAdapter adapter,
			FavoriteCourseModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	public void onClick(View v) {
		adapter.openBuyCoursePackage(model);
	}

}
