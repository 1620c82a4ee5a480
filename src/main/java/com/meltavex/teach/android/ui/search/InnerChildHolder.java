/*
 * Caches the name text view of one grid cell, stored as the cell's tag by
 * ChildGridAdapter.getView.
 */
package com.meltavex.teach.android.ui.search;

import android.widget.TextView;

import butterknife.InjectView;

import com.meltavex.teach.android.R;

class InnerChildHolder{

	final ChildGridAdapter gridAdapter;

	InnerChildHolder(ChildGridAdapter outerClass) {
		gridAdapter = outerClass;
	}

	@InjectView(value = R.id.name)
	public TextView name;

}
