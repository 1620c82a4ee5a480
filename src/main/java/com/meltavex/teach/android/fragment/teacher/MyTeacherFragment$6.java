/*
 * Runnable posted by updateList. On the UI thread it copies teacherItems into the adapter, then
 * shows the empty-state header when there are no teachers and hides it otherwise.
 */
package com.meltavex.teach.android.fragment.teacher;

class MyTeacherFragment$6 implements Runnable {
	final MyTeacherFragment owner;

	MyTeacherFragment$6(MyTeacherFragment myteacherfragment) {
		super();
		owner = myteacherfragment;
	}

	@Override
	public void run() {
		owner.adapter.setData(owner.teacherItems);
		if (owner.teacherItems.size() > 0) {
			owner.hideEmptyView();
		} else {
			owner.showEmptyView();
		}
	}
}
