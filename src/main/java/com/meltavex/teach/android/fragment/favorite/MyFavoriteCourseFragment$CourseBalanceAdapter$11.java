/*
 * Opens the course hour detail screen for result from the adapter's fragment. The whole model is
 * passed serialized under the key courseBalance, with request code 12289. Only the target fragment
 * class differs from the handler that opens the favorite course detail screen with the same bundle
 * and code.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.fragment.wallet.CourseHourDetailFragment;

class MyFavoriteCourseFragment$CourseBalanceAdapter$11 implements
		View.OnClickListener {
	final MyFavoriteCourseFragment$CourseBalanceAdapter adapter;
	final FavoriteCourseModel model;

	MyFavoriteCourseFragment$CourseBalanceAdapter$11(
			MyFavoriteCourseFragment$CourseBalanceAdapter adapter,
			FavoriteCourseModel model) {
		this.adapter = adapter;
		this.model = model;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("courseBalance", model);
		TerminalActivity.showFragmentForResult(adapter.fragment,
				CourseHourDetailFragment.class, bundle,
				12289);
	}
}
