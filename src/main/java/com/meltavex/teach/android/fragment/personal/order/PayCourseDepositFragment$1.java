/*
 * Handles the reply about wallet pay-password state, which done() requests. When the server
 * reports no password set (hasSet 0), it prompts the user to set one; otherwise it opens the
 * password dialog on the UI thread. Every path that doesn't open the password dialog sets
 * canSubmit back to true, so done() can run again. The dialog path relies on showPasswordDialog
 * doing that reset.
 */
package com.meltavex.teach.android.fragment.personal.order;

import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

class PayCourseDepositFragment$1
  implements INetResponse
{
  final PayCourseDepositFragment fragment;

  PayCourseDepositFragment$1(PayCourseDepositFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onResponse(INetRequest request, JsonValue value)
  {
    if ((value instanceof JsonObject))
    {
      JsonObject object = (JsonObject)value;
      if (ServiceError.isSuccess(object))
      {
        JsonObject data = object.getJsonObject("data");
        if (data != null)
        {
          // The long is cast to int, and only 0 counts as unset.
          int hasSet = (int)data.getLong("hasSet");
          // 未设置支付密码
          if (hasSet == 0)
          {
            this.fragment.showSetPasswordDialog();
            this.fragment.canSubmit = true;
          }
          else
          {
            this.fragment.getActivity().runOnUiThread(new PayCourseDepositFragment$1$1(this));
          }
        }
        else {
          this.fragment.canSubmit = true;
        }
      }
      else {
        this.fragment.canSubmit = true;
      }
    }
    else {
      this.fragment.canSubmit = true;
    }
  }
}
