/*
 * Binds the no-vacancy fragment's views from a source object through a ButterKnife Finder, and
 * clears those bindings again. inject looks up each view by numeric id, casts it to the field's
 * type and stores it, then attaches the two debounced click listeners. findRequiredView fails for
 * any id that is missing, and the quoted text names the field or method involved. reset nulls the
 * seven view fields but does not remove the listeners already set on the views.
 */
package com.meltavex.teach.android.ui.groupclass;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.titlebar.TitleBar;

public class GroupClassNoVacancyFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, GroupClassNoVacancyFragment fragment, Object source) {
		fragment.mNoVacancyTb = (TitleBar) finder.findRequiredView(source, 2131231201, "field 'mNoVacancyTb'");
		fragment.mClassNameTv = (TextView) finder.findRequiredView(source, 2131231185, "field 'mClassNameTv'");
		fragment.mClassTotalTimeTv = (TextView) finder.findRequiredView(source, 2131231187, "field 'mClassTotalTimeTv'");
		fragment.mClassEnrollStateTv = (TextView) finder.findRequiredView(source, 2131231199, "field 'mClassEnrollStateTv'");
		fragment.mClassEnrollEndTimeTv = (TextView) finder.findRequiredView(source, 2131231193, "field 'mClassEnrollEndTimeTv'");
		fragment.mClassPriceTv = (TextView) finder.findRequiredView(source, 2131231184, "field 'mClassPriceTv'");
		fragment.mOtherClassLl = (LinearLayout) finder.findRequiredView(source, 2131231202, "field 'mOtherClassLl'");
		// These two views are not stored in fields; only the listeners attached to them keep a
		// reference to the fragment.
		finder.findRequiredView(source, 2131231203, "method 'clickLookMoreClassLl'").setOnClickListener(new GroupClassNoVacancyFragment$$ViewInjector$1(fragment));
		finder.findRequiredView(source, 2131231204, "method 'clickReturnTeacherDetailBtn'").setOnClickListener(new GroupClassNoVacancyFragment$$ViewInjector$2(fragment));
	}

	public static void reset(GroupClassNoVacancyFragment fragment) {
		fragment.mNoVacancyTb = null;
		fragment.mClassNameTv = null;
		fragment.mClassTotalTimeTv = null;
		fragment.mClassEnrollStateTv = null;
		fragment.mClassEnrollEndTimeTv = null;
		fragment.mClassPriceTv = null;
		fragment.mOtherClassLl = null;
	}
}
