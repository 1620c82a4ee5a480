/*
 * Holds the views of one coupon list row. Its constructor injects the fields from the row view,
 * and CouponAdapter stores the holder as that view's tag so recycled rows skip the lookups.
 */
package com.meltavex.teach.android.fragment.coupon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

class CouponAdapter$ViewHolder
{
  @InjectView(2131230963)
  TextView mCouponDeadlineTv;

  @InjectView(2131230961)
  FrameLayout mCouponLayout;

  @InjectView(2131230966)
  ImageView mCouponPriceIv;

  @InjectView(2131230965)
  FrameLayout mCouponPriceLayout;

  @InjectView(2131230967)
  TextView mCouponPriceTv;

  @InjectView(2131230964)
  TextView mCouponStatus;

  @InjectView(2131230962)
  TextView mCouponTitleTv;

  CouponAdapter$ViewHolder(View view)
  {
    ButterKnife.inject(this, view);
  }
}
