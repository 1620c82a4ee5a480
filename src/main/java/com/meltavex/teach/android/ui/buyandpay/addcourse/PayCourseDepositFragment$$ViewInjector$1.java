/*
 * Click listener that the injector attaches to the buy button. Each debounced click calls the
 * fragment's done(), which starts the payment flow.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PayCourseDepositFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final PayCourseDepositFragment fragment;

    PayCourseDepositFragment$$ViewInjector$1(PayCourseDepositFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
      fragment.done();
    }
  }
