/*
 * Cancel handler for the login progress dialog: cancelling calls stop on the HttpProviderWrapper
 * instance and makes the login view clickable again so the user can retry.
 */
package com.meltavex.teach.android.fragment.login;

import android.content.DialogInterface;

import com.meltavex.teach.android.net.http.HttpProviderWrapper;

class SignInFragment$1 implements DialogInterface.OnCancelListener {
    final SignInFragment fragment;


    SignInFragment$1(SignInFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onCancel(DialogInterface dialogInterface) {
        HttpProviderWrapper.getInstance().stop();
        this.fragment.mLoginTv.setClickable(true);
    }
}
