/*
 * Callback for the RSA key request that doLogin makes when no random key exists yet. On success it
 * calls doLogin again with the captured phone number and password. On failure it re-enables the
 * login view.
 */
package com.meltavex.teach.android.fragment.login;

import com.meltavex.teach.android.utils.RSA$IInitStatusListener;

class SignInFragment$3 implements RSA$IInitStatusListener {
    final SignInFragment fragment;
    final String password;
    final String phoneNumber;


    SignInFragment$3(SignInFragment fragment, String phoneNumber, String password) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
        this.password = password;
    }


    @Override
    public void onInitStatus(boolean success) {
        if(success) {
            this.fragment.doLogin(this.phoneNumber, this.password);
        }
        else {
            this.fragment.mLoginTv.setClickable(true);
        }
    }
}
