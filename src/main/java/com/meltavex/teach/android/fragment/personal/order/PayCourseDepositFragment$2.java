/*
 * Handles the wallet info reply requested when the fragment's view is created. On success it
 * parses the data into BalanceInfo and caches the raw data under the name WalletInfo. It then
 * records the balance and whether it covers course_price, and updates the list on the UI thread. A
 * failed or non-object reply changes nothing.
 */
package com.meltavex.teach.android.fragment.personal.order;

import com.meltavex.teach.android.fragment.personal.BalanceInfo;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.ServiceError;

class PayCourseDepositFragment$2
  implements INetResponse
{
  final PayCourseDepositFragment fragment;

  PayCourseDepositFragment$2(PayCourseDepositFragment fragment)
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
        BalanceInfo info = new BalanceInfo();
        info.parse(data);
        JsonFileUtil.saveJson("WalletInfo", data);
        // Example: a balance of 99.5 against a course_price of 100 gives false; a balance of 100
        // gives true.
        this.fragment.balanceSufficient = (info.balance >= this.fragment.getArguments().getInt("course_price"));
        this.fragment.balance = info.balance;
        this.fragment.getActivity().runOnUiThread(new PayCourseDepositFragment$2$1(this));
      }
    }
  }
}
