/*
 * Step-two handler for the right button. It checks that an SMS code was typed, then sends both
 * stored passwords and the code to ServiceProvider.updatePayCode, and
 * ModifyPayPasswordFragment$2$1 handles the reply.
 */
package com.meltavex.teach.android.ui.accountsetting;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.encrypt.Md5;

class ModifyPayPasswordFragment$2 implements View.OnClickListener
{
    final ModifyPayPasswordFragment fragment;

    ModifyPayPasswordFragment$2(ModifyPayPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // An empty code only shows a toast: no request is sent and the dialog is not shown.
        if (TextUtils.isEmpty(this.fragment.mVerifyCode.getText().toString())) {
            AppMethods.showToast(2131428567);
        }
        else {
            // Both values come from the fields that validateInputs stored, and each is hashed with
            // Md5.toMD5. The down-field value goes first and the up-field value second.
            final String oldPassword = Md5.toMD5(this.fragment.confirmPassword);
            final String newPassword = Md5.toMD5(this.fragment.newPassword);
            final String string = this.fragment.mVerifyCode.getText().toString();
            Methods.showDialog(this.fragment.getActivity(), this.fragment.dialog);
            ServiceProvider.updatePayCode(oldPassword, newPassword, string, new ModifyPayPasswordFragment$2$1(this));
        }
    }
}
