/*
 * Binds the eight views of a group-class list row to the fields of a GroupClassAdapter.ViewHolder,
 * and clears them again. inject looks up each view by its resource id in source through the Finder
 * and casts it to the field's type. reset nulls those same fields so the holder no longer holds
 * the row's views.
 */
package com.meltavex.teach.android.ui.groupclass;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;

public class GroupClassAdapter$ViewHolder$$ViewInjector {
  /**
   * Every field uses findRequiredView, so a row layout that lacks any of these ids makes injection
   * fail rather than leave a null field. The quoted string names that field in the failure
   * message.
   */
  public static void inject(Finder finder, final GroupClassAdapter.ViewHolder target, Object source) {
    target.mClassPriceTv = (TextView) finder.findRequiredView(source, R.id.group_class_price_tv, "field 'mClassPriceTv'");
    target.mClassNameTv = (TextView) finder.findRequiredView(source, R.id.group_class_name_tv, "field 'mClassNameTv'");
    target.mClassTotalTimeTv = (TextView) finder.findRequiredView(source, R.id.group_class_total_time_tv, "field 'mClassTotalTimeTv'");
    target.mClassOpenTimeTv = (TextView) finder.findRequiredView(source, R.id.group_class_open_time_tv, "field 'mClassOpenTimeTv'");
    target.mClassPositionTv = (TextView) finder.findRequiredView(source, R.id.group_class_position_tv, "field 'mClassPositionTv'");
    target.mClassContentRl = (RelativeLayout) finder.findRequiredView(source, R.id.group_class_content_rl, "field 'mClassContentRl'");
    target.mLookMoreInfoTv = (TextView) finder.findRequiredView(source, R.id.group_class_look_more_tv, "field 'mLookMoreInfoTv'");
    target.mEnrollTv = (TextView) finder.findRequiredView(source, R.id.group_class_enroll_tv, "field 'mEnrollTv'");
  }

  public static void reset(GroupClassAdapter.ViewHolder target) {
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
