/*
 * Reads every stored favorite course row in a background database request, then copies the rows
 * into the fragment's adapter, shows the fragment's dialog and asks the fragment to load page 0
 * from the network.
 */
package com.meltavex.teach.android.fragment.favorite;

import com.activeandroid.query.Select;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

class MyFavoriteCourseFragment$2 extends BusinessDBInUiRequest {
	final MyFavoriteCourseFragment fragment;

	MyFavoriteCourseFragment$2(MyFavoriteCourseFragment fragment,
			Object tag) {
		super(tag);
		this.fragment = fragment;
	}

	/**
	 * The rows are copied into a fresh list before they replace the adapter items; addAll throws
	 * on a null list.
	 */
	public void refreshCourses(Object tag, List courses) {
		ArrayList courseList = new ArrayList();
		courseList.addAll(courses);
		this.fragment.adapter.replaceItems(courseList);
		Methods.showDialog(this.fragment.mContext, this.fragment.dialog);
		this.fragment.loadPage(0);
	}

	@Override
	public Object dbOperation(Object tag) {
		return queryFavoriteCourses(tag);
	}

	public List<FavoriteCourseModel> queryFavoriteCourses(Object tag) {
		return new Select().from(FavoriteCourseModel.class)
				.execute();
	}

	/**
	 * The cast expects the List that dbOperation returned.
	 */
	@Override
	public void onDbOperationFinishInUI(Object tag, Object result) {
		refreshCourses(tag, (List) result);
	}
}
