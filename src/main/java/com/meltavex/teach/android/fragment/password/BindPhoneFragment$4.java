/*
 * Response handler for sending a verification code. The countdown is started before the request,
 * so this handler acts only on failure. For a JSON object that is not a success and that
 * ServiceError reports as carrying an error, it posts a Runnable to the UI handler that cancels
 * the countdown. A success, or a reply that is not an object, leaves the countdown running.
 */
package com.meltavex.teach.android.fragment.password;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

class BindPhoneFragment$4 implements INetResponse {
  final BindPhoneFragment fragment;

  BindPhoneFragment$4(BindPhoneFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
    if (jsonValue instanceof JsonObject) {
      JsonObject result = (JsonObject) jsonValue;
      if (!ServiceError.isSuccess(result)) {
        if (ServiceError.hasError(result)) {
          AppInfo.getUiHandler().post(new BindPhoneFragment$4$1(this));
        }
      }
    }
  }
}
