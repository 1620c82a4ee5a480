/*
 * Binds a course row's single name text into a CourseCategoryDetailAdapter.InnerChildHolder by
 * resource id. reset clears it again.
 */
package com.meltavex.teach.android.ui.search;

import android.widget.TextView;

import butterknife.ButterKnife;

public class CourseCategoryDetailAdapter$InnerChildHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, CourseCategoryDetailAdapter.InnerChildHolder holder, Object source)
  {
    holder.name = ((TextView)finder.findRequiredView(source, 2131230885, "field 'name'"));
  }

  public static void reset(CourseCategoryDetailAdapter.InnerChildHolder holder)
  {
    holder.name = null;
  }
}
