/*
 * Runnable posted by ModifyPayPasswordFragment$5. It switches the screen to the SMS-code step and
 * starts the countdown on the verify-code button.
 */
package com.meltavex.teach.android.ui.accountsetting;

class ModifyPayPasswordFragment$5$1 implements Runnable
{
    final ModifyPayPasswordFragment$5 owner;

    ModifyPayPasswordFragment$5$1(ModifyPayPasswordFragment$5 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.showVerifyCodeStep();
        this.owner.fragment.mGetVerifyCodeBtn.start();
    }
}
