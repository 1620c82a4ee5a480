/*
 * Response handler for checking the current phone's code. It dismisses the progress dialog on
 * every reply. Only a JSON object that ServiceError reports as a success goes further: it posts a
 * Runnable that moves the screen to new-phone entry.
 */
package com.meltavex.teach.android.fragment.password;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;

class BindPhoneFragment$1$1 implements INetResponse {
  final BindPhoneFragment$1 owner;

  BindPhoneFragment$1$1(BindPhoneFragment$1 owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
    Methods.dismissDialog(owner.fragment.getActivity(), owner.fragment.dialog);
    if (jsonValue instanceof JsonObject && ServiceError.isSuccess((JsonObject) jsonValue)) {
      // The view changes are posted through the UI handler instead of being run on the thread that
      // calls onResponse.
      AppInfo.getUiHandler().post(new BindPhoneFragment$1$1$1(this));
    }
  }
}
