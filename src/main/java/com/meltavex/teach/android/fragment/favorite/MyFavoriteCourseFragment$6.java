/*
 * Builds the upgrade prompt on the fragment's activity and shows it. The update button gets a
 * listener that holds the dialog so it can dismiss it, and the cancel button gets a listener whose
 * click does nothing.
 */
package com.meltavex.teach.android.fragment.favorite;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.TeachDialog$Builder;

class MyFavoriteCourseFragment$6 implements Runnable{
	final MyFavoriteCourseFragment fragment;
	

	MyFavoriteCourseFragment$6(MyFavoriteCourseFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
        TeachDialog$Builder builde = new TeachDialog$Builder(fragment.getActivity());
        builde.setMessage("示例课堂支持全新组班课，立即升级？");
        TeachDialog dialog = builde.create();
        dialog.setPositiveButton(fragment.getString(R.string.update), new MyFavoriteCourseFragment$6$1(this,dialog));
        dialog.setNegativeButton(fragment.getString(R.string.cancel), new MyFavoriteCourseFragment$6$2(this));
        dialog.show();
	}
}
