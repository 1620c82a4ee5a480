/*
 * Listener for the title bar's back arrow: a tap finishes the hosting activity and leaves the
 * screen without submitting anything.
 */
package com.meltavex.teach.android.ui.accountsetting;

import android.view.View;

    class PayPasswordSetFragment$1 implements View.OnClickListener {
        final PayPasswordSetFragment fragment;

        PayPasswordSetFragment$1(PayPasswordSetFragment payPasswordSetFragment) {
            this.fragment = payPasswordSetFragment;
        }

        @Override
        public void onClick(View view) {
            this.fragment.getActivity().finish();
        }
    }
