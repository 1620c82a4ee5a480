/*
 * Callback for the head photo upload started by the complete button. On success it reads the five
 * image URLs from the response's data and passes them to submitUserInfo. It also passes the name
 * and invite code captured at click time, and the fragment's gender and birthdayMillis as they are
 * when the response arrives.
 */
package com.meltavex.teach.android.fragment.login;

import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

class CompleteUserInfoFragment$4$1 implements INetResponse {
    final CompleteUserInfoFragment$4 clickListener;
    final String userName;
    final String inviteCode;

    CompleteUserInfoFragment$4$1(CompleteUserInfoFragment$4 clickListener, String str, String str2) {
        this.clickListener = clickListener;
        this.userName = str;
        this.inviteCode = str2;
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (ServiceError.isSuccess(jsonObject)) {
                JsonObject jsonData = jsonObject.getJsonObject("data");
                String mainUrl = jsonData.getString("mainUrl");
                String xlargeUrl = jsonData.getString("xlargeUrl");
                String largeUrl = jsonData.getString("largeUrl");
                String headUrl = jsonData.getString("headUrl");
                String tinyUrl = jsonData.getString("tinyUrl");
                this.clickListener.fragment.submitUserInfo(this.userName, this.clickListener.fragment.gender, this.clickListener.fragment.birthdayMillis, mainUrl, xlargeUrl, largeUrl, headUrl, tinyUrl, this.inviteCode);
                // Returning here leaves the loading dialog open, and the submit callback dismisses
                // it when the profile request answers.
                return;
            }
            // A failed upload ends the flow here: the dialog closes and nothing is submitted.
            Methods.dismissDialog(this.clickListener.fragment.getActivity(), this.clickListener.fragment.dialog);
        }
    }
}
