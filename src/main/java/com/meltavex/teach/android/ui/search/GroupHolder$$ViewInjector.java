/*
 * Fills GroupHolder's layout, name and icon from a group row view through ButterKnife's Finder.
 * Each lookup is required, so a missing view stops the injection. reset nulls all three fields so
 * a kept holder no longer holds the views.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class GroupHolder$$ViewInjector {
  public static void inject(Finder finder, final GroupHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131231758, "field 'layout'");
    target.layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, 2131231760, "field 'name'");
    target.name = (TextView) view;
    // Cast to RoundedImageView, which getGroupView relies on when it calls loadImage.
    view = finder.findRequiredView(source, 2131231861, "field 'icon'");
    target.icon = (RoundedImageView) view;
  }

  public static void reset(GroupHolder target) {
    target.layout = null;
    target.name = null;
    target.icon = null;
  }
}
