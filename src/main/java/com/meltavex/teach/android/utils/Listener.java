/*
 * Callback interface with one no-argument, void onFinish method to implement.
 */
package com.meltavex.teach.android.utils;

public interface Listener {
	public void onFinish();
}
