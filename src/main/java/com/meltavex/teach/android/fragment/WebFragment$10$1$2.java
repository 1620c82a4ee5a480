/*
 * UI-thread step for a failed password payment. It closes the password dialog and loads the
 * fragment's failure URL, with no toast.
 */
package com.meltavex.teach.android.fragment;

class WebFragment$10$1$2
        implements Runnable {
    final WebFragment$10$1 owner;

    WebFragment$10$1$2(WebFragment$10$1 response) {
        owner = response;
    }

    @Override
    public void run() {
        owner.owner.payDialog.dismiss();
        owner.owner.owner.mWebView.loadUrl(owner.owner.owner.failureUrl);
    }
}
