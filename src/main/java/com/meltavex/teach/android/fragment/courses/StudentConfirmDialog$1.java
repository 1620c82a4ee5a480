/*
 * Handles the balance-check reply for the confirm dialog. Only a JSON object that ServiceError
 * reports as successful and that carries a data object updates the dialog. That update stores
 * data.balance as an int on the network side and then posts the view changes to the UI handler.
 * Any other reply is ignored, and the balance label keeps its layout text.
 */
package com.meltavex.teach.android.fragment.courses;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

class StudentConfirmDialog$1 implements INetResponse {
  final StudentConfirmDialog dialog;

  StudentConfirmDialog$1(StudentConfirmDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void onResponse(INetRequest request, JsonValue response) {
    if (response instanceof JsonObject) {
      JsonObject jsonObject = (JsonObject)response;
      if (ServiceError.isSuccess(jsonObject)) {
        jsonObject = jsonObject.getJsonObject("data");
        if (jsonObject != null) {
          // The int cast drops any fractional part of the number, so 12.9 becomes 12.
          dialog.balance = (int)jsonObject.getNum("balance");
          AppInfo.getUiHandler().post(new StudentConfirmDialog$1$1(this));
        } 
      } 
    } 
  }
}
