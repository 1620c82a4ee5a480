/*
 * Posted by onSizeChanged to the content frame: re-applies the computed divider layout params,
 * then requests a layout of the content frame on a later UI-thread turn.
 */
package com.meltavex.teach.android.fragment.login;

import android.widget.LinearLayout;

class SignInFragment$4 implements Runnable {
    final SignInFragment fragment;
    final LinearLayout.LayoutParams params;


    SignInFragment$4(SignInFragment fragment, LinearLayout.LayoutParams params) {
        this.fragment = fragment;
        this.params = params;
    }


    @Override
    public void run() {
        this.fragment.mDividerV.setLayoutParams(this.params);
        this.fragment.mContentRfl.requestLayout();
    }
}
