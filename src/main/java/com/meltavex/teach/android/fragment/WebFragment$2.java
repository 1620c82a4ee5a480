/*
 * Title-bar close handler: finishes the host activity at once, whatever WebView history there is.
 */
package com.meltavex.teach.android.fragment;

import android.view.View;

class WebFragment$2 implements View.OnClickListener {
    final WebFragment owner;

    WebFragment$2(WebFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }

}
