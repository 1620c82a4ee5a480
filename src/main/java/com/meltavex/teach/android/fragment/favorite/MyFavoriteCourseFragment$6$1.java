/*
 * Update button of the upgrade prompt: it closes the dialog, then starts an upgrade check with the
 * fragment's context and true.
 */
package com.meltavex.teach.android.fragment.favorite;

import android.view.View;

import com.meltavex.teach.android.upgrade.UpgradeManager;
import com.meltavex.teach.android.view.TeachDialog;

class MyFavoriteCourseFragment$6$1 implements View.OnClickListener{
	final MyFavoriteCourseFragment$6 parent;
	final TeachDialog dialog;
	


	MyFavoriteCourseFragment$6$1(MyFavoriteCourseFragment$6 parent, TeachDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		UpgradeManager.getInstance().checkUpgrade(parent.fragment.mContext,
				true);
	}
	
}
