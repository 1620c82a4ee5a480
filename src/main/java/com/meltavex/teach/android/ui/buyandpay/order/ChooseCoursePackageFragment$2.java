/*
 * Back-arrow listener for the package chooser's title bar; a tap finishes the whole hosting
 * activity rather than popping back within it.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.view.View;

class ChooseCoursePackageFragment$2
    implements View.OnClickListener {
	
	final ChooseCoursePackageFragment fragment;

    ChooseCoursePackageFragment$2(ChooseCoursePackageFragment fragment1) {
    	fragment=fragment1;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
