/*
 * Posted from BaseFragmentActivity.onStop; when run, it sets the shared background flag only if
 * the app is no longer in the foreground.
 */
package com.meltavex.teach.android.ui.base;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.utils.Methods;

class BaseFragmentActivity$1 implements Runnable {

    final BaseFragmentActivity activity;
    BaseFragmentActivity$1( BaseFragmentActivity baseFragmentActivity) {
        activity = baseFragmentActivity;
    }

    @Override
    public void run() {
        if(!Methods.isAppInForeground(activity)) {
            AppInfo.setInBackground(true);
        }
    }
}
