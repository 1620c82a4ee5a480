/*
 * Web view client that resets share state as each page starts and decides, per link, whether the
 * app handles it natively.
 */
package com.meltavex.teach.android.fragment;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.teach.android.utils.NativeActionUtil;

class WebFragment$MyWebViewClient extends WebViewClient {
    final WebFragment owner;

    WebFragment$MyWebViewClient(WebFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Share data from the previous page is dropped and the new URL recorded, so sharing falls
        // back to this page's title and URL until the page sends its own data.
        owner.shareInfo = null;
        owner.weiboShareInfo = null;
        owner.wxShareInfo = null;
        owner.currentUrl = url;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //调整分享按钮的显示
        if ((!TextUtils.isEmpty(url)) && (url.startsWith("http://app.teach.example/web/survey"))) {
            if (owner.shareButton != null) {
                owner.shareButton.setVisibility(View.GONE);
            }
        } else {
            if (owner.shareButton != null) {
                owner.shareButton.setVisibility(View.VISIBLE);
            }
        }
        return NativeActionUtil.handleUrl(owner, url);
    }
}
