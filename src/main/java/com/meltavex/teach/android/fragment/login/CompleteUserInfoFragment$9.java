/*
 * Callback for the complete-profile request. It carries the submitted name, gender and image URLs
 * so that, once the server confirms, the local UserInfo singleton matches what was sent. It then
 * marks the user as complete and closes the activity with a result the caller can read.
 */
package com.meltavex.teach.android.fragment.login;

import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;

class CompleteUserInfoFragment$9 implements INetResponse {
    final CompleteUserInfoFragment fragment;
    final int gender;
    final String headUrl;
    final String largeUrl;
    final String mainUrl;
    final String tinyUrl;
    final String userName;
    final String xlargeUrl;

    CompleteUserInfoFragment$9(CompleteUserInfoFragment fragment, String str, int i, String str2, String str3, String str4, String str5, String str6) {
        this.fragment = fragment;
        this.userName = str;
        this.gender = i;
        this.mainUrl = str2;
        this.xlargeUrl = str3;
        this.largeUrl = str4;
        this.headUrl = str5;
        this.tinyUrl = str6;
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // The dialog is dismissed before any check, so it also closes when the request fails.
        Methods.dismissDialog(this.fragment.getActivity(), this.fragment.dialog);
        // The fragment must still be alive, because its activity is used for setResult and finish
        // below.
        if ((jsonValue instanceof JsonObject) && ServiceError.isSuccess((JsonObject) jsonValue) && Methods.isFragmentAlive(this.fragment)) {
            UserInfo.getInstance().setUserName2(this.userName);
            UserInfo.getInstance().setGender(this.gender);
            // Empty or null URLs, which are sent when no photo was uploaded, leave the stored
            // value untouched. Note that xlargeUrl is saved as the cover URL.
            if (!TextUtils.isEmpty(this.mainUrl)) {
                UserInfo.getInstance().setMainUrl(this.mainUrl);
            }
            if (!TextUtils.isEmpty(this.xlargeUrl)) {
                UserInfo.getInstance().setCoverUrl(this.xlargeUrl);
            }
            if (!TextUtils.isEmpty(this.largeUrl)) {
                UserInfo.getInstance().setLargeUrl(this.largeUrl);
            }
            if (!TextUtils.isEmpty(this.headUrl)) {
                UserInfo.getInstance().setUserHeadUrl2(this.headUrl);
            }
            if (!TextUtils.isEmpty(this.tinyUrl)) {
                UserInfo.getInstance().setTinyUrl(this.tinyUrl);
            }
            UserInfo.getInstance().setStatus(1);
            // This result replaces the user_status 0 result set in the fragment's onCreate; -1 is
            // Activity.RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("user_status", 1);
            this.fragment.getActivity().setResult(-1, intent);
            this.fragment.getActivity().finish();
        }
    }
}
