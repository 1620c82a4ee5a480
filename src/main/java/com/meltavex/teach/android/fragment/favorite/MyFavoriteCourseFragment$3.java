/*
 * Puts the fragment into its logged-out state. It shows the no-network icon, the not-logged-in
 * texts and the login button label, shows the login layout and hides the course list. It touches
 * views, so it has to run on the UI thread.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;

import com.meltavex.teach.android.R;

class MyFavoriteCourseFragment$3 implements Runnable {
	final MyFavoriteCourseFragment fragment;

	MyFavoriteCourseFragment$3(MyFavoriteCourseFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.mImageShow.setImageResource(R.drawable.common_no_network_icon);
		fragment.mCourseNullUpText.setText(R.string.no_login);
		fragment.mCourseNullDownText.setText(R.string.no_login_go_clip);
		fragment.mBtnUp.setText(R.string.login_now);
		fragment.mShowLoginLayout.setVisibility(View.VISIBLE);
		fragment.mFragmentListview.setVisibility(View.GONE);
	}
}
