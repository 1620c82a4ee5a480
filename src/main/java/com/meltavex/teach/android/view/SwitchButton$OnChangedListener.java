/*
 * Callback SwitchButton calls with the touched view and its new checked state.
 */
package com.meltavex.teach.android.view;

import android.view.View;

public interface SwitchButton$OnChangedListener {

	public void onChanged(View view, boolean checkState);
}
