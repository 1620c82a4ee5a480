/*
 * Tests the app's web screen against pages served by the backend, with PageBrowser loading pages
 * and tapping links. Each test opens the master class page from the home feed. Signed in, the
 * WebView is sent to the API's gotoWeb address with the user id and ticket; signed out, it goes
 * straight to the page. Tapped links reach the app through its WebView client and lead to sign-in,
 * a teacher page, a wallet or Alipay payment, or home. The page's share data feeds the title bar
 * share button.
 */
package com.meltavex.teach.android.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.home.HomeFeedTest;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPagesTest;
import com.meltavex.teach.android.utils.encrypt.Md5;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Store;

/** A web page of the app opens signed in, and its links reach the app: teacher pages, sign-in, pay, share. */
public class WebJobsTest extends AppTestBase {

    /**
     * Stores the pay password hash on the new account, so a wallet payment confirmed with
     * "paypass1" succeeds.
     */
    private Store.Account signIn() {
        Store.Account me = TeacherPagesTest.signIn(backend.store());
        me.payMd5 = Md5.toMD5("paypass1");
        return me;
    }

    /** From the home feed, the master class's page (Teacher Zhang's) in the web screen. */
    private WebView openMasterPage() {
        HomeFeedTest.openHome(app);
        app.tapText("Physics you can touch");
        assertEquals("WebFragment", app.shownFragments().get(0));
        return (WebView) app.find("webview", null);
    }

    private void typeInDialog(String text) {
        // The latest dialog is the pay password prompt. Its first EditText is filled, then its
        // button is tapped, and the wait lets the payment answer arrive.
        Dialog d = ShadowDialog.getLatestDialog();
        field(d.getWindow().getDecorView()).setText(text);
        app.tapText("write_pay_password_btn_name");
        app.waitMs(1500);
    }

    /**
     * Depth-first search for the first EditText under v, returning null if there is none. The loop
     * checks instanceof on each pass, so a view that is not a group ends at once.
     */
    private static EditText field(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = field(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void signedInPagePaysTheDepositFromTheWalletAfterTheRightPayPassword() throws Exception {
        Store.Account me = signIn();
        backend.topUpWallet(String.valueOf(me.id), 500);
        WebView page = openMasterPage();
        assertTrue(shadowOf(page).getLastLoadedUrl(),
                shadowOf(page).getLastLoadedUrl().startsWith(ServiceProvider.apiBaseUrl + "/gotoWeb?userId=" + me.id + "&ticket="));

        String html = PageBrowser.load(page);
        assertTrue(html, html.contains("<h3>Teacher Zhang</h3>"));
        PageBrowser.tapLink(page, html, "Pay the deposit from the wallet");
        app.waitMs(1000);
        typeInDialog("12345");
        // "12345" is only five characters, so the app refuses it with the length toast and sends
        // no payment.
        assertEquals("支付密码长度：6-20个", ShadowToast.getTextOfLatestToast());
        typeInDialog("paypass1");

        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // After success the app points the WebView at the paid page.
        assertEquals(backend.getBaseUrl() + "/web/paid", shadowOf(page).getLastLoadedUrl());
        // The 500 yuan top-up less the deposit leaves 250 yuan. The store keeps fen, hence the
        // division by 100.
        assertEquals(250, backend.store().wallet(me.id).balanceFen / 100);
    }

    @Test
    public void alipayPaymentThatIsNotPaidLoadsTheFailurePage() throws Exception {
        signIn();
        WebView page = openMasterPage();
        PageBrowser.tapLink(page, PageBrowser.load(page), "Pay the deposit with Alipay");
        app.waitMs(3000);

        // The Alipay attempt ends unpaid, so the app toasts the failure and loads the failure
        // page.
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(backend.getBaseUrl() + "/web/payfailed", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void signedInStartReturnsHomeThroughThePagesHomeLink() throws Exception {
        signIn();
        WebView page = openMasterPage();
        PageBrowser.tapLink(page, PageBrowser.load(page), "Home");
        app.waitMs(1000);

        assertEquals("HomeActivity", app.current().getClass().getSimpleName());
    }

    @Test
    public void signedOutPageLoadsDirectlyAndItsLinksOpenSignInAndTheTeacher() throws Exception {
        WebView page = openMasterPage();
        // Signed out, the WebView is given the page address directly, without gotoWeb or a ticket.
        assertEquals(backend.getBaseUrl() + "/web/master?teacherId=1003", shadowOf(page).getLastLoadedUrl());
        String html = PageBrowser.load(page);

        PageBrowser.tapLink(page, html, "Sign in");
        app.settle();
        assertEquals("SignInFragment", app.shownFragments().get(0));
        // Back closes sign-in and returns to the web page, so the next link is tapped from the
        // same HTML.
        app.back();
        PageBrowser.tapLink(page, html, "Teacher Li");
        app.waitMs(1000);
        assertEquals("TeacherDetailInformationFragment", app.shownFragments().get(0));
    }

    @Test
    public void pageScriptsShareTextsAndImageAreKeptForTheTitleBarShareButton() throws Exception {
        WebView page = openMasterPage();
        PageBrowser.load(page);
        app.waitMs(1000);
        // Reaches the WebFragment through the support FragmentManager's private mAdded list,
        // taking the first fragment added.
        WebFragment web = (WebFragment) ((java.util.List<?>) ReflectionHelpers.getField(
                ((android.support.v4.app.FragmentActivity) app.current()).getSupportFragmentManager(), "mAdded")).get(0);
        assertEquals("Teacher Zhang", web.h5ShareInfo.title);
        String image = backend.getBaseUrl() + "/static/share.png";
        // The share image is cached under the MD5 of its URL, with a .jpg suffix.
        assertTrue(new java.io.File(AppMethods.getCacheDirPath("shareImage") + "/" + Md5.toMD5(image) + ".jpg").isFile());

        // Clicking the title bar share button opens the share sheet with the kept share data.
        web.surveyButton.performClick();
        app.settle();
        assertEquals("ShareActivity", app.current().getClass().getSimpleName());
    }
}
