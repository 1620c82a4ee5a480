/*
 * Debounced listener for the confirm view of the zero-amount order dialog. Each click calls pay(),
 * which starts the balance password flow and then closes the dialog.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PayCourseDepositFragment$PayOrderForFreeDialog$$ViewInjector$1 extends DebouncingOnClickListener {
    final PayCourseDepositFragment$PayOrderForFreeDialog dialog;

    PayCourseDepositFragment$PayOrderForFreeDialog$$ViewInjector$1(PayCourseDepositFragment$PayOrderForFreeDialog dialog) {
      this.dialog = dialog;
    }

    @Override
    public void doClick(View v) {
      dialog.pay();
    }
  }
