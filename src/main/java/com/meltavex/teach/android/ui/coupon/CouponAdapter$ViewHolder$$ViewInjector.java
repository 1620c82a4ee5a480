/*
 * Binds the nine views of one coupon row into a CouponAdapter$ViewHolder by resource id, and reset
 * nulls them again. The holder's constructor calls inject with the row view as source, so each
 * inflated row gets its own set of references. CouponAdapter.getView then restyles those views for
 * each coupon. Every lookup is required, so the row layout must contain all nine ids or binding
 * fails with a message naming the missing field.
 */
package com.meltavex.teach.android.ui.coupon;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class CouponAdapter$ViewHolder$$ViewInjector {
    /**
     * Each found view is cast to the declared field type, so an id that maps to another view class
     * throws ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.ui.coupon.CouponAdapter$ViewHolder target, Object source) {
        target.mCouponTitleTv = (TextView) finder.findRequiredView(source, R.id.coupon_title_tv, "field 'mCouponTitleTv'");
        target.mCouponDeadlineTv = (TextView) finder.findRequiredView(source, R.id.coupon_deadline_tv, "field 'mCouponDeadlineTv'");
        target.mCouponStatus = (TextView) finder.findRequiredView(source, R.id.coupon_status, "field 'mCouponStatus'");
        target.mCouponPriceTv = (TextView) finder.findRequiredView(source, R.id.coupon_price_tv, "field 'mCouponPriceTv'");
        target.mCouponPriceIv = (ImageView) finder.findRequiredView(source, R.id.coupon_price_iv, "field 'mCouponPriceIv'");
        target.mCouponPriceLayout = (FrameLayout) finder.findRequiredView(source, R.id.coupon_price_layout, "field 'mCouponPriceLayout'");
        target.mCouponLayout = (FrameLayout) finder.findRequiredView(source, R.id.coupon_layout, "field 'mCouponLayout'");
        target.mOrganizationTipTv = (TextView) finder.findRequiredView(source, R.id.organization_tip_tv, "field 'mOrganizationTipTv'");
        target.mDiscountTv = (TextView) finder.findRequiredView(source, R.id.discount_tv, "field 'mDiscountTv'");
    }

    /**
     * Drops only the references held by the holder; the row view is not touched.
     */
    public static void reset(com.meltavex.teach.android.ui.coupon.CouponAdapter$ViewHolder target) {
        target.mCouponTitleTv = null;
        target.mCouponDeadlineTv = null;
        target.mCouponStatus = null;
        target.mCouponPriceTv = null;
        target.mCouponPriceIv = null;
        target.mCouponPriceLayout = null;
        target.mCouponLayout = null;
        target.mOrganizationTipTv = null;
        target.mDiscountTv = null;
    }
}
