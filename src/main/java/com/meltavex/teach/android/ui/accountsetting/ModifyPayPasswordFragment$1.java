/*
 * Step-one handler for the title bar's right button. It calls submitNewPassword only when
 * validateInputs accepts both password fields; otherwise nothing further happens.
 */
package com.meltavex.teach.android.ui.accountsetting;

import android.view.View;

class ModifyPayPasswordFragment$1 implements View.OnClickListener
{
    final ModifyPayPasswordFragment fragment;

    ModifyPayPasswordFragment$1(ModifyPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (this.fragment.validateInputs()) {
            this.fragment.submitNewPassword();
        }
    }
}
