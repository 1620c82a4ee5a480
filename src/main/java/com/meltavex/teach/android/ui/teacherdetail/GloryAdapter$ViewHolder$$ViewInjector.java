/*
 * Assigns the date, title and description TextViews of GloryAdapter.ViewHolder from views found in
 * a source through ButterKnife's Finder; reset sets them back to null.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class GloryAdapter$ViewHolder$$ViewInjector {
	/**
	 * Each lookup is required, so a missing id fails injection with the quoted field name.
	 */
	public static void inject(Finder finder, final GloryAdapter.ViewHolder target, Object source) {
		target.mGloryDateTv = (TextView) finder.findRequiredView(source, 2131231539, "field 'mGloryDateTv'");
		target.mGloryTitleTv = (TextView) finder.findRequiredView(source, 2131231540, "field 'mGloryTitleTv'");
		target.mGloryDescriptionTv = (TextView) finder.findRequiredView(source, 2131231541, "field 'mGloryDescriptionTv'");
	}
	public static void reset(GloryAdapter.ViewHolder target) {
		target.mGloryDateTv = null;
		target.mGloryTitleTv = null;
		target.mGloryDescriptionTv = null;
	}
}
