/*
 * Runs on the UI thread once the balance reply has been stored. It writes the balance into its
 * label and may replace the title and OK text with other resource strings.
 */
package com.meltavex.teach.android.fragment.courses;

class StudentConfirmDialog$1$1 implements Runnable {
  final StudentConfirmDialog$1 callback;

  StudentConfirmDialog$1$1(StudentConfirmDialog$1 callback) {
    this.callback = callback;
  }
  
  @Override
  public void run() {
    // The comparison below is strict: a balance of 5 with a duration of 5 keeps the original
    // texts, while a balance of 4 switches them.
    callback.dialog.mCourseBalance.setText(String.valueOf(callback.dialog.balance));
    // balance below the course duration: switch the dialog to the recharge prompt
    if (callback.dialog.balance < callback.dialog.duration) {
      callback.dialog.mTitle.setText(callback.dialog.mContext.getResources().getString(2131428041));
      callback.dialog.mOkBtn.setText(callback.dialog.mContext.getResources().getString(2131427514));
    } 
  }
}
