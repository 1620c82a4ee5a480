/*
 * Binds and unbinds WebFragment's three view fields. inject looks up each required view by id in
 * the given source through the ButterKnife finder and casts it to the field's type. reset sets all
 * three back to null, so the fragment keeps no view references after unbinding.
 */
package com.meltavex.teach.android.fragment;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.meltavex.teach.android.titlebar.TitleBar;

public class WebFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final WebFragment target, Object source) {
    target.mWebTb = (TitleBar) finder.findRequiredView(source, 2131231379, "field 'mWebTb'");
    target.mWebView = (WebView) finder.findRequiredView(source, 2131230775, "field 'mWebView'");
    target.mProgressBar = (ProgressBar) finder.findRequiredView(source, 2131231380, "field 'mProgressBar'");
  }

  public static void reset(WebFragment target) {
    target.mWebTb = null;
    target.mWebView = null;
    target.mProgressBar = null;
  }
}
