/*
 * Binds the result fragment's title bar and four text views by resource id from the given source.
 * It also wires the order button's clicks to orderCourse through the debouncing listener.
 * ButterKnife.inject in the fragment's onCreateView reaches inject, and reset nulls the bound
 * fields.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.titlebar.TitleBar;

public class BuyCoursePackageResultFragment$$ViewInjector {
  public static void inject(Finder finder, final BuyCoursePackageResultFragment target, Object source) {
    target.mBuyCourseResultTitle = ((TitleBar)finder.findRequiredView(source, 2131230892, "field 'mBuyCourseResultTitle'"));
    target.mBuyCourseResult = ((TextView)finder.findRequiredView(source, 2131230894, "field 'mBuyCourseResult'"));
    target.mBuyCourseName = ((TextView)finder.findRequiredView(source, 2131230895, "field 'mBuyCourseName'"));
    target.mBuyCoursePackageContent = ((TextView)finder.findRequiredView(source, 2131230896, "field 'mBuyCoursePackageContent'"));
    target.buyCourseTimeLong = ((TextView)finder.findRequiredView(source, 2131230897, "field 'buyCourseTimeLong'"));
    // The button is not kept in a field; it is looked up only so it can receive the click
    // listener.
    View view = finder.findRequiredView(source, 2131230898, "method 'orderCourse'");
    view.setOnClickListener(new BuyCoursePackageResultFragment$$ViewInjector$1(target));
  }

  /**
   * Only the five field references are cleared; the click listener stays on the button.
   */
  public static void reset(BuyCoursePackageResultFragment target) {
    target.mBuyCourseResultTitle = null;
    target.mBuyCourseResult = null;
    target.mBuyCourseName = null;
    target.mBuyCoursePackageContent = null;
    target.buyCourseTimeLong = null;
  }
}
