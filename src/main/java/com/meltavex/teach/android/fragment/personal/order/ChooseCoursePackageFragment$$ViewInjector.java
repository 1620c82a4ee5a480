/*
 * Binds and releases the fragment's two view fields: inject looks up the title bar and the list
 * view in source through the ButterKnife finder as required views, each by a fixed id, and reset
 * sets both fields back to null.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.titlebar.TitleBar;

public class ChooseCoursePackageFragment$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final ChooseCoursePackageFragment fragment, Object source)
	{
		fragment.mTitleBar = ((TitleBar)finder.findRequiredView(source, 2131230850, "field 'mTitleBar'"));
		fragment.mCoursePackageList = ((ListView)finder.findRequiredView(source, 2131231080, "field 'mCoursePackageList'"));
	}

	public static void reset(ChooseCoursePackageFragment fragment)
	{
		fragment.mTitleBar = null;
		fragment.mCoursePackageList = null;
	}
}
