/*
 * Runs on the UI thread after the password payment succeeds. It closes the password dialog, shows
 * a success toast and loads the success URL stored on the fragment.
 */
package com.meltavex.teach.android.fragment;

import com.meltavex.mobile.android.utils.AppMethods;

class WebFragment$10$1$1
        implements Runnable {
    final WebFragment$10$1 owner;

    WebFragment$10$1$1(WebFragment$10$1 response) {
        owner = response;
    }

    @Override
    public void run() {
        owner.owner.payDialog.dismiss();
        AppMethods.showToast("支付成功");
        owner.owner.owner.mWebView.loadUrl(owner.owner.owner.successUrl);
    }

}
