/*
 * Connects BuyCoursePackageFragment's layout to the fragment. inject looks up each view by id
 * through the Finder, casts it to the field's type and stores it. It also attaches item-click and
 * click listeners that call back into the fragment. reset nulls the same fields so the fragment
 * stops holding views.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class BuyCoursePackageFragment$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.ui.buyandpay.order.BuyCoursePackageFragment target, Object source) {
    target.mTitleBar = ((com.meltavex.teach.android.view.titlebar.TitleBar) finder.findRequiredView(source, 2131230850, "field 'mTitleBar'"));
    View view;
    // One lookup serves both the field and the item listener. The description names both so that
    // Finder's error for a missing view says what needed it.
    view = finder.findRequiredView(source, 2131231099, "field 'mCourseList' and method 'onCourseItemClick'");
    target.mCourseList = ((com.meltavex.teach.android.view.InScrollListView) view);
    ((android.widget.AdapterView<?>) view).setOnItemClickListener(
      new android.widget.AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          android.widget.AdapterView parent,
          android.view.View itemView,
          int position,
          long id
        ) {
          target.onCourseItemClick(parent, itemView, position, id);
        }
      }
    );
    view = finder.findRequiredView(source, 2131231061, "field 'mBuyCourse' and method 'goToCoursePackageFragment'");
    target.mBuyCourse = ((android.widget.Button) view);
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // runs goToCoursePackageFragment once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.goToCoursePackageFragment();
        }
      }
    );
    view = finder.findRequiredView(source, 2131231100, "field 'mShowAllCourseTip' and method 'showAllCourse'");
    target.mShowAllCourseTip = ((android.widget.LinearLayout) view);
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.showAllCourse();
        }
      }
    );
    target.mCourseListSeparator = finder.findRequiredView(source, 2131231098, "field 'mCourseListSeparator'");
    target.mEmptyView = ((android.widget.LinearLayout) finder.findRequiredView(source, 2131231026, "field 'mEmptyView'"));
    target.mMainLayout = ((android.widget.ScrollView) finder.findRequiredView(source, 2131231063, "field 'mMainLayout'"));
  }

  /**
   * Must clear every field that inject sets; a field added there needs a matching null here.
   */
  public static void reset(com.meltavex.teach.android.ui.buyandpay.order.BuyCoursePackageFragment target) {
    target.mTitleBar = null;
    target.mCourseList = null;
    target.mBuyCourse = null;
    target.mShowAllCourseTip = null;
    target.mCourseListSeparator = null;
    target.mEmptyView = null;
    target.mMainLayout = null;
  }
}
