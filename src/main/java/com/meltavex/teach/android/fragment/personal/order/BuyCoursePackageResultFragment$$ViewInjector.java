/*
 * Binds BuyCoursePackageResultFragment's title bar and four text views by numeric id through
 * ButterKnife's Finder, and wires the order button to the fragment's onOrderClick. reset nulls the
 * five view fields.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.titlebar.TitleBar;

public class BuyCoursePackageResultFragment$$ViewInjector {
  public static void inject(Finder finder, final BuyCoursePackageResultFragment target, Object source) {
    target.mBuyCourseResultTitle = ((TitleBar) finder.findRequiredView(source, 2131230892, "field 'mBuyCourseResultTitle'"));
    target.mBuyCourseResult = ((TextView) finder.findRequiredView(source, 2131230894, "field 'mBuyCourseResult'"));
    target.mBuyCourseName = ((TextView) finder.findRequiredView(source, 2131230895, "field 'mBuyCourseName'"));
    target.mBuyCoursePackageContent = ((TextView) finder.findRequiredView(source, 2131230896, "field 'mBuyCoursePackageContent'"));
    target.buyCourseTimeLong = ((TextView) finder.findRequiredView(source, 2131230897, "field 'buyCourseTimeLong'"));
    ((View) finder.findRequiredView(source, 2131230898, "method 'orderCourse'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0)
      {
        target.onOrderClick();
      }
    });
  }

  /**
   * The order button's click listener is not removed here, so it stays attached to the view.
   */
  public static void reset(BuyCoursePackageResultFragment target) {
    target.mBuyCourseResultTitle = null;
    target.mBuyCourseResult = null;
    target.mBuyCourseName = null;
    target.mBuyCoursePackageContent = null;
    target.buyCourseTimeLong = null;
  }
}
