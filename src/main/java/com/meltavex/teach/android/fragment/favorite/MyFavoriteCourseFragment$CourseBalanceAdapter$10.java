/*
 * Opens the favorite course detail screen for result from the adapter's fragment. The whole model
 * is passed as a serializable under courseBalance, with request code 12289, which is the same code
 * the hour detail and order detail handlers use.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;

class MyFavoriteCourseFragment$CourseBalanceAdapter$10 implements
		View.OnClickListener {
	final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
	final FavoriteCourseModel model;

	MyFavoriteCourseFragment$CourseBalanceAdapter$10(
			MyFavoriteCourseFragment$CourseBalanceAdapter adapter,
			FavoriteCourseModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("courseBalance", model);
		TerminalActivity.showFragmentForResult(adapter.fragment,
				FavoriteCourseDetailFragment.class, bundle,
				12289);
	}
}
