/*
 * Title-bar back handler. It goes back in the WebView history while there is history; otherwise,
 * or once onDestroy has set the WebView to null, it finishes the host activity.
 */
package com.meltavex.teach.android.fragment;

import android.view.View;

class WebFragment$1 implements View.OnClickListener {
    final WebFragment owner;

    WebFragment$1(WebFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.mWebView != null && owner.mWebView.canGoBack()) {
            owner.mWebView.goBack();
        } else {
            owner.getActivity().finish();
        }
    }
}
