/*
 * Feeds a grid of course names for one course type: setCourses copies a list into the adapter's
 * own list and refreshes it. getView binds each cell through a recycled InnerChildHolder and makes
 * a tap on the name open SearchResultActivity with that course name and empty keywords. It then
 * closes the current screen when the context is an Activity. The context comes from the parent
 * SearchCourseListAdapter's mContext field.
 */
package com.meltavex.teach.android.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import com.meltavex.teach.android.ui.profile.Course;

import java.util.ArrayList;
import java.util.List;

class ChildGridAdapter extends BaseAdapter {

	/**
	 * Own copy of the courses, so adding or removing items in the caller's list does not change
	 * the grid until setCourses runs again.
	 */
	private ArrayList courses = new ArrayList();

	final SearchCourseListAdapter adapter;

	public ChildGridAdapter(SearchCourseListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View root, ViewGroup parent) {

		InnerChildHolder child;

		// A null root means no recycled cell: inflate one, bind its views into a new holder and
		// store the holder as the tag so later binds skip the lookup.
		if (root == null) {
			child = new InnerChildHolder(this);
			root = View.inflate(adapter.mContext, 2130903310, null);
			ButterKnife.inject(child, root);
			root.setTag(child);
		} else {
			child = (InnerChildHolder) root.getTag();
		}

		final Course course = (Course) courses.get(position);

		// The listener is set on every bind, so a recycled cell opens the course it now shows and
		// not the one it showed before.
		child.name.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(adapter.mContext,
						SearchResultActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("keyWords", "");
				bundle.putString("courseName", course.name);
				intent.putExtras(bundle);
				adapter.mContext.startActivity(intent);
				// finish only applies when the context is an Activity; any other Context just
				// starts the result screen.
				if (adapter.mContext instanceof Activity) {
					((Activity) adapter.mContext).finish();
				}
			}
		});
		child.name.setText(course.name);
		return root;
	}

	/**
	 * A null or empty argument leaves the grid empty instead of failing.
	 */
	public void setCourses(List courses) {
		this.courses.clear();
		if (courses != null && courses.size() > 0) {
			this.courses.addAll(courses);
		}
		notifyDataSetChanged();
	}
}
