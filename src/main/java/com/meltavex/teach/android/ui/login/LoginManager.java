/*
 * Singleton entry point for opening SignInFragment in a TerminalActivity. Each method does nothing
 * when UserInfo reports a logged-in user. The Activity and Fragment variants start the screen for
 * result with request code 43978, so the caller's onActivityResult receives the outcome.
 * signInAndClearTask starts sign-in as a new task instead.
 */
package com.meltavex.teach.android.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meltavex.mobile.android.utils.ActivityStack;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

public class LoginManager {
    LoginManager() {
    }

    public static LoginManager getInstance() {
        return LoginManagerHolder.INSTANCE;
    }

    /**
     * The flag goes to the sign-in screen under "args_need_complete_user_info"; the one-argument
     * overloads pass false.
     */
    public void startSignIn(Activity activity, boolean needCompleteUserInfo) {
        if (!UserInfo.getInstance().isLogin()) {
            Bundle data = new Bundle();
            data.putBoolean("args_need_complete_user_info", needCompleteUserInfo);
            TerminalActivity.startForResult(activity, SignInFragment.class, data, 43978);
        }
    }

    public void startSignIn(Activity activity) {
        startSignIn(activity, false);
    }

    public void startSignIn(Fragment fragment) {
        startSignIn(fragment, false);
    }

    public void startSignIn(Fragment fragment, boolean needCompleteUserInfo) {
        if (!UserInfo.getInstance().isLogin()) {
            Bundle data = new Bundle();
            data.putBoolean("args_need_complete_user_info", needCompleteUserInfo);
            TerminalActivity.startForResult(fragment, SignInFragment.class, data, 43978);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK makes sign-in the root of a
     * fresh task. The sign-in intent is started before ActivityStack is cleared, and the
     * back-to-main flag and phone number are passed in the bundle.
     */
    public void signInAndClearTask(Activity activity, String phone) {
        if (!UserInfo.getInstance().isLogin()) {
            Bundle data = new Bundle();
            data.putBoolean("arg_bool_backtomain", true);
            data.putBoolean("args_need_complete_user_info", false);
            data.putString("phone", phone);
            Intent intent = TerminalActivity.createIntent(activity, SignInFragment.class, data).getIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            ActivityStack.getInstance().clearActivities();
        }
    }

    /**
     * JVM class initialization creates INSTANCE once, on the first getInstance call, even when
     * several threads call it.
     */
    private static class LoginManagerHolder {
        static final LoginManager INSTANCE = new LoginManager();

        private LoginManagerHolder() {
        }
    }
}
