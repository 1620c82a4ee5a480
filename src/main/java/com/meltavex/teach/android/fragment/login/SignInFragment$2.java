/*
 * Handles the server reply to a login request. It first dismisses the progress dialog. It then
 * checks that the reply is a JSON object with no service error and that the fragment is still
 * available. If so, it stores the user id, ticket and UDK secret in UserInfo, then either opens
 * CompleteUserInfoFragment for a result or finishes the activity with an isLogin result.
 */
package com.meltavex.teach.android.fragment.login;

import android.content.Intent;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;

class SignInFragment$2 implements INetResponse {
    final SignInFragment fragment;


    SignInFragment$2(SignInFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(INetRequest request, JsonValue response) {
        Methods.dismissDialog(this.fragment.getActivity(), this.fragment.dialog);
        if((response instanceof JsonObject)) {
            JsonObject object = (JsonObject) response;
            if((ServiceError.noError(object)) && (Methods.isFragmentAvailable(this.fragment))) {
                JsonObject data = object.getJsonObject("data");
                UserInfo.getInstance().setUserId(data.getNum("userId"));
                UserInfo.getInstance().setUserAccount(data.getString("ticket"));
                UserInfo.getInstance().setUserSecret(object.getString("UDK"));
                UserInfo.getInstance().setStatus(0);
                UserInfo.getInstance().initialize(AppInfo.getContext(), true);
                if(this.fragment.needCompleteUserInfo) {
                    // Request code 43997 is routed back to handleRegisterResult by the fragment's
                    // onActivityResult.
                    TerminalActivity.startForResult(this.fragment, CompleteUserInfoFragment.class, null, 43997);
                }
                else {
                    Intent intent = new Intent();
                    intent.putExtra("isLogin", true);
                    // -1 is Activity.RESULT_OK, so the caller sees a successful login.
                    this.fragment.getActivity().setResult(-1, intent);
                    this.fragment.getActivity().finish();
                }
            }
        }

        // Runs for every reply, including errors and non-object bodies, and undoes the
        // setClickable(false) from onLoginClick.
        this.fragment.mLoginTv.setClickable(true);
    }
}
