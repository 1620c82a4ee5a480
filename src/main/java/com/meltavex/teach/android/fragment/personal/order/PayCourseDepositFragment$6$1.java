/*
 * Handles the payOrder reply. canSubmit is reset first, so every reply, successful or not, lets
 * done() run again. Only a successful JsonObject reply moves on to the UI-thread step that closes
 * the dialog and opens the result page. On failure the password dialog stays open.
 */
package com.meltavex.teach.android.fragment.personal.order;

import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

class PayCourseDepositFragment$6$1
  implements INetResponse
{
  final PayCourseDepositFragment$6 owner;

  PayCourseDepositFragment$6$1(PayCourseDepositFragment$6 owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void onResponse(INetRequest request, JsonValue value)
  {
    this.owner.fragment.canSubmit = true;
    if ((value instanceof JsonObject) && ServiceError.isSuccess((JsonObject)value)) {
      this.owner.fragment.getActivity().runOnUiThread(new PayCourseDepositFragment$6$1$1(this));
    }
  }
}
