/*
 * Fills a ChooseCoursePackageFragment.ViewHolder with the nine child views of one list row, each
 * looked up in source through the ButterKnife finder as a required view by a fixed id, and reset
 * clears them all to null. ButterKnife.inject in the ViewHolder constructor reaches this class, so
 * a recycled row reuses these references instead of searching its views again.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ChooseCoursePackageFragment$ViewHolder$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final ChooseCoursePackageFragment.ViewHolder holder, Object source)
	{
		holder.mCoursePackageName = ((TextView)finder.findRequiredView(source, 2131231609, "field 'mCoursePackageName'"));
		holder.mTotal = ((TextView)finder.findRequiredView(source, 2131231539, "field 'mTotal'"));
		holder.mTimeLong = ((TextView)finder.findRequiredView(source, 2131231613, "field 'mTimeLong'"));
		holder.mMinus = ((Button)finder.findRequiredView(source, 2131231615, "field 'mMinus'"));
		holder.mBuyCourseTotalNum = ((TextView)finder.findRequiredView(source, 2131231616, "field 'mBuyCourseTotalNum'"));
		holder.mPlus = ((Button)finder.findRequiredView(source, 2131231617, "field 'mPlus'"));
		holder.mCourseCountLayout = ((LinearLayout)finder.findRequiredView(source, 2131231614, "field 'mCourseCountLayout'"));
		// The separator is stored as a plain View, so no cast is applied here.
		holder.mWideSeparator = finder.findRequiredView(source, 2131231618, "field 'mWideSeparator'");
		holder.mBuyCourse = ((Button)finder.findRequiredView(source, 2131231024, "field 'mBuyCourse'"));
	}

	public static void reset(ChooseCoursePackageFragment.ViewHolder holder)
	{
		holder.mCoursePackageName = null;
		holder.mTotal = null;
		holder.mTimeLong = null;
		holder.mMinus = null;
		holder.mBuyCourseTotalNum = null;
		holder.mPlus = null;
		holder.mCourseCountLayout = null;
		holder.mWideSeparator = null;
		holder.mBuyCourse = null;
	}
}
