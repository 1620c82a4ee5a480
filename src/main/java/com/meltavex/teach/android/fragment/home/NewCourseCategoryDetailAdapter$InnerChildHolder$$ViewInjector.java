/*
 * Finds the row's required name view and stores it in InnerChildHolder.name; findRequiredView
 * throws when the id is absent. reset nulls the field so the holder releases the view.
 */
package com.meltavex.teach.android.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;

// Generated code from Butter Knife. Do not modify!
public class NewCourseCategoryDetailAdapter$InnerChildHolder$$ViewInjector {
  public static void inject(final Finder finder, final com.meltavex.teach.android.fragment.home.NewCourseCategoryDetailAdapter.InnerChildHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
  }

  public static void reset(com.meltavex.teach.android.fragment.home.NewCourseCategoryDetailAdapter.InnerChildHolder target) {
    target.name = null;
  }
}
