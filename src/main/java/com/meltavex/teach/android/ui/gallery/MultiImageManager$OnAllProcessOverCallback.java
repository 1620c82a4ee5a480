/*
 * Callback that is told whether a whole batch of image compressions failed or succeeded.
 */
package com.meltavex.teach.android.ui.gallery;

public interface MultiImageManager$OnAllProcessOverCallback {
	public void onAllProcessFailed();
	public void onAllProcessSucceeded();
}
