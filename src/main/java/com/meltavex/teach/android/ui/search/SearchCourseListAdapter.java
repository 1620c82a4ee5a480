/*
 * Drives an expandable list of course types: each group row shows a type's name and icon, and each
 * group has exactly one child row that holds a grid of that type's courses. setCourseTypes
 * replaces the data and refreshes the list. getChildView reuses the grid's ChildGridAdapter when
 * the recycled row already has one and hands it the group's courses. The context passed to the
 * constructor is shared with ChildGridAdapter through mContext for inflating views and starting
 * activities.
 */
package com.meltavex.teach.android.ui.search;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import butterknife.ButterKnife;

import com.meltavex.teach.android.ui.profile.CourseType;

import java.util.ArrayList;
import java.util.List;

public class SearchCourseListAdapter extends BaseExpandableListAdapter {

	public boolean enabled = true;

	/**
	 * Package-visible so ChildGridAdapter can inflate its cells and launch the search result
	 * screen with the same context.
	 */
	Context mContext;

	private ArrayList courseTypes; // 获得的课程类型列表

	public SearchCourseListAdapter(Context ctx) {
		mContext = ctx;
		courseTypes = new ArrayList();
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
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildHolder child;
		if (convertView == null) {
			child = new ChildHolder(this);
			convertView = View.inflate(mContext, 2130903309, null);
			ButterKnife.inject(child, convertView);
			convertView.setTag(child);
		} else {
			child = (ChildHolder) convertView.getTag();
		}

		// Each group has one child, so the group position alone picks the course list shown in the
		// grid.
		List mCourses = ((CourseType) courseTypes.get(groupPosition)).courses;

		ChildGridAdapter adapter = (ChildGridAdapter) child.gridView
				.getAdapter();
		// The first bind of a row installs a new grid adapter. Later binds of that recycled row
		// reuse it and only swap its courses: a row that showed group 0 and now shows group 2 gets
		// group 2's courses.
		if (adapter == null) {
			adapter = new ChildGridAdapter(this);
			child.gridView.setAdapter(adapter);
			adapter.setCourses(mCourses);
		} else {
			adapter.setCourses(mCourses);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// view有一个view类的大小，子视图一般为一个grid,以及grid的内容可以很多，因此将其塞在一个child里，即只有一个child
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return courseTypes.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupHolder group;
		if (convertView == null) {
			group = new GroupHolder(this);
			convertView = View.inflate(mContext, 2130903311, null);
			ButterKnife.inject(group, convertView);
			convertView.setTag(group);
		} else {
			group = (GroupHolder) convertView.getTag();
		}

		// The cast assumes every item passed to setCourseTypes is a CourseType.
		final CourseType courseType = (CourseType) courseTypes
				.get(groupPosition);

		group.name.setText(courseType.name);

		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});

		// 下载大头像
		group.icon.loadImage(courseType.url);
		Log.d("dana", " url is " + courseType.url);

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

	/**
	 * 设置课程类型列表并刷新视图
	 * 
	 * @param mCourseTypes
	 */
	public void setCourseTypes(List mCourseTypes) {
		// Clearing first means a null or empty list leaves no groups: passing null after three
		// types makes getGroupCount return 0.
		courseTypes.clear();
		if (mCourseTypes != null && mCourseTypes.size() > 0) {
			courseTypes.addAll(mCourseTypes);
		}
		notifyDataSetChanged();
	}

}
