/*
 * Binds the six views of ChooseThirdCourseFragment into its fields by resource id and clears them
 * again. inject must run on an inflated layout, since each lookup searches source for the view.
 */
package com.meltavex.teach.android.ui.search;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.titlebar.TitleBar;

public class ChooseThirdCourseFragment$$ViewInjector
{
  /**
   * Every lookup is required, so a layout lacking any of these ids fails here. The quoted string
   * names the field in that failure message.
   */
  public static void inject(ButterKnife.Finder finder, ChooseThirdCourseFragment target, Object source)
  {
    target.titleBar = ((TitleBar)finder.findRequiredView(source, 2131230850, "field 'titleBar'"));
    target.progressBar = ((ProgressBar)finder.findRequiredView(source, 2131231116, "field 'progressBar'"));
    target.empty = ((LinearLayout)finder.findRequiredView(source, 2131231115, "field 'empty'"));
    target.emptyTip = ((TextView)finder.findRequiredView(source, 2131231117, "field 'emptyTip'"));
    target.categoryList = ((ListView)finder.findRequiredView(source, 2131231118, "field 'categoryList'"));
    target.detailList = ((ListView)finder.findRequiredView(source, 2131231119, "field 'detailList'"));
  }

  /**
   * Nulls every bound field so the fragment keeps no references to a discarded view hierarchy.
   */
  public static void reset(ChooseThirdCourseFragment target)
  {
    target.titleBar = null;
    target.progressBar = null;
    target.empty = null;
    target.emptyTip = null;
    target.categoryList = null;
    target.detailList = null;
  }
}
