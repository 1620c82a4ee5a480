/*
 * Shows the sign-in screen, or closes at once when a user is already logged in. Otherwise it sets
 * the layout and puts a new SignInFragment into the main container.
 */
package com.meltavex.teach.android.ui.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.BaseFragmentActivity;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

public class SignInActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (UserInfo.getInstance().isLogin()) {
            // Finishes before any content is set, so nothing is displayed.
            finish();
        } else {
            setContentView(2130903073);

            SignInFragment fragment = new SignInFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(R.id.main_container, fragment);

            // Lets the commit go ahead even if the activity's state was already saved, at the risk
            // that the transaction is lost on restore.
            transaction.commitAllowingStateLoss();
        }
    }
}
