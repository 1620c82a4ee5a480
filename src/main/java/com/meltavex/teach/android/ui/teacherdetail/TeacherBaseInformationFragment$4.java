/*
 * Listener that downloadHeadImage passes to DownloadFileManager. All four callback bodies are
 * empty, so the start, progress, error and completion of the avatar download leave the fragment
 * unchanged.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import com.meltavex.teach.android.utils.download.DownloadFileBaseInfo;
import com.meltavex.teach.android.utils.download.DownloadFileListener;

class TeacherBaseInformationFragment$4 implements DownloadFileListener {
	final TeacherBaseInformationFragment ownerFragment;

	TeacherBaseInformationFragment$4(TeacherBaseInformationFragment fragment) {
		this.ownerFragment = fragment;
	}

	@Override
	public void onStart(DownloadFileBaseInfo d) {

	}

	@Override
	public void onProgress(DownloadFileBaseInfo d, int total, int currentSize) {

	}

	@Override
	public void onError(DownloadFileBaseInfo d) {

	}

	@Override
	public void onComplete(DownloadFileBaseInfo d) {

	}
}
