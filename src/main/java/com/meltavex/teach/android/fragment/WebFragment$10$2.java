/*
 * UI-thread step when order creation fails with an error that handleError leaves unhandled: closes
 * the password dialog and loads the failure URL.
 */
package com.meltavex.teach.android.fragment;

class WebFragment$10$2 implements Runnable {
    final WebFragment$10 owner;

    WebFragment$10$2(WebFragment$10 response) {
        owner = response;
    }

    @Override
    public void run() {
        owner.payDialog.dismiss();
        owner.owner.mWebView.loadUrl(owner.owner.failureUrl);
    }

}
