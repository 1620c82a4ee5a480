/*
 * Cancel listener for the pay-password dialog; the click body is empty, so no payment starts.
 */
package com.meltavex.teach.android.fragment;

import android.view.View;

class WebFragment$8 implements View.OnClickListener {
    final WebFragment owner;

    WebFragment$8(WebFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
