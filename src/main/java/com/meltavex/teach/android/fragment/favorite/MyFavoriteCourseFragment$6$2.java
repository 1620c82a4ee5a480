/*
 * Listener for the cancel button of the upgrade prompt; its click does nothing.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;

class MyFavoriteCourseFragment$6$2 implements View.OnClickListener{
	final MyFavoriteCourseFragment$6 parent;
	


	MyFavoriteCourseFragment$6$2(MyFavoriteCourseFragment$6 parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		
	}

	
}
