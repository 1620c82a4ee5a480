/*
 * Click listener for the add-coupon layout that calls the fragment's clickOutside. ButterKnife's
 * DebouncingOnClickListener base hands clicks to doClick and filters out rapid repeats.
 */
package com.meltavex.teach.android.fragment.coupon;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class AddCouponFragment$$ViewInjector$1 extends DebouncingOnClickListener {

	final AddCouponFragment fragment;
	
   AddCouponFragment$$ViewInjector$1(AddCouponFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void doClick(View view) {
      fragment.clickOutside();
   }
}
