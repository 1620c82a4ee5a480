/*
 * OK-button listener that the dialog installs; it forwards each click to the listener stored by
 * setOkClickListener, or does nothing if none is set.
 */
package com.meltavex.teach.android.fragment.courses;

import android.view.View;

class StudentConfirmDialog$2 implements View.OnClickListener {
  final StudentConfirmDialog dialog;

  StudentConfirmDialog$2(StudentConfirmDialog dialog) {
    this.dialog = dialog;
  }
  
  @Override
  public void onClick(View view) {
    if (dialog.okClickListener != null)
      dialog.okClickListener.onClick(view); 
  }
}
