/*
 * Binds a WebFragment's title bar, web view and progress bar to views found by resource id through
 * a ButterKnife finder, and clears the same three fields again in reset.
 */
package com.meltavex.teach.android.ui.web;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.titlebar.TitleBar;

public class WebFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, WebFragment target, Object source) {
        target.mWebTb = ((TitleBar) finder.findRequiredView(source, 2131231517, "field 'mWebTb'"));
        target.mWebView = ((WebView) finder.findRequiredView(source, 2131230775, "field 'mWebView'"));
        target.mProgressBar = ((ProgressBar) finder.findRequiredView(source, 2131231518, "field 'mProgressBar'"));
    }

    /**
     * Nulls the three bound fields, so the fragment no longer holds references to those views.
     */
    public static void reset(WebFragment target) {
        target.mWebTb = null;
        target.mWebView = null;
        target.mProgressBar = null;
    }
}
