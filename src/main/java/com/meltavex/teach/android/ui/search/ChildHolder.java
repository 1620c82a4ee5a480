/*
 * Holds the inner grid of one child row, kept as the row's tag so a recycled row reuses the
 * lookup.
 */
package com.meltavex.teach.android.ui.search;

import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.InnerGridView;

class ChildHolder {

	final SearchCourseListAdapter adapter;

	ChildHolder(SearchCourseListAdapter adapter) {
		this.adapter = adapter;
	}

	@InjectView(R.id.grid)
	public InnerGridView gridView;

}
