/*
 * Writes each parsed favorite course to the local database inside a background database request,
 * and returns null as its result.
 */
package com.meltavex.teach.android.fragment.favorite;

import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.FavoriteCourseModel;

import java.util.ArrayList;
import java.util.Iterator;

class MyFavoriteCourseFragment$5$1 extends BusinessDBRequest {
	final MyFavoriteCourseFragment$5 parent;
	final ArrayList courses;

	MyFavoriteCourseFragment$5$1(MyFavoriteCourseFragment$5 parent, Object tag, ArrayList courses) {
		super(tag);
		this.parent = parent;
		this.courses = courses;
	}

	@Override
	public Object dbOperation(Object tag) {
		// Models are saved one at a time. If one save throws, the earlier ones stay stored and the
		// later ones are not saved. Any element that is not a FavoriteCourseModel fails the cast.
		Iterator i = courses.iterator();
		while (i.hasNext()) {
			((FavoriteCourseModel) i.next()).save();
		}
		return null;
	}

	@Override
	public void onDbOperationFinish(Object tag,
			Object result) {
	}
}
