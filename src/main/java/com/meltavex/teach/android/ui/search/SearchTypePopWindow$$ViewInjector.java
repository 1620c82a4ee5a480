/*
 * ButterKnife binder for the search type popup: it stores the root layout in mRootView and adds
 * three debounced click listeners, one on the root that dismisses and one each on the course and
 * teacher choices for their selections.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class SearchTypePopWindow$$ViewInjector {
  public static void inject(Finder finder, final  com.meltavex.teach.android.ui.search.SearchTypePopWindow target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131231867, "field 'mRootView' and method 'onBackClick'");
    target.mRootView = (android.widget.LinearLayout) view;
    view.setOnClickListener(new SearchTypePopWindow$$ViewInjector$1(target));

    view = finder.findRequiredView(source, 2131231904, "method 'clickCourse'");
    view.setOnClickListener(new SearchTypePopWindow$$ViewInjector$2(target));

    view = finder.findRequiredView(source, 2131231903, "method 'clickTeacher'");
    view.setOnClickListener(new SearchTypePopWindow$$ViewInjector$3(target));
  }

  /**
   * Only the stored field is cleared; the click listeners stay on their views.
   */
  public static void reset(com.meltavex.teach.android.ui.search.SearchTypePopWindow target) {
    target.mRootView = null;
  }
}
