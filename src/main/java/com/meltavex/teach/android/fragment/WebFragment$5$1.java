/*
 * UI-thread step once a pay password is known to exist: opens the password entry dialog.
 */
package com.meltavex.teach.android.fragment;

class WebFragment$5$1
        implements Runnable {
    final WebFragment$5 owner;

    WebFragment$5$1(WebFragment$5 response) {
        owner = response;
    }

    @Override
    public void run() {
        owner.owner.showPayPasswordDialog();
    }
}
