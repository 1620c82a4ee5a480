/*
 * Handles the createCourseOrder reply, the first server step of wallet payment. A successful reply
 * carries orderId and random; the typed password is hashed with random and sent through payOrder,
 * whose reply goes to the nested handler. An unsuccessful JsonObject reply re-enables submission.
 * The progress dialog is dismissed in every case, after payOrder has been queued.
 */
package com.meltavex.teach.android.fragment.personal.order;

import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Md5;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.view.TeachDialog;

class PayCourseDepositFragment$6
  implements INetResponse
{
  final PayCourseDepositFragment fragment;
  final String password;
  final TeachDialog dialog;

  PayCourseDepositFragment$6(PayCourseDepositFragment fragment, String password, TeachDialog dialog)
  {
    this.fragment = fragment;
    this.password = password;
    this.dialog = dialog;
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
        // Example: a random of 42 sends toMD5(toMD5(input) + "42"), with the long appended in
        // decimal.
        long random = data.getLong("random");
        // 密码两次MD5后拼接服务端下发的随机数再做一次MD5
        ServiceProvider.payOrder(data.getLong("orderId"), Md5.toMD5(Md5.toMD5(this.password) + random),
            new PayCourseDepositFragment$6$1(this));
      }
      else
      {
        this.fragment.canSubmit = true;
      }
    }
    Methods.dismissDialog(this.fragment.getActivity(), this.fragment.dialog);
  }
}
