/*
 * Cancel listener for the password-not-set dialog; the click itself does nothing here.
 */
package com.meltavex.teach.android.fragment;

import android.view.View;

class WebFragment$6$2 implements View.OnClickListener {
    final WebFragment$6 owner;

    WebFragment$6$2(WebFragment$6 task) {
        owner = task;
    }

    @Override
    public void onClick(View v) {
    }
}
