/*
 * Runnable posted to the UI handler that stops the verify-code button's countdown.
 */
package com.meltavex.teach.android.fragment.password;

class PayPasswordSetFragment$3$1 implements Runnable {

    final PayPasswordSetFragment$3 responseHandler;

    PayPasswordSetFragment$3$1(PayPasswordSetFragment$3 responseHandler) {
        this.responseHandler = responseHandler;
    }

    @Override
    public void run() {
        responseHandler.fragment.mGetVerifyCodeBtn.cancel();
    }
}
