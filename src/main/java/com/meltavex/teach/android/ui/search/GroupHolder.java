/*
 * Caches the views of one group header row (its layout, name text and round icon) so getGroupView
 * can rebind a recycled row without looking the views up again.
 */
package com.meltavex.teach.android.ui.search;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;

class GroupHolder {

	final SearchCourseListAdapter adapter;

	GroupHolder(SearchCourseListAdapter outerAdapter) {
		adapter = outerAdapter;
	}

	@InjectView(R.id.layout)
	public RelativeLayout layout;
	
	@InjectView(R.id.text)
	public TextView name;

	@InjectView(R.id.icon)
	public RoundedImageView icon;
}
