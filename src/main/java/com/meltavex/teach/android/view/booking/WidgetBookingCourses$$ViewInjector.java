/*
 * ButterKnife binding that sets mHList to the required horizontal list view found in source; reset
 * nulls it.
 */
package com.meltavex.teach.android.view.booking;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.hlist.HListView;

public class WidgetBookingCourses$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, WidgetBookingCourses target, Object source) {
    target.mHList = (HListView) finder.findRequiredView(source, R.id.horizontal_listview, "field 'mHList'");
  }

  public static void reset(WidgetBookingCourses target) {
    target.mHList = null;
  }
}
