/*
 * Binds InnerChildHolder.name from a grid cell view through ButterKnife's Finder and fails if that
 * view is absent; reset clears it again.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class InnerChildHolder$$ViewInjector {
  public static void inject(Finder finder, final InnerChildHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230885, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(InnerChildHolder target) {
    target.name = null;
  }
}
