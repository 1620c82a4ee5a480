/*
 * Copies the two views that NewSelectCourseFragment needs out of its inflated layout into its
 * fields by id, casting each to its field type, and sets them back to null on reset; inject has to
 * run before the fragment uses either field.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

/**
 * view注入生成的类，请不要删除
 *
 */
public class NewSelectCourseFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.teacher.NewSelectCourseFragment target, Object source) {
		//获取布局中对象,只需要一个。
		View view = finder.findRequiredView(source, R.id.my_teacher_listview, "field 'mMyTeacherListview'");
		target.mMyTeacherListview = (RenrenPullToRefreshListView) (view);
		View view2 = finder.findRequiredView(source, R.id.my_teacher_tb, "field 'mMyTeacherTb'");
		target.mMyTeacherTb = (TitleBar) (view2);
	}
	public static void reset(NewSelectCourseFragment target) {
		target.mMyTeacherListview = null;
		target.mMyTeacherTb = null;
	}
}
