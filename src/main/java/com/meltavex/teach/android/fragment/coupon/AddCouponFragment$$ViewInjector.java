/*
 * Binds AddCouponFragment's title bar, code input and outer layout from its inflated view through
 * ButterKnife's finder, and wires the layout's click to clickOutside. reset nulls the same three
 * fields.
 */
package com.meltavex.teach.android.fragment.coupon;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;

public class AddCouponFragment$$ViewInjector {
   public static void inject(ButterKnife.Finder finder, AddCouponFragment target, Object source) {
      View view;
      // findRequiredView throws if the id is not in the view, putting the quoted field description
      // in the message, so a layout without these ids fails at inject time.
      target.mTitleBar = (TitleBar) finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
      target.mCouponCodeEt = (EditText) finder.findRequiredView(source, R.id.coupon_code, "field 'mCouponCodeEt'");
      view = finder.findRequiredView(source, R.id.add_coupon_layout, "field 'mAddCouponLayout' and method 'clickOutside'");
      target.mAddCouponLayout = (LinearLayout) view;
      view.setOnClickListener(new AddCouponFragment$$ViewInjector$1(target));
   }

   public static void reset(AddCouponFragment target) {
      target.mTitleBar = null;
      target.mCouponCodeEt = null;
      target.mAddCouponLayout = null;
   }
}
