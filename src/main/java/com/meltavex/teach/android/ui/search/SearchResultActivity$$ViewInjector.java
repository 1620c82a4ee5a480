/*
 * Binds the search-result screen's views to fields of SearchResultActivity and wires four
 * clickable views to activity methods. Each lookup is resolved against source, so inject can only
 * run once the activity's layout is in place, and reset later clears the same fields that inject
 * filled.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.SearchEditText;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class SearchResultActivity$$ViewInjector {
  /**
   * findRequiredView fails with the given description when the layout lacks the id, so every id
   * used here must exist in the layout. All click handlers are DebouncingOnClickListener
   * instances, which drop a tap that arrives while an earlier one is still being dispatched.
   */
  public static void inject(Finder finder, final SearchResultActivity activity, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar' and method 'clickTitleBar'");
    activity.mTitleBar = (TitleBar) view;
    // A tap on the title bar calls scrollToTop, which scrolls the teacher result list back to its
    // first row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.scrollToTop();
      }
    });
    activity.mMenuLayout = (LinearLayout) finder.findRequiredView(source, R.id.menu_items_linear_layout, "field 'mMenuLayout'");
    activity.firstIndicator = (ImageView) finder.findRequiredView(source, R.id.first_indicator, "field 'firstIndicator'");
    activity.secondIndicator = (ImageView) finder.findRequiredView(source, R.id.second_indicator, "field 'secondIndicator'");
    activity.lastIndicator = (ImageView) finder.findRequiredView(source, R.id.last_indicator, "field 'lastIndicator'");
    activity.fText = (TextView) finder.findRequiredView(source, R.id.textF, "field 'fText'");
    activity.sText = (TextView) finder.findRequiredView(source, R.id.textS, "field 'sText'");
    activity.tText = (TextView) finder.findRequiredView(source, R.id.textT, "field 'tText'");
    activity.mLayerlv = (LinearLayout) finder.findRequiredView(source, R.id.search_layer_rl, "field 'mLayerlv'");
    activity.mLayerlvClickText = (TextView) finder.findRequiredView(source, R.id.btn_use_layer, "field 'mLayerlvClickText'");
    // A tap on the search box opens the search pop window through showSearchPopWindow.
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'mSearchEditText' and method 'clickSearchEt'");
    activity.mSearchEditText = (SearchEditText) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        activity.showSearchPopWindow();
      }
    });
    // The three menu entries below are bound only for their clicks, so no field keeps a reference
    // to them.
    finder.findRequiredView(source, R.id.choose_course, "method 'clickChooseCourse'").setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            activity.onChooseCourseClick();
          }
        });
    finder.findRequiredView(source, R.id.sort_type, "method 'clickSortType'").setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            activity.onSortTypeClick();
          }
        });
    finder.findRequiredView(source, R.id.sort_filter, "method 'clickSortFilter'").setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            activity.onSortFilterClick();
          }
        });
  }

  /**
   * Nulls the eleven fields that inject assigned. The click listeners that inject set stay
   * attached to their views.
   */
  public static void reset(SearchResultActivity activity) {
    activity.mTitleBar = null;
    activity.mMenuLayout = null;
    activity.firstIndicator = null;
    activity.secondIndicator = null;
    activity.lastIndicator = null;
    activity.fText = null;
    activity.sText = null;
    activity.tText = null;
    activity.mLayerlv = null;
    activity.mLayerlvClickText = null;
    activity.mSearchEditText = null;
  }
}
