/*
 * Binds the five views of one payment-way row into a PayModelAdapter.ViewHolder. inject looks each
 * view up by id in source and casts it into the holder field, and reset sets those fields back to
 * null. The ViewHolder constructor runs this injection, so the fields are usable as soon as a
 * holder exists. A missing view stops the lookup, and the quoted field name appears in the failure
 * message.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class PayModelAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.fragment.personal.addcourse.PayModelAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131231623, "field 'mPayWayIcon'");
    target.mPayWayIcon = (RoundedImageView) view;
    view = finder.findRequiredView(source, 2131231624, "field 'mPayWayName'");
    target.mPayWayName = (TextView) view;
    view = finder.findRequiredView(source, 2131231625, "field 'mPayWayDesc'");
    target.mPayWayDesc = (TextView) view;
    view = finder.findRequiredView(source, 2131231626, "field 'mCoursePackageChecked'");
    target.mCoursePackageChecked = (CheckBox) view;
    view = finder.findRequiredView(source, 2131231622, "field 'mPayWayItemLayout'");
    target.mPayWayItemLayout = (RelativeLayout) view;
  }

  public static void reset(com.meltavex.teach.android.fragment.personal.addcourse.PayModelAdapter.ViewHolder target) {
    target.mPayWayIcon = null;
    target.mPayWayName = null;
    target.mPayWayDesc = null;
    target.mCoursePackageChecked = null;
    target.mPayWayItemLayout = null;
  }
}
