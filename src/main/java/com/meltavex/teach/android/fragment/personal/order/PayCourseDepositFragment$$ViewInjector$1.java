/*
 * Click listener bound to the buy button: after ButterKnife's DebouncingOnClickListener filters
 * out rapid repeat clicks, doClick forwards to the fragment's done() method.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PayCourseDepositFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final PayCourseDepositFragment fragment;

    PayCourseDepositFragment$$ViewInjector$1(PayCourseDepositFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.done();
    }
}
