/*
 * Binds a category row's container layout and name text into a CourseCategoryAdapter.ViewHolder by
 * resource id. reset clears both references.
 */
package com.meltavex.teach.android.ui.search;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CourseCategoryAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, CourseCategoryAdapter.ViewHolder holder, Object source)
  {
    holder.itemLayout = ((LinearLayout)finder.findRequiredView(source, 2131231758, "field 'itemLayout'"));
    holder.itemName = ((TextView)finder.findRequiredView(source, 2131231760, "field 'itemName'"));
  }

  public static void reset(CourseCategoryAdapter.ViewHolder holder)
  {
    holder.itemLayout = null;
    holder.itemName = null;
  }
}
