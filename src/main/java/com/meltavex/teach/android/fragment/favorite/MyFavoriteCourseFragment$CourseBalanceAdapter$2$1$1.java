/*
 * Shows the dispose_PackageCourse_havebuy string as a toast. The enrollment check reply posts this
 * to the UI handler when ifCanEnroll is 2, so the toast runs on the UI thread.
 */
package com.meltavex.teach.android.fragment.favorite;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;

class MyFavoriteCourseFragment$CourseBalanceAdapter$2$1$1 implements Runnable{
	final MyFavoriteCourseFragment$CourseBalanceAdapter$2$1 parent;
	
	MyFavoriteCourseFragment$CourseBalanceAdapter$2$1$1(MyFavoriteCourseFragment$CourseBalanceAdapter$2$1 parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		AppMethods.showToast(R.string.dispose_PackageCourse_havebuy);
	}
	
	
	
}
