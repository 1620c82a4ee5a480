/*
 * Looks up eight row views in a group-class list row and stores them in the fields of a
 * GroupClassAdapter.ViewHolder, then clears those fields again. inject fills each field by calling
 * findRequiredView with an integer id and a field description, then casting the result to the
 * field's widget type. reset sets the same eight fields back to null, so the holder no longer
 * refers to the row's views.
 */
package com.meltavex.teach.android.fragment.groupclass;

import android.view.View;

import butterknife.ButterKnife;

public class GroupClassAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is cast straight to the field's declared type, so an id that resolves to a
   * different widget class fails with a ClassCastException at that assignment.
   */
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.groupclass.GroupClassAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131231131, "field 'mClassPriceTv'");
    target.mClassPriceTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131231132, "field 'mClassNameTv'");
    target.mClassNameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131231134, "field 'mClassTotalTimeTv'");
    target.mClassTotalTimeTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131231135, "field 'mClassOpenTimeTv'");
    target.mClassOpenTimeTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131231139, "field 'mClassPositionTv'");
    target.mClassPositionTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131231128, "field 'mClassContentRl'");
    target.mClassContentRl = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, 2131231458, "field 'mLookMoreInfoTv'");
    target.mLookMoreInfoTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, 2131231148, "field 'mEnrollTv'");
    target.mEnrollTv = (android.widget.TextView) view;
  }

  /**
   * Only nulls the holder's references in the same order inject assigned them; the views
   * themselves are left unchanged.
   */
  public static void reset(com.meltavex.teach.android.fragment.groupclass.GroupClassAdapter.ViewHolder target) {
    target.mClassPriceTv = null;
    target.mClassNameTv = null;
    target.mClassTotalTimeTv = null;
    target.mClassOpenTimeTv = null;
    target.mClassPositionTv = null;
    target.mClassContentRl = null;
    target.mLookMoreInfoTv = null;
    target.mEnrollTv = null;
  }
}
