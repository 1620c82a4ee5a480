/*
 * List adapter for the teacher rows. setData replaces the adapter's own copy of the items and
 * notifies the list. getView reuses a passed-in row together with its tagged holder, or else
 * inflates teacher_item and tags a new holder. It then binds the avatar, name and signature.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.teach.android.R;

import java.util.ArrayList;

class MyTeacherFragment$SelectTeacherAdapter extends BaseAdapter {
	/**
	 * This is a separate list from the fragment's teacherItems, and only setData changes it.
	 */
	private ArrayList items;
	private LoadOptions loadOptions;
	private Context mContext;
	private LayoutInflater inflater;
	final MyTeacherFragment owner;

	public MyTeacherFragment$SelectTeacherAdapter(MyTeacherFragment myteacherfragment, Context context) {
		super();
		items = new ArrayList();
		loadOptions = LoadOptions.defaultOptions();
		owner = myteacherfragment;
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		// The same default avatar shows while an image loads and when loading fails.
		loadOptions.failImage = R.drawable.common_default_head;
		loadOptions.stubImage = R.drawable.common_default_head;
	}

	public void setData(ArrayList arraylist) {
		items.clear();
		// Because the items are cleared and copied, later changes to the caller's list reach the
		// adapter only when setData is called again.
		items.addAll(arraylist);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are only positions, so they do not stay stable across setData.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		MyTeacherFragment$SelectTeacherAdapter$ViewHolder obj;
		TeacherItem teacheritem;

		if (view != null) {
			obj = (MyTeacherFragment$SelectTeacherAdapter$ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.teacher_item, viewgroup, false);
			obj = new MyTeacherFragment$SelectTeacherAdapter$ViewHolder(this, view);
			view.setTag(obj);
		}

		teacheritem = (TeacherItem) getItem(i);
		obj.mTeacherHead.loadImage(teacheritem.headUrl, loadOptions, null);
		obj.mTeacherName.setText(teacheritem.name);
		obj.mTeacherInfo.setText(teacheritem.signature);
		// The last row hides its bottom divider. With 3 items, row 2 hides it and rows 0 and 1
		// show it.
		if (i == -1 + getCount()) {
			obj.mBottomDivider.setVisibility(View.GONE);
		} else {
			// This is set explicitly because a recycled row may have been the last row before.
			obj.mBottomDivider.setVisibility(View.VISIBLE);
		}

		return view;
	}

}
