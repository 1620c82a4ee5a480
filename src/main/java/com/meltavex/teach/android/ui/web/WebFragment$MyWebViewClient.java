/*
 * Tracks navigation for a WebFragment. Each page start clears the three share-info fields and
 * records the URL as currentUrl, which the share fallback and the reload after login both use.
 * Each URL load toggles the survey button and is then passed to NativeActionUtil, whose result
 * decides whether the WebView loads it.
 */
package com.meltavex.teach.android.ui.web;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.teach.android.utils.web.NativeActionUtil;

class WebFragment$MyWebViewClient extends WebViewClient {
    final WebFragment fragment;

    WebFragment$MyWebViewClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.h5ShareInfo = null;
        fragment.h5ShareWeiboInfo = null;
        fragment.h5ShareWxInfo = null;
        fragment.currentUrl = url;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // URLs with the survey prefix hide the button, and every other URL shows it.
        if (!TextUtils.isEmpty(url) && url.startsWith("http://www.sample-site.example/web/survey")) {
            if (fragment.surveyButton != null) fragment.surveyButton.setVisibility(View.GONE);
        } else {
            if (fragment.surveyButton != null) fragment.surveyButton.setVisibility(View.VISIBLE);
        }
        return NativeActionUtil.handleNativeUrl(fragment, url);
    }
}
