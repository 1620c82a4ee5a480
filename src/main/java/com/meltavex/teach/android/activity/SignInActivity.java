/*
 * Sign-in screen that closes at once when a user is already logged in. Otherwise it sets its
 * layout and places a SignInFragment into the container.
 */
package com.meltavex.teach.android.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.meltavex.teach.android.activity.base.BaseFragmentActivity;
import com.meltavex.teach.android.fragment.login.SignInFragment;
import com.meltavex.teach.android.utils.UserInfo;

public class SignInActivity extends BaseFragmentActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (UserInfo.getInstance().isLogin())
      finish();
    else
    {
      setContentView(2130903073);
      SignInFragment fragment = new SignInFragment();
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.replace(2131230768, fragment);
      // Allows the commit even after state was saved, rather than throwing.
      transaction.commitAllowingStateLoss();
    }
  }
}
