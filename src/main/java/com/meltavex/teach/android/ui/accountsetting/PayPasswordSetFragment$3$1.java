/*
 * Runnable that stops the countdown which clickGetVerifyCodeBtn started on the get-verify-code
 * button.
 */
package com.meltavex.teach.android.ui.accountsetting;

    class PayPasswordSetFragment$3$1 implements Runnable {
        final PayPasswordSetFragment$3 outer;

        PayPasswordSetFragment$3$1(PayPasswordSetFragment$3 payPasswordSetFragment$3) {
            this.outer = payPasswordSetFragment$3;
        }

        @Override
        public void run() {
            this.outer.fragment.mGetVerifyCodeBtn.cancel();
        }
    }
