/*
 * Opens the group class order detail screen for result from the adapter's fragment with request
 * code 12289. Unlike the detail handlers that serialize the whole model, it passes only the
 * purchase id and favorite id as longs, under the keys purchaseId and favoritId.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;

class MyFavoriteCourseFragment$CourseBalanceAdapter$4 implements
		View.OnClickListener {
	final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
	final FavoriteCourseModel model;

	MyFavoriteCourseFragment$CourseBalanceAdapter$4(
			MyFavoriteCourseFragment$CourseBalanceAdapter adapter,
			FavoriteCourseModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putLong("purchaseId", model.purchaseId);
		bundle.putLong("favoritId", model.favoriteId);
		TerminalActivity.showFragmentForResult(adapter.fragment,
				GroupClassOderDetailFragment.class, bundle,
				12289);
	}
}
