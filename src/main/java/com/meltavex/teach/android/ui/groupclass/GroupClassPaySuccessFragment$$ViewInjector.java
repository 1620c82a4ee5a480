/*
 * Binds the pay-success fragment's views from a source object through a ButterKnife Finder, and
 * clears them again. inject casts each view found by numeric id to its field's type, and
 * findRequiredView fails when an id is missing. It then attaches the debounced listener that sends
 * clicks to clickGotoOrderBtn. reset nulls the six view fields and leaves that listener in place.
 */
package com.meltavex.teach.android.ui.groupclass;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.titlebar.TitleBar;

public class GroupClassPaySuccessFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, GroupClassPaySuccessFragment fragment, Object source) {
		fragment.mGroupClassPaySuccessTb = (TitleBar) finder.findRequiredView(source, 2131231205, "field 'mGroupClassPaySuccessTb'");
		fragment.mPayResultTv = (TextView) finder.findRequiredView(source, 2131231206, "field 'mPayResultTv'");
		fragment.mClassNameTv = (TextView) finder.findRequiredView(source, 2131231185, "field 'mClassNameTv'");
		fragment.mClassTotalTimeTv = (TextView) finder.findRequiredView(source, 2131231187, "field 'mClassTotalTimeTv'");
		fragment.mClassPositionTv = (TextView) finder.findRequiredView(source, 2131231191, "field 'mClassPositionTv'");
		fragment.mClassInfoLl = (RelativeLayout) finder.findRequiredView(source, 2131231207, "field 'mClassInfoLl'");
		// The button itself is not kept in a field; only its listener holds the fragment.
		finder.findRequiredView(source, 2131231208, "method 'clickGotoOrderBtn'").setOnClickListener(new GroupClassPaySuccessFragment$$ViewInjector$1(fragment));
	}

	public static void reset(GroupClassPaySuccessFragment fragment) {
		fragment.mGroupClassPaySuccessTb = null;
		fragment.mPayResultTv = null;
		fragment.mClassNameTv = null;
		fragment.mClassTotalTimeTv = null;
		fragment.mClassPositionTv = null;
		fragment.mClassInfoLl = null;
	}
}
