/*
 * Click listener for the complete button. After isValid accepts all three fields, the old and new
 * passwords are hashed with Md5.toMD5 and passed to modifyPassword. The progress dialog stays up
 * until LoginPasswordSetFragment$2$1 handles the reply. Only the two hashes are sent; the repeat
 * field is used only for checking.
 */
package com.meltavex.teach.android.fragment.password;

import android.app.Activity;
import android.view.View;

import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Md5;
import com.meltavex.teach.android.utils.Methods;

class LoginPasswordSetFragment$2 implements View.OnClickListener {
  final LoginPasswordSetFragment fragment;

  LoginPasswordSetFragment$2(LoginPasswordSetFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    if (fragment.isValid()) {
      // isValid stores nothing, so the text is read again from the fields here; the values sent
      // are the ones isValid just accepted.
      String old_password = Md5.toMD5(fragment.mOldLoginPassword.getText().toString());
      String new_password = Md5.toMD5(fragment.mNewLoginPassword.getText().toString());
      Activity activity = fragment.getActivity();
      Methods.showDialog(activity, fragment.dialog);
      ServiceProvider.modifyPassword(old_password, new_password, new LoginPasswordSetFragment$2$1(this));
    }
  }
}
