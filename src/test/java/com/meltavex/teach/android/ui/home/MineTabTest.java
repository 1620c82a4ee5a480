/*
 * Covers the mine tab. signIn creates an account and session in the backend store and copies them
 * into the UserInfo singleton, so the app starts already signed in. The @After hook clears that
 * state, so every test and the next class start signed out.
 */
package com.meltavex.teach.android.ui.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;

import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import standin.backend.Store;

/** The mine tab offers sign-in while signed out; signed in it shows the profile, its hint and its rows. */
public class MineTabTest extends AppTestBase {

    @After
    public void signOut() {
        // UserInfo outlives each test, so its login state is reset here. signedOutOffersSignIn
        // depends on this reset.
        UserInfo.getInstance().setLoginStatus(-1);
        UserInfo.getInstance().setUserId(0);
    }

    /** A new student account, signed in as the app keeps it. */
    public static Store.Account signIn(Store store, String phone) {
        // Locked, as the other tests lock the store, so that the account and its session are
        // created together.
        synchronized (store) {
            // The password is stored as its Md5 hash, the same form that sign-in compares.
            Store.Account me = store.newAccount(phone, Md5.toMD5("secret1"));
            Store.Session s = store.newSession(me.id);
            UserInfo u = UserInfo.getInstance();
            u.setUserId(me.id);
            // The session's ticket and secret become the app's session key and user secret.
            u.setSessionKey(s.ticket);
            u.setUserSecret(s.secret);
            u.setLoginStatus(0);
            return me;
        }
    }

    @Test
    public void signedInShowsProfileHintAndRowsThatOpenTheirScreens() {
        signIn(backend.store(), "13911110001");
        HomeFeedTest.openHome(app);
        app.tap("home_tab_mine");
        // The new account has only a phone and password, and the hint must be visible for it.
        assertEquals(View.VISIBLE, app.find("complete_info_remind", null).getVisibility());
        app.tap("my_wallet");
        assertEquals("MyWalletFragment", app.shownFragments().get(0));
    }

    @Test
    public void signedInStartReturnsHomeFromPersonalInfo() {
        signIn(backend.store(), "13911110002");
        HomeFeedTest.openHome(app);
        app.tap("home_tab_mine");
        app.tapText("profile_info");

        // Going back from personal info must leave only the mine tab shown.
        app.back();

        assertEquals(Collections.singletonList("MineFragment"), app.shownFragments());
    }

    @Test
    public void signedOutOffersSignIn() {
        HomeFeedTest.openHome(app);
        app.tap("home_tab_mine");
        // The third-party sign-in container is found only while signed out.
        app.find("third_party_auth_login_container", null);
        app.tap("login_tv");
        assertEquals("SignInFragment", app.shownFragments().get(0));
    }
}
