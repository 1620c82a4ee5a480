/*
 * Covers the account jobs: sign-in, registration, third-party binding, password reset and forced
 * offline. Each test creates its own student with a distinct phone through the base class. It
 * opens the screen directly in TerminalActivity or reaches it from home, and types into fields by
 * view id. Every flow checks both the app side (UserInfo, shown fragments, the latest toast) and
 * the backend store. SMS codes are read back from the backend rather than typed by hand.
 */
package com.meltavex.teach.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.home.HomeFeedTest;
import com.meltavex.teach.android.ui.otherappauthlogin.BindPhoneNumberForThirdPartyFragment;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import standin.backend.Store;

/** Sign in, register, third-party sign-in and binding, forgotten password, forced offline. */
public class SignInJobsTest extends StudentJobsTestBase {

    /** As LoginManager.startSignIn opens it. */
    private void openSignIn() {
        // With this flag false, a successful sign-in is expected to close the screen, as the first
        // test asserts.
        android.os.Bundle args = new android.os.Bundle();
        args.putBoolean("args_need_complete_user_info", false);
        open(SignInFragment.class, args);
    }

    @Test
    public void signInWithPhoneAndPasswordFromMine() {
        Store.Account me = student("13800002001", "password1");
        openSignIn();

        app.type("login_phone_et", me.phone);
        app.type("login_password_et", "password1");
        app.tap("login_tv");
        // Time for the sign-in request to be answered.
        app.waitMs(2000);

        assertTrue(UserInfo.getInstance().isLogin());
        assertEquals(me.id, UserInfo.getInstance().getUserId());
        // No activity is left in front.
        assertEquals(null, app.current());   // the sign-in screen has closed
    }

    @Test
    public void inviteShareAfterSigningInFromMineLinksToTheServer() throws Exception {
        Store.Account me = student("13800002009", "password9");
        // Signs in through the mine tab, so the share below uses the session that the sign-in
        // screen saved.
        HomeFeedTest.openHome(app);
        app.tap("home_tab_mine");
        app.tap("login_tv");
        app.waitMs(1000);
        app.type("login_phone_et", me.phone);
        app.type("login_password_et", "password9");
        app.tap("login_tv");
        app.waitMs(2000);
        app.tapText("invite_friends");
        app.waitMs(1500);
        app.tap("share_intro_share");
        app.waitMs(1500);

        app.find("share_to_rr", null).performClick();
        // Reads the text of the share intent that the tap started, without removing it from the
        // queue.
        String text = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        app.waitMs(1000);
        // For account id 42 the text must end with " <base>/web/share?userId=42&inviteCode=IC42".
        // The full text is used as the failure message.
        assertTrue(text, text.endsWith(" " + backend.getBaseUrl() + "/web/share?userId=" + me.id + "&inviteCode=IC" + me.id));
    }

    @Test
    public void passwordWithASpaceIsRefused() {
        student("13800002002", "password2");
        openSignIn();

        app.type("login_phone_et", "13800002002");
        // A space inside the password is refused on screen, and the check runs with no wait for a
        // server answer.
        app.type("login_password_et", "pass word2");
        app.tap("login_tv");

        assertEquals(string(R.string.register_string_24), toast());
        assertFalse(UserInfo.getInstance().isLogin());
    }

    @Test
    public void registerWithSmsCodeThenCompleteInfo() {
        openSignIn();
        app.tap("register_tv");
        app.type("register_phone_et", "13800002003");
        app.type("register_password_et", "password3");
        // The register screen's next action sits on the right of its title bar.
        tapTitleRight("register_tb");
        assertEquals(Collections.singletonList("VerifyFragment"), app.shownFragments());

        // The code the backend sent when the register step moved on.
        app.type("verify_et", sms("13800002003"));
        tapTitleRight("verify_tb");
        assertEquals(Collections.singletonList("CompleteUserInfoFragment"), app.shownFragments());
        app.type("user_name_et", "New Student");
        app.tap("user_sex_ll");
        app.tapText(string(R.string.female));
        app.tap("user_birthday_ll");
        // android:button1 is the dialog's positive button, which accepts the date the picker
        // already shows.
        app.tap("android:button1");
        tapTitleRight("complete_user_info_tb");
        app.waitMs(2000);

        Store.Account made = backend.store().accountByPhone("13800002003");
        // The stored password is the Md5 of what was typed.
        assertEquals(Md5.toMD5("password3"), made.pwdMd5);
        assertEquals("New Student", made.name);
        assertEquals(0, made.gender);   // female
        assertEquals(made.id, UserInfo.getInstance().getUserId());
        assertEquals(null, app.current());   // register and sign-in have closed
    }

    @Test
    public void registerWithoutSmsCodeIsRefused() {
        openSignIn();
        app.tap("register_tv");
        app.type("register_phone_et", "13800002004");
        app.type("register_password_et", "password4");
        tapTitleRight("register_tb");

        // Moves on with the code field left empty.
        tapTitleRight("verify_tb");

        assertEquals(string(R.string.register_error), toast());
        // A refused registration must create no account.
        assertEquals(null, backend.store().accountByPhone("13800002004"));
    }

    @Test
    public void weixinSignInReportsTheAppMissing() {
        // With the share apps removed, WeChat counts as not installed.
        app.removeShareApps();
        openSignIn();

        app.tap("wx_auth");

        assertEquals(string(R.string.weixin_not_install), toast());
        assertFalse(UserInfo.getInstance().isLogin());
    }

    @Test
    public void thirdPartyAccountIsBoundToAPhone() {
        Store.Account me = student("13800002005", "password5");
        android.os.Bundle args = new android.os.Bundle();   // as ThirdPartyAuthLoginManager passes them
        // login_type and open_id together form the store key "3:open-5" that is checked below.
        args.putInt("login_type", 3);
        args.putString("refresh_token", "token-5");
        args.putString("open_id", "open-5");
        open(BindPhoneNumberForThirdPartyFragment.class, args);

        app.type("pay_bind_phone_set_input_phone", me.phone);
        // Requests the code, which must be sent before sms() can read it.
        app.tap("pay_bind_phone_set_get_verification_code");
        app.type("pay_bind_phone_set_verify_code", sms(me.phone));
        tapTitleRight("pay_bind_phone_set_tb");
        app.waitMs(2000);

        // The thirdParty map is keyed "<login_type>:<open_id>" and now points at the bound
        // account.
        assertEquals(Long.valueOf(me.id), backend.store().thirdParty.get("3:open-5"));
        assertEquals(me.id, UserInfo.getInstance().getUserId());
    }

    @Test
    public void bindingWithoutAPhoneIsRefused() {
        // With no args and an empty phone, the empty-phone check refuses binding first.
        open(BindPhoneNumberForThirdPartyFragment.class, null);

        tapTitleRight("pay_bind_phone_set_tb");

        assertEquals(string(R.string.pay_bind_phone_set_empty_phone), toast());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        Store.Account me = student("13800002006", "password6");
        openSignIn();
        app.tap("forget_password_tv");
        app.type("forget_password_phone_et", me.phone);
        tapTitleRight("forget_password_tb");
        assertEquals(Collections.singletonList("SetPasswordFragment"), app.shownFragments());

        app.tap("set_password_resend_verify_code_tv");
        app.type("set_password_verify_code_et", sms(me.phone));
        app.type("set_password_password_et", "newpassword6");
        app.type("set_password_verify_password_et", "newpassword6");
        tapTitleRight("set_password_tb");

        assertEquals(Collections.singletonList("ResetPasswordSuccessFragment"), app.shownFragments());
        // me is the store's own account object, so the new hash is visible without reloading.
        assertEquals(Md5.toMD5("newpassword6"), me.pwdMd5);
    }

    @Test
    public void teacherAccountCannotResetHere() {
        openSignIn();
        app.tap("forget_password_tv");
        // A seed teacher's phone is refused with a toast, and the screen stays on
        // ForgetPasswordFragment.
        app.type("forget_password_phone_et", "13800001001");   // a seed teacher
        tapTitleRight("forget_password_tb");

        assertEquals("您登录的是教师账号，请登录教师版", toast());
        assertEquals(Collections.singletonList("ForgetPasswordFragment"), app.shownFragments());
    }

    @Test
    public void endedSessionShowsOfflineDialogAndOpensSignIn() {
        Store.Account me = student("13800002007", "password7");
        // Signed in locally, then every session for the account is ended in the store. The next
        // request made by account settings therefore fails, and the offline dialog appears, which
        // 确定 confirms.
        signIn(me);
        synchronized (backend.store()) {
            backend.store().endSessions(me.id);
        }

        open(com.meltavex.teach.android.ui.accountsetting.AccountSettingFragment.class, null);
        app.waitMs(2000);
        app.tapText("确定");

        assertFalse(UserInfo.getInstance().isLogin());
        assertEquals(Collections.singletonList("SignInFragment"), app.shownFragments());
        // The phone is filled in from the account that signIn set in UserInfo.
        assertEquals(me.phone, text("login_phone_et"));
    }
}
