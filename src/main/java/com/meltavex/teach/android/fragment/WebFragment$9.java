/*
 * Posted to the main handler by showPayPasswordDialog so that it runs after show() has returned,
 * then asks for the soft keyboard on the dialog's focused view.
 */
package com.meltavex.teach.android.fragment;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.view.TeachDialog;

class WebFragment$9 implements Runnable {
    final WebFragment owner;
    final TeachDialog dialog;

    WebFragment$9(WebFragment fragment, TeachDialog dialog) {
        owner = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        AppMethods.showSoftInput(dialog.getCurrentFocus());
    }
}
