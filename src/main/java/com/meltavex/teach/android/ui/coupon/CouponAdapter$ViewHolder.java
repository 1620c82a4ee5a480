/*
 * Holds the views of one coupon row, so CouponAdapter can restyle a recycled row without searching
 * its hierarchy again. The fields are package-private because the view injector in the same
 * package assigns them directly.
 */
package com.meltavex.teach.android.ui.coupon;

import com.meltavex.teach.android.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

class CouponAdapter$ViewHolder {
    
	@InjectView(R.id.coupon_title_tv)
    TextView mCouponTitleTv; // 代金券标题

    @InjectView(R.id.coupon_deadline_tv)
    TextView mCouponDeadlineTv; // 代金券有效期

    @InjectView(R.id.coupon_status)
    TextView mCouponStatus; // 代金券当前状态

    @InjectView(R.id.coupon_price_tv)
    TextView mCouponPriceTv; // 代金券金额

    @InjectView(R.id.coupon_price_iv)
    ImageView mCouponPriceIv; // 代金券金额包裹的图片

    @InjectView(R.id.coupon_price_layout)
    FrameLayout mCouponPriceLayout; // 代金券L和图片的L

    @InjectView(R.id.coupon_layout)
    FrameLayout mCouponLayout; // 这个View的L

    @InjectView(R.id.organization_tip_tv)
    TextView mOrganizationTipTv;

    @InjectView(R.id.discount_tv)
    TextView mDiscountTv; // 代金券折扣幅度 X折

    /**
     * Binding runs once, when the row is first inflated, and the adapter then keeps the holder as
     * the view's tag.
     */
    CouponAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
