/*
 * Back-arrow listener for the result screen's title bar; a tap finishes the whole hosting activity
 * rather than popping back within it.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.view.View;

class BuyCoursePackageResultFragment$1
    implements View.OnClickListener {

	final BuyCoursePackageResultFragment fragment;

    BuyCoursePackageResultFragment$1(BuyCoursePackageResultFragment fragment1) {
    	fragment = fragment1;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
