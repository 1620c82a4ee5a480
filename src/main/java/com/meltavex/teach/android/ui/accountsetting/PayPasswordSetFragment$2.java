/*
 * Confirm-button handler. Once isValid passes, it hashes the new password with MD5 and shows the
 * shared progress dialog. It then sends either a forget or a set pay-code request carrying the
 * hash and the typed verification code. isRetrievePsw decides which request is sent, and each one
 * has its own reply handler.
 */
package com.meltavex.teach.android.ui.accountsetting;

import android.view.View;

import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.encrypt.Md5;

    class PayPasswordSetFragment$2 implements View.OnClickListener {
        final PayPasswordSetFragment fragment;

        PayPasswordSetFragment$2(PayPasswordSetFragment payPasswordSetFragment) {
            this.fragment = payPasswordSetFragment;
        }

        @Override
        public void onClick(View view) {
            if (this.fragment.isValid()) {
                // Only the first field is hashed, because isValid has already required the
                // confirmation to match it exactly.
                String MD5 = Md5.toMD5(this.fragment.mInputEdittextUp.getText().toString());
                Methods.showDialog(this.fragment.getActivity(), this.fragment.dialog);
                if (this.fragment.isRetrievePsw) {
                    ServiceProvider.forgetPayCode(MD5, this.fragment.mVerifyCode.getText().toString(), new PayPasswordSetFragment$2$1(this));
                    // Returning here keeps retrieve mode from also sending the set request.
                    return;
                }
                ServiceProvider.setPayCode(MD5, this.fragment.mVerifyCode.getText().toString(), new PayPasswordSetFragment$2$2(this));
            }
        }
    }
