/*
 * Callback for the profile request started by the fragment. A successful response that has a data
 * object is parsed into PersonalInfo and posted to the UI thread to fill the form. A successful
 * response without data rebuilds the birthday picker on the default date. Any other response
 * changes nothing, and the loading dialog is dismissed in every case.
 */
package com.meltavex.teach.android.fragment.login;

import android.app.DatePickerDialog;
import android.os.Build;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.fragment.personal.PersonalInfo;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

class CompleteUserInfoFragment$2 implements INetResponse {
    final CompleteUserInfoFragment fragment;

    CompleteUserInfoFragment$2(CompleteUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (ServiceError.isSuccess(jsonObject)) {
                JsonObject data = jsonObject.getJsonObject("data");
                if (data != null) {
                    PersonalInfo info = new PersonalInfo();
                    info.parse(data);
                    this.fragment.getActivity().runOnUiThread(new CompleteUserInfoFragment$2$1(this, info));
                } else if (AppMethods.isSdkAtLeast(Build.VERSION_CODES.HONEYCOMB)) {
                	 this.fragment.birthdayDialog = new DatePickerDialog(this.fragment.getActivity(), 3, this.fragment.dateSetListener, 2000, 5, 20);
                } else {
                	this.fragment.birthdayDialog = new DatePickerDialog(this.fragment.getActivity(), this.fragment.dateSetListener, 2000, 5, 20);
                }
            }
        }
        // The dismissal follows the posting at once, so the dialog can close before the posted
        // runnable has filled the form.
        Methods.dismissDialog(this.fragment.getActivity(), this.fragment.dialog);
    }
}
