/*
 * Looks up the views of a SearchResultActivity through the given ButterKnife Finder and stores
 * each one in a field of the target. It also attaches four debounced click listeners that forward
 * taps to target methods. inject fills the fields from the source and must run before the activity
 * touches them; reset later clears the same fields. ButterKnife's DebouncingOnClickListener
 * ignores a second tap until the first one has been handled, so quick double taps call the target
 * method only once.
 */
package com.meltavex.teach.android.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.titlebar.TitleBar;

public class SearchResultActivity$$ViewInjector {
  /**
   * Each findRequiredView call uses its quoted description to name the field and method in the
   * error ButterKnife reports when the view is absent. A missing view therefore stops inject
   * instead of leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final SearchResultActivity target, Object source) {
    View view;
    // The title bar view is both stored and made clickable, so a tap on it runs scrollToTop.
    view = finder.findRequiredView(source, 2131231669, "field 'mTitleBar' and method 'clickTitleBar'");
    target.mTitleBar = (TitleBar) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.scrollToTop();
        }
      });
    // Lookups without a listener are only cast and stored; a view of another type makes the cast
    // throw.
    target.mMenuLayout = (LinearLayout) finder.findRequiredView(source, 2131231670, "field 'mMenuLayout'");
    view = finder.findRequiredView(source, 2131231671, "field 'firstLayout' and method 'clickChooseCourse'");
    target.firstLayout = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.onChooseCourseClick();
        }
      });
    view = finder.findRequiredView(source, 2131231676, "field 'secondLayout' and method 'clickSortType'");
    target.secondLayout = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.showSortMenu();
        }
      });
    view = finder.findRequiredView(source, 2131231679, "field 'lastLayout' and method 'clickSortFilter'");
    target.lastLayout = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clicked
        ) {
          target.showFilterMenu();
        }
      });
    target.firstIndicator = (ImageView) finder.findRequiredView(source, 2131231675, "field 'firstIndicator'");
    target.secondIndicator = (ImageView) finder.findRequiredView(source, 2131231678, "field 'secondIndicator'");
    target.lastIndicator = (ImageView) finder.findRequiredView(source, 2131231681, "field 'lastIndicator'");
    target.fText = (TextView) finder.findRequiredView(source, 2131231672, "field 'fText'");
    target.sText = (TextView) finder.findRequiredView(source, 2131231677, "field 'sText'");
    target.tText = (TextView) finder.findRequiredView(source, 2131231680, "field 'tText'");
    target.mLayerlv = (LinearLayout) finder.findRequiredView(source, 2131231683, "field 'mLayerlv'");
    target.mLayerlvClickText = (TextView) finder.findRequiredView(source, 2131231684, "field 'mLayerlvClickText'");
  }

  /**
   * Only the fields are cleared here; the click listeners stay attached to the views.
   */
  public static void reset(SearchResultActivity target) {
    target.mTitleBar = null;
    target.mMenuLayout = null;
    target.firstLayout = null;
    target.secondLayout = null;
    target.lastLayout = null;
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
