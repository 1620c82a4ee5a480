/*
 * Binds SearchPopWindow's five view fields to views looked up by id in a source view through a
 * ButterKnife Finder, and reset clears them again. inject has to run before any of those fields is
 * used.
 */
package com.meltavex.teach.android.ui.search;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.SearchEditText;

public class SearchPopWindow$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, and its description string names the field so a
   * missing id is reported against it. The result is then cast to the field's declared view type.
   */
  public static void inject(final Finder finder, final SearchPopWindow target, Object source) {
    target.mSearchEt = (SearchEditText) finder.findRequiredView(source, R.id.search_edit_text, "field 'mSearchEt'");
    target.mSearchTv = (TextView) finder.findRequiredView(source, R.id.search_text, "field 'mSearchTv'");
    target.mSearchLayout = (LinearLayout) finder.findRequiredView(source, R.id.search_alert_layout, "field 'mSearchLayout'");
    target.mHistListView = (ListView) finder.findRequiredView(source, R.id.search_history_list, "field 'mHistListView'");
    target.mShodowFL = (FrameLayout) finder.findRequiredView(source, R.id.search_shodow_view, "field 'mShodowFL'");
  }

  public static void reset(SearchPopWindow target) {
    target.mSearchEt = null;
    target.mSearchTv = null;
    target.mSearchLayout = null;
    target.mHistListView = null;
    target.mShodowFL = null;
  }
}
