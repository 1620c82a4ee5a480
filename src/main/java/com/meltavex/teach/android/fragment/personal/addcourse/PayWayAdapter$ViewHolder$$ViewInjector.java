/*
 * Binds the five view fields of PayWayAdapter.ViewHolder to child views of one pay-way row, and
 * clears them again. inject looks up each view by numeric id through ButterKnife's Finder and
 * casts it to the field's type. reset sets the same fields back to null.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class PayWayAdapter$ViewHolder$$ViewInjector {
  /**
   * Each field uses findRequiredView, so a row layout that lacks any of these ids fails while
   * binding instead of leaving a field null. The quoted text only names the field in that failure
   * message.
   */
  public static void inject(Finder finder, final PayWayAdapter.ViewHolder target, Object source) {
    target.mPayWayIcon = ((RoundedImageView) finder.findRequiredView(source, 2131231623, "field 'mPayWayIcon'"));
    target.mPayWayName = ((TextView) finder.findRequiredView(source, 2131231624, "field 'mPayWayName'"));
    target.mPayWayDesc = ((TextView) finder.findRequiredView(source, 2131231625, "field 'mPayWayDesc'"));
    target.mCoursePackageChecked = ((CheckBox) finder.findRequiredView(source, 2131231626, "field 'mCoursePackageChecked'"));
    target.mPayWayItemLayout = ((RelativeLayout) finder.findRequiredView(source, 2131231622, "field 'mPayWayItemLayout'"));
  }

  /**
   * Only the holder's references are dropped here; the views themselves are untouched.
   */
  public static void reset(PayWayAdapter.ViewHolder target) {
    target.mPayWayIcon = null;
    target.mPayWayName = null;
    target.mPayWayDesc = null;
    target.mCoursePackageChecked = null;
    target.mPayWayItemLayout = null;
  }
}
