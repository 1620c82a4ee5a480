/*
 * Runs on the UI thread after the glory response has been parsed. It hands teacherInfo.gloryItems
 * to gloryAdapter and shows the glory container only when that list holds at least one item.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.view.View;

class TeacherBaseInformationFragment$2$1 implements Runnable {
	final TeacherBaseInformationFragment$2 ownerResponse;

	TeacherBaseInformationFragment$2$1(TeacherBaseInformationFragment$2 o) {
		this.ownerResponse = o;
	}

	@Override
	public void run() {
		ownerResponse.ownerFragment.gloryAdapter.setItems(ownerResponse.ownerFragment.teacherInfo.gloryItems);
		if (ownerResponse.ownerFragment.teacherInfo.gloryItems.size() > 0) {
			ownerResponse.ownerFragment.mGloryContainerLl.setVisibility(View.VISIBLE);
		}
		else {
			ownerResponse.ownerFragment.mGloryContainerLl.setVisibility(View.GONE);
		}
	}
}
