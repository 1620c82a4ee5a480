/*
 * Binds ChildHolder.gridView from a row view through ButterKnife's Finder and fails if that view
 * is missing; reset clears the field so the holder drops its view reference.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.view.InnerGridView;

public class ChildHolder$$ViewInjector {
  public static void inject(Finder finder, final ChildHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131231756, "field 'gridView'");
    target.gridView = (InnerGridView) view;
  }

  public static void reset(ChildHolder target) {
    target.gridView = null;
  }
}
