/*
 * Assigns the course name and cost TextViews and the divider View of
 * OneToOneCourseAdapter.ViewHolder from views found in a source through ButterKnife's Finder;
 * reset sets them back to null.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class OneToOneCourseAdapter$ViewHolder$$ViewInjector {
	/**
	 * Each lookup is required, so a missing id fails injection with the quoted field name.
	 */
	public static void inject(Finder finder, final OneToOneCourseAdapter.ViewHolder target, Object source) {
		target.courseNameTv = (TextView) finder.findRequiredView(source, 2131231603, "field 'courseNameTv'");
		target.coursePriceTv = (TextView) finder.findRequiredView(source, 2131231602, "field 'coursePriceTv'");
		target.oneToOneDividerV = finder.findRequiredView(source, 2131231604, "field 'oneToOneDividerV'");
	}
	public static void reset(OneToOneCourseAdapter.ViewHolder target) {
		target.courseNameTv = null;
		target.coursePriceTv = null;
		target.oneToOneDividerV = null;
	}
}
