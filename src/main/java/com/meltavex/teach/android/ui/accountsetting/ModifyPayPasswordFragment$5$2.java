/*
 * Runnable posted by ModifyPayPasswordFragment$5. It stops the verify-code button's countdown
 * after an expired-login reply.
 */
package com.meltavex.teach.android.ui.accountsetting;

class ModifyPayPasswordFragment$5$2 implements Runnable
{
    final ModifyPayPasswordFragment$5 owner;

    ModifyPayPasswordFragment$5$2(ModifyPayPasswordFragment$5 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.mGetVerifyCodeBtn.cancel();
    }
}
