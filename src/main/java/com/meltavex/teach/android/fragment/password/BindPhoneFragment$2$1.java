/*
 * Response handler for binding the new phone. The progress dialog is dismissed on every reply, and
 * only a successful JSON object goes further. On success the new number is written through
 * UserInfo.setSessionToken, which is the same value the fragment reads as the current phone. A
 * toast then confirms the change and the hosting activity finishes.
 */
package com.meltavex.teach.android.fragment.password;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;

class BindPhoneFragment$2$1 implements INetResponse {
  final BindPhoneFragment$2 owner;

  BindPhoneFragment$2$1(BindPhoneFragment$2 owner) {
    this.owner = owner;
  }

  @Override
  public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
    Methods.dismissDialog(owner.fragment.getActivity(), owner.fragment.dialog);
    // On failure nothing else happens: the dialog is gone and the typed inputs stay in place.
    if (jsonValue instanceof JsonObject && ServiceError.isSuccess((JsonObject) jsonValue)) {
      UserInfo.getInstance().setSessionToken(owner.fragment.newPhone);
      AppMethods.showToast(R.string.modify_phone_number_success_toast);
      // Finishing the activity closes the whole screen, not only this fragment.
      owner.fragment.getActivity().finish();
    }
  }
}
