/*
 * Click listener for the title bar's left icon. It finishes the hosting activity, leaving the
 * pay-password screen without submitting anything.
 */
package com.meltavex.teach.android.fragment.password;

import android.view.View;

class PayPasswordSetFragment$1 implements View.OnClickListener {

    final PayPasswordSetFragment fragment;

    PayPasswordSetFragment$1(PayPasswordSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getActivity().finish();
    }
}
