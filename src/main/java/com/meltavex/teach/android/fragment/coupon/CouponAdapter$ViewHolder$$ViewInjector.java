/*
 * Fills the seven view fields of a coupon row holder from the row view, and reset clears all seven
 * back to null. Each lookup uses findRequiredView, which throws when the id is absent and names
 * the field in its message. A row layout must therefore contain every one of these ids.
 */
package com.meltavex.teach.android.fragment.coupon;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class CouponAdapter$ViewHolder$$ViewInjector {
   /**
    * Reached through ButterKnife.inject from the holder's constructor, once per newly inflated
    * row.
    */
   public static void inject(ButterKnife.Finder finder, CouponAdapter$ViewHolder target, Object source) {
      target.mCouponTitleTv = (TextView) finder.findRequiredView(source, R.id.coupon_title_tv, "field 'mCouponTitleTv'");
      target.mCouponDeadlineTv = (TextView) finder.findRequiredView(source, R.id.coupon_deadline_tv, "field 'mCouponDeadlineTv'");
      target.mCouponStatus = (TextView) finder.findRequiredView(source, R.id.coupon_status, "field 'mCouponStatus'");
      target.mCouponPriceTv = (TextView) finder.findRequiredView(source, R.id.coupon_price_tv, "field 'mCouponPriceTv'");
      target.mCouponPriceIv = (ImageView) finder.findRequiredView(source, R.id.coupon_price_iv, "field 'mCouponPriceIv'");
      target.mCouponPriceLayout = (FrameLayout) finder.findRequiredView(source, R.id.coupon_price_layout, "field 'mCouponPriceLayout'");
      target.mCouponLayout = (FrameLayout) finder.findRequiredView(source, R.id.coupon_layout, "field 'mCouponLayout'");
   }

   /**
    * Nulls the same fields that inject sets, leaving the holder without views until it is injected
    * again.
    */
   public static void reset(CouponAdapter$ViewHolder target) {
      target.mCouponTitleTv = null;
      target.mCouponDeadlineTv = null;
      target.mCouponStatus = null;
      target.mCouponPriceTv = null;
      target.mCouponPriceIv = null;
      target.mCouponPriceLayout = null;
      target.mCouponLayout = null;
   }
}
