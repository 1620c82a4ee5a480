/*
 * Runnable posted by ModifyPayPasswordFragment$6. It stops the verify-code button's countdown.
 */
package com.meltavex.teach.android.ui.accountsetting;

class ModifyPayPasswordFragment$6$1 implements Runnable
{
    final ModifyPayPasswordFragment$6 owner;

    ModifyPayPasswordFragment$6$1(ModifyPayPasswordFragment$6 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.mGetVerifyCodeBtn.cancel();
    }
}
