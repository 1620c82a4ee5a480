/*
 * Response handler for the password change. The progress dialog is dismissed on every reply, and
 * only a successful JSON object goes further, showing a success toast and finishing the activity.
 * If the reply also holds a "data" object, three steps run in this order: the HTTP provider is
 * stopped, the stored account is replaced by the "ticket" string, and the TalkConfig instance is
 * restarted.
 */
package com.meltavex.teach.android.fragment.password;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.chat.TalkConfig;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.net.http.HttpProviderWrapper;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;

class LoginPasswordSetFragment$2$1 implements INetResponse {
  final LoginPasswordSetFragment$2 owner;

  LoginPasswordSetFragment$2$1(LoginPasswordSetFragment$2 owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
    Methods.dismissDialog(owner.fragment.getActivity(), owner.fragment.dialog);
    if (jsonValue instanceof JsonObject) {
      JsonObject tmp = (JsonObject) jsonValue;
      if (ServiceError.isSuccess(tmp)) {
        AppMethods.showToast(R.string.set_password_success);
        // A success without a "data" object still finishes the screen, but the stored account is
        // left untouched.
        JsonObject tmp2 = tmp.getJsonObject("data");
        if (tmp2 != null) {
          HttpProviderWrapper.getInstance().stop();
          UserInfo.getInstance().setUserAccount(tmp2.getString("ticket"));
          TalkConfig.getInstance().restart();
        }
        // The activity finishes whether or not "data" was present; a failed reply keeps the screen
        // open with its fields as typed.
        owner.fragment.getActivity().finish();
      }
    }
  }
}
