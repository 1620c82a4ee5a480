/*
 * Database request that rebuilds teacherItems from every cached TeacherModel row. Back on the UI
 * thread it refreshes the list and, if refreshAfter is set, asks the server for the current
 * teachers, whose reply goes to teacherListResponse.
 */
package com.meltavex.teach.android.fragment.teacher;

import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.service.ServiceProvider;

import java.util.Iterator;
import java.util.List;

class MyTeacherFragment$7 extends BusinessDBInUiRequest {
	final MyTeacherFragment owner;
	final boolean refreshAfter;

	MyTeacherFragment$7(MyTeacherFragment myteacherfragment, Object obj, boolean flag) {
		super(obj);
		owner = myteacherfragment;
		refreshAfter = flag;
	}

	@Override
	public Object dbOperation(Object obj) {
		List list = TeacherModel.getAll();
		// Clearing first stops rows from doubling up when the cache is read more than once.
		owner.teacherItems.clear();
		TeacherModel teachermodel;
		TeacherItem teacheritem;
		for (Iterator iterator = list.iterator(); iterator.hasNext(); owner.teacherItems.add(teacheritem)) {
			teachermodel = (TeacherModel) iterator.next();
			teacheritem = TeacherItem.fromModel(teachermodel);
		}

		// Nothing is returned because the result lives in owner.teacherItems.
		return null;
	}

	@Override
	public void onDbOperationFinishInUI(Object obj, Object obj1) {
		owner.updateList();
		if (refreshAfter) {
			ServiceProvider.getMyTeachers(owner.teacherListResponse);
		}
	}
}
