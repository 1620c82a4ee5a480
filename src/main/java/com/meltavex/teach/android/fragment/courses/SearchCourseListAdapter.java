/*
 * Expandable list adapter for course categories. Each group row shows a category's name and icon,
 * and each group has exactly one child row holding a grid of that category's courses.
 * setCourseTypes replaces the category list and tells the list to redraw. getChildView passes the
 * category's courses to the ChildGridAdapter kept on the row's grid. Each child row view therefore
 * gets one grid adapter, which is refilled on every bind.
 */
package com.meltavex.teach.android.fragment.courses;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.personal.CourseType;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseListAdapter extends BaseExpandableListAdapter {
	/**
	 * Package-visible so the grid adapter and its click listener can use it to inflate cells and
	 * start the search screen.
	 */
	Context mContext;
	private ArrayList mCourseTypes;

	public SearchCourseListAdapter(Context context) {
		mContext = context;
		mCourseTypes = new ArrayList();

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {

		SearchCourseListAdapter$ChildHolder holder;
		if (convertView == null) {
			holder = new SearchCourseListAdapter$ChildHolder(this);
			convertView = View.inflate(mContext, R.layout.search_course_list_child_item, null);
			ButterKnife.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SearchCourseListAdapter$ChildHolder) convertView.getTag();
		}

		// groupPosition must be below getGroupCount. childPosition is not used, since each group
		// has a single child.
		List courses = ((CourseType) mCourseTypes.get(groupPosition)).courses;

		SearchCourseListAdapter$ChildGridAdapter adapter = (SearchCourseListAdapter$ChildGridAdapter) holder.gridView.getAdapter();
		// A new row's grid has no adapter yet. A recycled row keeps its adapter and only the
		// course list is swapped; for example, a row moved from group 0 to group 2 gets group 2's
		// courses.
		if (adapter == null) {
			adapter = new SearchCourseListAdapter$ChildGridAdapter(this);
			holder.gridView.setAdapter(adapter);
			adapter.setCourses(courses);
		} else {
			adapter.setCourses(courses);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// One child per group, because that single grid row holds all of the group's courses.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return mCourseTypes.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		SearchCourseListAdapter$GroupHolder holder;
		if (convertView == null) {
			holder = new SearchCourseListAdapter$GroupHolder(this);
			convertView = View.inflate(mContext, R.layout.search_course_list_group_item, null);
			ButterKnife.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (SearchCourseListAdapter$GroupHolder) convertView.getTag();
		}
		CourseType type = (CourseType) mCourseTypes.get(groupPosition);
		holder.name.setText(type.name);
		convertView.setOnClickListener(new SearchCourseListAdapter$1(this));

		holder.icon.loadImage(type.iconUrl);
		Log.d("alex", " url is " + type.iconUrl);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	public void setCourseTypes(List courseTypes) {
		mCourseTypes.clear();
		// With null or empty input the list just stays cleared. The notify still runs, so the list
		// shows no groups.
		if (courseTypes != null && courseTypes.size() > 0) {
			mCourseTypes.addAll(courseTypes);
		}
		notifyDataSetChanged();
	}

}
