/*
 * Runs on the UI thread after a coupon is added: it shows a fixed toast, then finishes the
 * activity reached through response, click listener and fragment.
 */
package com.meltavex.teach.android.fragment.coupon;

import com.meltavex.mobile.android.utils.AppMethods;

class AddCouponFragment$2$1$1 implements Runnable
{
  final AddCouponFragment$2$1 response;

  AddCouponFragment$2$1$1(AddCouponFragment$2$1 response)
  {
    this.response = response;
  }

  @Override
  public void run()
  {
    AppMethods.showToast("代金券添加成功");
    this.response.clickListener.fragment.getActivity().finish();
  }
}
