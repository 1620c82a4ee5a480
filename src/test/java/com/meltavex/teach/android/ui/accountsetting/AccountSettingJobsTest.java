/*
 * Drives the account-settings screens through the UI helpers of StudentJobsTestBase. Each test
 * creates a student with its own fixed phone and login password "password1", optionally stores a
 * pay-password hash, signs in and opens AccountSettingFragment. Actions are taps and typing by
 * view id. Results are checked on the toast text and on the backend's Store.Account, whose stored
 * hashes and phone the assertions read after the flow. Verification codes are read through
 * sms(phone) after the get-code tap.
 */
package com.meltavex.teach.android.ui.accountsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.Collections;

import org.junit.Test;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.login.StudentJobsTestBase;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import standin.backend.Store;

/** Account settings and logout, login password, pay password set and changed, bound phone. */
public class AccountSettingJobsTest extends StudentJobsTestBase {
    /**
     * The current test's backend account, kept so assertions can read its stored hashes and phone
     * after the UI flow.
     */
    private Store.Account me;

    /**
     * A null pay password leaves payMd5 null, and the pay-password row then opens the set screen.
     * Otherwise its MD5 is stored and the row opens the modify screen, as the shownFragments
     * checks in the pay tests expect.
     */
    private void openAccountSettings(String phone, String payPassword) {
        me = student(phone, "password1");
        me.payMd5 = payPassword == null ? null : Md5.toMD5(payPassword);
        signIn(me);
        open(AccountSettingFragment.class, null);   // as the Mine tab's account row opens it
    }

    @Test
    public void logoutReturnsToMineSignedOut() {
        openAccountSettings("13800003001", null);

        // Logging out needs the confirm dialog's OK. Success means HomeActivity comes back on tab
        // index 4 with UserInfo no longer logged in.
        app.tap("logout_tv");
        app.tapText(string(R.string.ok));

        HomeActivity home = app.waitFor(HomeActivity.class, 5000);
        assertEquals(4, home.getCurrentTab());
        assertFalse(UserInfo.getInstance().isLogin());
    }

    @Test
    public void loginPasswordIsChanged() {
        openAccountSettings("13800003002", null);
        app.tap("login_password_layout");

        app.type("old_login_password", "password1");
        app.type("new_login_pass", "password22");
        app.type("comfirm_login_pass", "password22");
        // The title bar's right button submits the form. Success must both show the toast and
        // change the stored hash to the MD5 of "password22".
        tapTitleRight("login_password_setting_title_bar");

        assertEquals(string(R.string.update_password_success), toast());
        assertEquals(Md5.toMD5("password22"), me.pwdMd5);
    }

    @Test
    public void differentNewPasswordsAreRefused() {
        openAccountSettings("13800003003", null);
        app.tap("login_password_layout");

        app.type("old_login_password", "password1");
        app.type("new_login_pass", "password22");
        app.type("comfirm_login_pass", "password33");
        tapTitleRight("login_password_setting_title_bar");

        assertEquals(string(R.string.set_pass_identical_error), toast());
        // The stored hash still matches "password1", so a mismatched confirmation changes nothing
        // on the backend.
        assertEquals(Md5.toMD5("password1"), me.pwdMd5);
    }

    @Test
    public void payPasswordIsSetWithSmsCode() {
        openAccountSettings("13800003004", null);
        app.tap("set_pay_password_layout");
        // With no pay password stored, the row must show PayPasswordSetFragment and nothing else.
        assertEquals(Collections.singletonList("PayPasswordSetFragment"), app.shownFragments());

        app.tap("get_verify_code_btn");
        app.type("verify_code", sms(me.phone));
        app.type("input_edittext_up", "pay123456");
        app.type("input_edittext_down", "pay123456");
        tapTitleRight("pay_phone_set_tb");

        assertEquals(string(R.string.teach_set_payment_password_success), toast());
        assertEquals(Md5.toMD5("pay123456"), me.payMd5);
    }

    @Test
    public void differentPayPasswordsAreRefused() {
        openAccountSettings("13800003005", null);
        app.tap("set_pay_password_layout");

        app.tap("get_verify_code_btn");
        app.type("verify_code", sms(me.phone));
        app.type("input_edittext_up", "pay123456");
        app.type("input_edittext_down", "pay654321");
        tapTitleRight("pay_phone_set_tb");

        assertEquals(string(R.string.teach_paypsw_input_not_equal), toast());
        // payMd5 stays null when the two entries differ, so no pay password was stored.
        assertNull(me.payMd5);
    }

    @Test
    public void payPasswordIsModifiedAfterOldOneAndSmsCode() {
        openAccountSettings("13800003006", "pay123456");
        app.tap("set_pay_password_layout");
        assertEquals(Collections.singletonList("ModifyPayPasswordFragment"), app.shownFragments());

        // Modifying takes two submits on the same title bar: first the old and new passwords, then
        // the SMS code typed on the following step.
        app.type("input_edittext_up", "pay123456");
        app.type("input_edittext_down", "pay777777");
        tapTitleRight("pay_phone_set_tb");
        app.type("verify_code", sms(me.phone));
        tapTitleRight("pay_phone_set_tb");

        assertEquals(Md5.toMD5("pay777777"), me.payMd5);
    }

    @Test
    public void samePayPasswordTwiceIsRefused() {
        openAccountSettings("13800003007", "pay123456");
        app.tap("set_pay_password_layout");

        app.type("input_edittext_up", "pay123456");
        app.type("input_edittext_down", "pay123456");
        tapTitleRight("pay_phone_set_tb");

        assertEquals(string(R.string.old_new_pay_password_equal), toast());
        // An unchanged pay password is refused before any SMS is sent, so the backend holds no
        // code for this phone.
        assertEquals(null, backend.lastSmsCode(me.phone));
    }

    @Test
    public void boundPhoneIsChanged() {
        openAccountSettings("13800003008", null);
        // The phone change has two verified steps on one screen: confirm the current number with
        // its code, then enter the new number and confirm it with its own code. Both the backend
        // account and UserInfo's account must end up showing the new number.
        app.tap("phone_layout");

        app.tap("get_verify_code_btn");
        app.type("input_verify_code", sms(me.phone));
        tapTitleRight("pay_phone_setting_title_bar");
        app.type("input_new_phone", "13800003999");
        app.tap("get_verify_code_btn");
        app.type("input_verify_code", sms("13800003999"));
        tapTitleRight("pay_phone_setting_title_bar");

        assertEquals(string(R.string.bind_setting_phone_success), toast());
        assertEquals("13800003999", me.phone);
        assertEquals("13800003999", UserInfo.getInstance().getAccount());
    }

    @Test
    public void phoneChangeWithoutCodeIsRefused() {
        openAccountSettings("13800003009", null);
        app.tap("phone_layout");

        // Submitting with no code typed must only show the verify-code error toast.
        tapTitleRight("pay_phone_setting_title_bar");

        assertEquals(string(R.string.my_account_change_verify_code_error), toast());
    }
}
