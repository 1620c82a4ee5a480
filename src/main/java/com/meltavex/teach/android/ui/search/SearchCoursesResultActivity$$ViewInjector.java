/*
 * Binds SearchCoursesResultActivity's view fields and click handlers. inject looks up each
 * required view in source through finder, casts it to the field's type, stores it on target, and
 * wraps the four click methods in debouncing listeners. reset later nulls the same ten fields so
 * the activity stops holding those views.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.view.titlebar.TitleBar;

public class SearchCoursesResultActivity$$ViewInjector {
  public static void inject(Finder finder, final SearchCoursesResultActivity target, Object source) {
    View view;
    // This one view serves both as the mTitleBar field and as the click source for clickTitleBar.
    // The description string is what finder reports if the view cannot be found.
    view = finder.findRequiredView(source, 2131231875, "field 'mTitleBar' and method 'clickTitleBar'");
    target.mTitleBar = (TitleBar) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.clickTitleBar();
        }
      });
    target.mMenuLayout = (LinearLayout) finder.findRequiredView(source, 2131231877, "field 'mMenuLayout'");
    target.firstIndicator = (ImageView) finder.findRequiredView(source, 2131231882, "field 'firstIndicator'");
    target.secondIndicator = (ImageView) finder.findRequiredView(source, 2131231885, "field 'secondIndicator'");
    target.lastIndicator = (ImageView) finder.findRequiredView(source, 2131231888, "field 'lastIndicator'");
    target.fText = (TextView) finder.findRequiredView(source, 2131231879, "field 'fText'");
    target.sText = (TextView) finder.findRequiredView(source, 2131231884, "field 'sText'");
    target.tText = (TextView) finder.findRequiredView(source, 2131231887, "field 'tText'");
    target.mLayerlv = (LinearLayout) finder.findRequiredView(source, 2131231890, "field 'mLayerlv'");
    target.mLayerlvClickText = (TextView) finder.findRequiredView(source, 2131231891, "field 'mLayerlvClickText'");
    // These three views are looked up only to attach listeners. No field keeps them, so reset has
    // nothing to clear for them.
    finder.findRequiredView(source, 2131231878, "method 'clickChooseCourse'")
      .setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.clickChooseCourse();
          }
        });
    finder.findRequiredView(source, 2131231883, "method 'clickSortType'")
      .setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.clickSortType();
          }
        });
    finder.findRequiredView(source, 2131231886, "method 'clickSortFilter'")
      .setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View view) {
            target.clickSortFilter();
          }
        });
  }

  /**
   * Clears only the fields. The click listeners set in inject are not touched here and stay on
   * their views.
   */
  public static void reset(SearchCoursesResultActivity target) {
    target.mTitleBar = null;
    target.mMenuLayout = null;
    target.firstIndicator = null;
    target.secondIndicator = null;
    target.lastIndicator = null;
    target.fText = null;
    target.sText = null;
    target.tText = null;
    target.mLayerlv = null;
    target.mLayerlvClickText = null;
  }
}
