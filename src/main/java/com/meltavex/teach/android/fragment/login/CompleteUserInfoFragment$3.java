/*
 * Cancel button handler: it finishes the hosting activity, which then returns the default result
 * set in the fragment's onCreate (user_status 0).
 */
package com.meltavex.teach.android.fragment.login;

import android.view.View;

class CompleteUserInfoFragment$3 implements View.OnClickListener {
    final CompleteUserInfoFragment fragment;

    CompleteUserInfoFragment$3(CompleteUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.getActivity().finish();
    }
}
