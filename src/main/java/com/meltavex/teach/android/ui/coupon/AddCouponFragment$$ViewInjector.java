/*
 * Binds AddCouponFragment's title bar, coupon code field and outer layout by resource id, and
 * routes taps on that layout to the fragment's clickOutside. reset nulls the three fields but
 * leaves the click listener set on the layout view.
 */
package com.meltavex.teach.android.ui.coupon;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class AddCouponFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.ui.coupon.AddCouponFragment target, Object source) {
        target.mTitleBar = (TitleBar) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mCouponCodeEt = (EditText) finder.findRequiredView(source, R.id.coupon_code_et, "field 'mCouponCodeEt'");
        // One lookup serves both the field and the click binding, so its failure description names
        // both.
        View view = finder.findRequiredView(source, R.id.add_coupon_layout, "field 'mAddCouponLayout' and method 'clickOutside'");
        target.mAddCouponLayout = (LinearLayout) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.clickOutside();
                    }
                });
    }

    public static void reset(com.meltavex.teach.android.ui.coupon.AddCouponFragment target) {
        target.mTitleBar = null;
        target.mCouponCodeEt = null;
        target.mAddCouponLayout = null;
    }
}
