package com.meltavex.teach.android.ui.coupon;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

/**
 * Stored as the row's tag. The constructor fills all fields once, so a reused row needs no further
 * lookups.
 */
class CouponAdapter$ViewHolder {
    
	@InjectView
    TextView mCouponTitleTv; // 代金券标题

    @InjectView
    TextView mCouponDeadlineTv; // 代金券有效期

    @InjectView
    TextView mCouponStatus; // 代金券当前状态

    @InjectView
    TextView mCouponPriceTv; // 代金券金额

    @InjectView
    ImageView mCouponPriceIv; // 代金券金额包裹的图片

    @InjectView
    FrameLayout mCouponPriceLayout; // 代金券L和图片的L

    @InjectView
    FrameLayout mCouponLayout; // 这个View的L

    @InjectView
    TextView mOrganizationTipTv;

    @InjectView
    TextView mDiscountTv; // 代金券折扣幅度 X折

    CouponAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
