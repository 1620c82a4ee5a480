/*
 * Connects the five views of a pay way row to a PayWayAdapter holder's fields when
 * ButterKnife.inject runs in the holder's constructor, and reset clears them.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class PayWayAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final PayWayAdapter.ViewHolder target, Object source)
  {
    // findRequiredView finds each view in source by id and the cast fixes its type; the quoted
    // text names the field if a view is missing.
    target.mPayWayIcon = ((RoundedImageView)finder.findRequiredView(source, 2131231814, "field 'mPayWayIcon'"));
    target.mPayWayName = ((TextView)finder.findRequiredView(source, 2131231815, "field 'mPayWayName'"));
    target.mPayWayDesc = ((TextView)finder.findRequiredView(source, 2131231816, "field 'mPayWayDesc'"));
    target.mCoursePackageChecked = ((CheckBox)finder.findRequiredView(source, 2131231817, "field 'mCoursePackageChecked'"));
    target.mPayWayItemLayout = ((RelativeLayout)finder.findRequiredView(source, 2131231813, "field 'mPayWayItemLayout'"));
  }

  public static void reset(PayWayAdapter.ViewHolder target)
  {
    // Nulling the fields stops the holder from referencing the row's views.
    target.mPayWayIcon = null;
    target.mPayWayName = null;
    target.mPayWayDesc = null;
    target.mCoursePackageChecked = null;
    target.mPayWayItemLayout = null;
  }
}
