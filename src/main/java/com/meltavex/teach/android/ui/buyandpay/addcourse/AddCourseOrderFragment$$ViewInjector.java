/*
 * Binds AddCourseOrderFragment's view fields to views in the inflated layout and wires the commit
 * button's click; reset clears the same fields. inject must run before any code touches these
 * fields. Each lookup is required, so a layout missing one of these views fails inside the finder
 * with the quoted field description rather than leaving a null field.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.InScrollExpandableListView;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class AddCourseOrderFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, AddCourseOrderFragment target, Object source)
  {
    target.mTitleBar = ((TitleBar)finder.findRequiredView(source, 2131230850, "field 'mTitleBar'"));
    target.mEmptyView = ((LinearLayout)finder.findRequiredView(source, 2131231026, "field 'mEmptyView'"));
    target.mCourseListElv = ((InScrollExpandableListView)finder.findRequiredView(source, 2131231064, "field 'mCourseListElv'"));
    target.mCoursePackageLv = ((InScrollListView)finder.findRequiredView(source, 2131231065, "field 'mCoursePackageLv'"));
    // The button is looked up once and used both as the field value and as the click target.
    View view = finder.findRequiredView(source, 2131231066, "field 'mCommitOrderBtnTv' and method 'clickCommitOrderBtn'");
    target.mCommitOrderBtnTv = ((TextView)view);
    view.setOnClickListener(new AddCourseOrderFragment$$ViewInjector$1(target));
    target.mMainLayout = ((ScrollView)finder.findRequiredView(source, 2131231063, "field 'mMainLayout'"));
    target.mLayoutLl = ((LinearLayout)finder.findRequiredView(source, 2131231062, "field 'mLayoutLl'"));
  }

  /**
   * Nulls every field that inject set, so the fragment keeps no views after its layout is gone;
   * reading any of them afterwards gives null.
   */
  public static void reset(AddCourseOrderFragment target)
  {
    target.mTitleBar = null;
    target.mEmptyView = null;
    target.mCourseListElv = null;
    target.mCoursePackageLv = null;
    target.mCommitOrderBtnTv = null;
    target.mMainLayout = null;
    target.mLayoutLl = null;
  }
}
