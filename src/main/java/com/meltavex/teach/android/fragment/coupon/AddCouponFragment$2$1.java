/*
 * Receives the addCoupon reply and acts only when the reply is a JsonObject that
 * ServiceError.isSuccess accepts. In that case it posts the success Runnable to the activity's UI
 * thread; any other reply does nothing here.
 */
package com.meltavex.teach.android.fragment.coupon;

import android.app.Activity;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.utils.ServiceError;

class AddCouponFragment$2$1 implements INetResponse
{
  final AddCouponFragment$2 clickListener;

  AddCouponFragment$2$1(AddCouponFragment$2 clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public void onResponse(INetRequest request, JsonValue jsonValue)
  {
    if (((jsonValue instanceof JsonObject)) && (ServiceError.isSuccess((JsonObject)jsonValue)))
    {
      Activity activity = this.clickListener.fragment.getActivity();
      // A detached fragment has no activity, so nothing is posted and the screen is left as it is.
      if (activity != null)
        activity.runOnUiThread(new AddCouponFragment$2$1$1(this));
    }
  }
}
