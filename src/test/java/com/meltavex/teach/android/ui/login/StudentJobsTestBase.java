/*
 * Holds the steps shared by the account job tests. student adds an account to the backend store,
 * and signIn puts a new session for it into UserInfo as the sign-in screen would. open shows a
 * fragment in TerminalActivity and settles before checking it, and the remaining helpers read SMS
 * codes, toasts, strings and text views.
 */
package com.meltavex.teach.android.ui.login;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.titlebar.TitleBar;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Store;

/**
 * Shared steps of the account and profile job tests: students in the stand-in backend, signing one
 * in as the sign-in screen does, opening screens as the app opens them, and reading toasts.
 */
public abstract class StudentJobsTestBase extends AppTestBase {

    /** Robolectric's clock starts again with each test; a tap of the last test would look recent. */
    @Before
    public void forgetLastTap() {
        // Set through reflection, because the guard keeps the value in a static field.
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
    }

    /** A student account with this phone and login password. */
    protected Store.Account student(String phone, String password) {
        // Locked as the other tests lock the store while changing it.
        synchronized (backend.store()) {
            Store.Account a = backend.store().newAccount(phone, Md5.toMD5(password));
            // Named from the phone's digits from index 7 on, so "13800002001" becomes "Student
            // 2001". A phone shorter than 7 characters would make substring throw.
            a.name = "Student " + phone.substring(7);
            // 0 is the same gender value the register test asserts after picking female.
            a.gender = 0;
            return a;
        }
    }

    /** Keeps the session the sign-in screen keeps after loginByPhone answers. */
    protected void signIn(Store.Account a) {
        Store.Session s;
        // Only creating the session holds the store lock. UserInfo is filled in outside the lock.
        synchronized (backend.store()) {
            s = backend.store().newSession(a.id);
        }
        // The phone kept here is what the sign-in screen fills in after a forced offline.
        UserInfo.getInstance().setAccount(a.phone);
        UserInfo.getInstance().setUserId(a.id);
        UserInfo.getInstance().setSessionKey(s.ticket);
        UserInfo.getInstance().setUserSecret(s.secret);
        UserInfo.getInstance().setLoginStatus(0);
        // Runs only after the account, id, session key, secret and login status are all set.
        UserInfo.getInstance().init(AppInfo.getContext(), true);
    }

    /** Opens a screen as the app opens it: TerminalActivity showing the fragment. */
    protected void open(Class<?> fragment, Bundle args) {
        // Started from the application context, and settle runs pending work so the fragment is
        // attached before the check.
        TerminalActivity.start(RuntimeEnvironment.getApplication(), fragment, args);
        app.settle();
        // The failure message is the screen dump, which shows what opened instead.
        assertTrue(app.screen(), app.shownFragments().contains(fragment.getSimpleName()));
    }

    protected String sms(String phone) {
        // The latest code the backend sent to this phone. Some step must have triggered a send
        // first, or the assertion fails.
        String code = backend.lastSmsCode(phone);
        assertNotNull("no SMS code was sent to " + phone, code);
        return code;
    }

    protected static String toast() {
        // The latest toast so far in the test, which may come from an earlier step if the awaited
        // one never appeared.
        return ShadowToast.getTextOfLatestToast();
    }

    protected String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected String text(String idName) {
        return ((TextView) app.find(idName, null)).getText().toString();
    }

    /** Taps what a screen put on the right of its title bar. */
    protected void tapTitleRight(String titleBarId) {
        // Takes the first child of the right container. A title bar with nothing on its right
        // makes getChildAt return null, and performClick then throws.
        View right = ((TitleBar) app.find(titleBarId, null)).getRightContainer().getChildAt(0);
        right.performClick();
        app.settle();
    }
}
