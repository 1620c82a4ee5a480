/*
 * Drives an expandable list whose groups are course categories and whose single child row per
 * group is a grid of that category's courses. setGroups copies the category list and redraws.
 * getGroupView shows the title and an arrow for the expanded state, and getChildView reuses or
 * creates the grid adapter and hands it the group's courses. The grid adapters read the context,
 * click listener, selection map and name fields from this object whenever they bind a cell.
 */
package com.meltavex.teach.android.fragment.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import butterknife.ButterKnife;

import com.meltavex.teach.android.fragment.personal.CourseType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseCategoryDetailAdapter extends BaseExpandableListAdapter {
	private ArrayList groups;
	Context mContext;

	/**
	 * Grid column count; 0 means getChildView leaves the grid's own column setting alone.
	 */
	private int column;

	public CourseCategoryDetailAdapter(Context context) {
		mContext = context;
		groups = new ArrayList();
	}

	CourseCategoryDetailAdapter$OnChildItemClickListener onChildItemClickListener;

	public void setOnChildItemClickListener(
			CourseCategoryDetailAdapter$OnChildItemClickListener onChildItemClickListener) {
		this.onChildItemClickListener = onChildItemClickListener;
	}

	Map selectionMap;

	/**
	 * Keeps the caller's map itself, not a copy; changes to it appear only when rows are next
	 * bound, for example after setGroups.
	 */
	public void setSelectionMap(Map selectMap) {
		this.selectionMap = selectMap;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	String name;

	@Override
	public Object getChild(int arg0, int arg1) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return (long) childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		CourseCategoryDetailAdapter$ChildHolder holder;
		if (convertView == null) {
			holder = new CourseCategoryDetailAdapter$ChildHolder(this);
			convertView = View.inflate(mContext, 2130903238, null);
			ButterKnife.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CourseCategoryDetailAdapter$ChildHolder) convertView.getTag();
		}
		if (column != 0) {
			holder.gridView.setNumColumns(column);
		}
		List data = ((CourseType) groups.get(groupPosition)).courses;
		// The grid's adapter must be a ChildGridAdapter; a recycled row keeps its adapter, which
		// just receives the new group's courses.
		CourseCategoryDetailAdapter$ChildGridAdapter gridAdapter = (CourseCategoryDetailAdapter$ChildGridAdapter) holder.gridView
				.getAdapter();
		if (gridAdapter == null) {
			CourseCategoryDetailAdapter$ChildGridAdapter adapter = new CourseCategoryDetailAdapter$ChildGridAdapter(this);
			holder.gridView.setAdapter(adapter);
			adapter.setCourses(data);
		} else {
			gridAdapter.setCourses(data);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int arg0) {
		// Each category has exactly one child row, the grid holding all of its courses.
		return 1;
	}

	@Override
	public Object getGroup(int arg0) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return (long) groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		CourseCategoryDetailAdapter$GroupHolder holder;
		if (convertView == null) {
			holder = new CourseCategoryDetailAdapter$GroupHolder(this);
			convertView = View.inflate(mContext, 2130903239, null);
			ButterKnife.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CourseCategoryDetailAdapter$GroupHolder) convertView.getTag();
		}
		int groupThumb = 2130837800;
		if (isExpanded) {
			groupThumb = 2130837802;
		}
		holder.arrow.setImageResource(groupThumb);
		CourseType courseType = (CourseType) groups.get(groupPosition);
		holder.name.setText(courseType.name);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		// Child rows are not selectable as a whole; taps reach courses only through each grid
		// cell's own listener.
		return false;
	}

	/**
	 * Null or empty data clears the list.
	 */
	public void setGroups(List data) {
		groups.clear();
		if (data != null && data.size() > 0) {
			groups.addAll(data);
		}
		notifyDataSetChanged();
	}
}
