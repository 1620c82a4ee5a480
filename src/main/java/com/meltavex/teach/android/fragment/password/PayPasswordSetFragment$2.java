/*
 * Submit handler for the title bar's confirm text. Once the fragment's isValid passes, it hashes
 * the first password field with MD5 and shows the progress dialog. It then sends a reset or a set
 * request with the typed verify code, choosing the request and its matching response handler by
 * retrievePsw.
 */
package com.meltavex.teach.android.fragment.password;

import android.view.View;

import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Md5;
import com.meltavex.teach.android.utils.Methods;

class PayPasswordSetFragment$2 implements View.OnClickListener {

    final PayPasswordSetFragment fragment;

    PayPasswordSetFragment$2(PayPasswordSetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.isValid()) {
            // Only the first field is hashed and sent, because isValid has already required both
            // fields to match.
            String password = Md5.toMD5(fragment.mInputEdittextUp.getText().toString());
            Methods.showDialog(fragment.getActivity(), fragment.dialog);
            if (fragment.retrievePsw) {
                ServiceProvider.resetPayPassword(password, fragment.mVerifyCode.getText().toString(), new PayPasswordSetFragment$2$1(this));
            } else {
                ServiceProvider.setPayPassword(password, fragment.mVerifyCode.getText().toString(), new PayPasswordSetFragment$2$2(this));
            }
        }
    }
}
