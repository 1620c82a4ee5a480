/*
 * Click listener that passes a debounced tap on the result screen's order button to the fragment's
 * orderCourse, which then either finishes the activity or opens course booking.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class BuyCoursePackageResultFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final BuyCoursePackageResultFragment fragment;

    BuyCoursePackageResultFragment$$ViewInjector$1(BuyCoursePackageResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view)
    {
        this.fragment.orderCourse();
    }
}
