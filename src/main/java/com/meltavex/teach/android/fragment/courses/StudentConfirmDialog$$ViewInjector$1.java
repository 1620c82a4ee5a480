/*
 * Debouncing listener for the confirm dialog's cancel button; each accepted click calls
 * onCancelClick, which dismisses the dialog.
 */
package com.meltavex.teach.android.fragment.courses;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class StudentConfirmDialog$$ViewInjector$1 extends DebouncingOnClickListener {
  final StudentConfirmDialog target;

  StudentConfirmDialog$$ViewInjector$1(StudentConfirmDialog target) {
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    target.onCancelClick();
  }
}
