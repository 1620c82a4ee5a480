/*
 * Submit handler for the title bar's right button: it reads and trims the coupon code, shows an
 * error toast for an empty code, and otherwise sends the code to ServiceProvider.addCoupon.
 */
package com.meltavex.teach.android.fragment.coupon;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.ClickUtil;

class AddCouponFragment$2 implements View.OnClickListener
{
  final AddCouponFragment fragment;

  AddCouponFragment$2(AddCouponFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    if (ClickUtil.isFastDoubleClick())
      return;
    String str = this.fragment.mCouponCodeEt.getText().toString().trim();
    // Whitespace-only input such as "  " trims to "" and is rejected here without a request.
    if (TextUtils.isEmpty(str))
    {
      AppMethods.showToast(this.fragment.getString(R.string.coupon_add_error_toast));
      return;
    }
    ServiceProvider.addCoupon(str, new AddCouponFragment$2$1(this));
  }
}
