/*
 * Back-arrow click handler for the add-coupon screen: it ignores a click that ClickUtil reports as
 * a fast double click, and otherwise finishes the hosting activity.
 */
package com.meltavex.teach.android.fragment.coupon;

import android.view.View;

import com.meltavex.teach.android.utils.ClickUtil;

class AddCouponFragment$1 implements View.OnClickListener {
    final AddCouponFragment fragment;

    AddCouponFragment$1(AddCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (ClickUtil.isFastDoubleClick())
            return;
        this.fragment.getActivity().finish();
    }
}
