/*
 * Drives the home screen's orders tab and the order detail screens through the app host, against a
 * backend whose store the tests fill and read. Orders are made in two ways: by calling the service
 * layer directly (wallet prepay then verify, a trial purchase, a group-class sign-up), or by
 * editing store rows while holding the store's lock. The screens are then reached with openOrders
 * or by tapping the home tabs. Some tests leave a screen before the server answers, to check that
 * the app stays up. The paging tests replace a route with one that answers later pages with a bare
 * list, and restorePages puts the old route back after each test.
 */
package com.meltavex.teach.android.ui.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.buyandpay.PayJobsTestBase;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.home.HomeFeedTest;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.userinfo.UserInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import standin.backend.BackendServer;
import standin.backend.Reply;
import standin.backend.Store;

/** My orders tab, course orders and their details, trial-lesson orders. */
public class OrderJobsTest extends PayJobsTestBase {

    /**
     * Starts the home screen on tab 3 with tab_index in its arguments, then waits two seconds for
     * the first load. In these tests index 0 leads to the course orders list
     * (MyFavoriteCourseFragment) and index 1 to the trial list (MyTrialCourseFragment).
     */
    private void openOrders(int tabIndex) {
        Bundle args = new Bundle();
        args.putInt("tab_index", tabIndex);
        HomeActivity.startWithTab(RuntimeEnvironment.getApplication(), 3, args);
        app.waitMs(2000);
        // the home screen's first-run guide, once the loading dialog over it has gone
        for (int i = 0; i < 20 && app.screen().contains("skip_text"); i++) {
            // A tap fails while the loading dialog still covers the guide, so the loop waits 200
            // ms and tries again. It stops after 20 tries, so a guide that never clears ends the
            // loop rather than the test.
            try {
                app.tap("skip_text");
            } catch (AssertionError underTheLoadingDialog) {
                app.waitMs(200);
            }
        }
    }

    /** Pays an order from the wallet as the pay screens do (prepay, then verify with the pay password). */
    private void payByWallet(long productId, int amount, String extra) {
        // The prepay answer's data holds the orderId and a random value, and both are needed for
        // the verify step.
        JsonObject order = call(r -> ServiceProvider.prepayWallet(productId, amount, extra, r)).getJsonObject("data");
        // The pay password is hashed twice. The inner MD5 is of the password; the outer MD5 is of
        // that hash followed by the random value as decimal text. A different random value gives a
        // different hash for each order.
        String md5p = Md5.toMD5(Md5.toMD5(PAY_PASSWORD) + order.getLong("random"));
        call(r -> ServiceProvider.verifyWalletPayment(order.getLong("orderId"), md5p, r));
    }

    /** A package bought from Teacher Li (a cart row paid from the wallet). */
    private Store.Favorite boughtPackage() {
        // Makes a cart row, tops the wallet up by the same 1425 figure, and pays one unit of the
        // row with the favour.course tag. The row returned is the one the orders list then shows
        // as bought.
        Store.Favorite f = favorite(0, 1425);
        topUp(1425);
        payByWallet(f.id, 1, "favour.course");
        return f;
    }

    /**
     * These fields are set by laterPagesAnswerAList and read by restorePages. They hold the
     * replaced path and the route it had before. The counter of later-page requests sits in a
     * one-element array so the handler lambda can increment it.
     */
    private String pagesPath;
    private BackendServer.Route pages;
    private final int[] laterPages = {0};

    /** Until the test ends, the server answers the pages after the first at this path with a bare JSON list, not an object. */
    private void laterPagesAnswerAList(String path) {
        pagesPath = path;
        // The old route is kept so that page 0 is still served by it and the @After method can put
        // it back.
        pages = backend.route(path);
        backend.on(path, BackendServer.Access.USER, r -> {
            // A request with no page parameter counts as page 0 and gets the normal answer.
            if (r.num("page", 0) == 0) {
                return pages.handle(r);
            }
            // Each later-page request is counted. askForTheNextPageTwice loops on this count, and
            // the tests assert on it.
            laterPages[0]++;
            return Reply.bare(new ArrayList<Object>());
        });
    }

    @After
    public void restorePages() {
        // pages is set only in tests that replaced a route. Putting the old handler back stops the
        // list answer from staying in place after the test.
        if (pages != null) {
            backend.on(pagesPath, BackendServer.Access.USER, pages);
        }
    }

    /** Scrolls to the list's end, where the list asks for the next page, then asks again from its footer. */
    private void askForTheNextPageTwice() {
        // Scrolls at most 30 times and stops once the first later-page request has come. The tap
        // on the load-more footer then makes the second request, which is why the paging tests
        // expect a count of 2.
        for (int i = 0; i < 30 && laterPages[0] == 0; i++) {
            app.scroll("fragment_listview");
        }
        app.tapText(string(R.string.click_to_load_more));
    }

    private long trial() {
        // Buys the trial of organisation class 5191 through the service layer and returns
        // data.purchase.purchaseId. Later calls use that id as the trial order's id, such as
        // prepayWallet and the check on the store's trials.
        return call(r -> ServiceProvider.buyOrgTrialClassNow(5191, r)).getJsonObject("data").getJsonObject("purchase")
                .getLong("purchaseId");
    }

    @Test
    public void ordersTabOpensOnTheTrialPageFromTheHandOff() {
        trial();

        openOrders(1);

        assertTrue(app.shownFragments().contains("MyTrialCourseFragment"));
        app.find(null, "Piano for Beginners");
        // The hand-off arguments are expected to be cleared once the tab has opened on the trial
        // page.
        assertEquals(null, HomeActivity.subFragmentArgs);
    }

    @Test
    public void trialTabShowsTheTrialOrderAndOpensItsDetail() {
        trial();   // the organisation class's trial button
        HomeFeedTest.openHome(app);
        app.tap("home_tab_orders");
        app.waitMs(2000);

        app.tap("tv_trial_course");
        app.tapText("Piano for Beginners");

        assertEquals("TrialCourseOrderDetailFragment", screenFragment());
        assertFalse(app.screen().contains("pull_to_refresh_refreshing_label"));   // the answer ended the refresh
    }

    @Test
    public void groupClassOrderMadeAfterTheTabWasShownIsListedAndOpensItsDetail() {
        HomeFeedTest.openHome(app);
        app.tap("home_tab_orders");
        app.waitMs(2000);
        // The orders tab is shown once before the sign-up exists, so the second visit only lists
        // it if the tab fetches again.
        app.tap("home_tab_home");
        call(r -> ServiceProvider.signUpGroupClassImmediately(1001, 4001, 1, r));   // the enroll button's sign-up

        app.tap("home_tab_orders");
        app.waitMs(2000);
        app.tapText("Summer Maths Group");

        assertEquals("GroupClassOderDetailFragment", screenFragment());
    }

    @Test
    public void ordersTabFirstSeenSignedOutListsOrdersOnceSignedIn() {
        boughtPackage();
        // A login status of -1 leaves the user signed out when the orders tab is first shown.
        // After signInAs, the same tab must load the bought package.
        UserInfo.getInstance().setLoginStatus(-1);
        HomeFeedTest.openHome(app);
        app.tap("home_tab_orders");
        app.tap("home_tab_home");
        signInAs(me);

        app.tap("home_tab_orders");
        app.waitMs(2000);
        app.find(null, "Primary Maths");
        // After the list has loaded, the mine tab must still open.
        app.tap("home_tab_mine");

        assertTrue(app.shownFragments().contains("MineFragment"));
    }

    @Test
    public void ordersTabAsksAGuestToSignIn() {
        UserInfo.getInstance().setLoginStatus(-1);

        openOrders(0);

        app.find(null, string(R.string.Common_Text_Please_Login));
        // For a guest the pager stays hidden, and only the sign-in prompt is shown.
        assertEquals(View.GONE, app.current().findViewById(R.id.pager).getVisibility());
    }

    @Test
    public void courseOrderRowBooksFromThePackage() {
        boughtPackage();
        openOrders(0);
        app.find(null, string(R.string.favorite_course_unfinish));

        app.tapText(string(R.string.talk_menu_yueke));

        assertEquals("NewOrderCourseFragment", screenFragment());
        assertEquals("Teacher Li", text("order_teacher_name"));
    }

    @Test
    public void usedUpPackageRowBuysAgainFromItsTeacher() {
        Store.Favorite f = boughtPackage();
        // Store rows are changed while holding the store's lock, the same lock that other tests
        // hold to delay the backend's answers.
        synchronized (backend.store()) {
            // With a total time of 0 the package counts as used up, and its row offers buy-again
            // in place of booking.
            f.totalTime = 0;
        }
        openOrders(0);

        app.tapText(string(R.string.buy_packet_again));

        assertEquals("AddCourseOrderFragment", screenFragment());
        // Seeing Primary Maths shows the add-order screen found the teacher's courses.
        app.find(null, "Primary Maths");   // the teacher's courses, not "No such teacher"
    }

    @Test
    public void invalidCourseOrderIsDeletedFromItsRow() {
        Store.Favorite f = favorite(0, 1425);
        synchronized (backend.store()) {
            // With status 3 the row is expected to show the invalid label, and tapping it leads to
            // the delete dialog.
            f.status = 3;
        }
        openOrders(0);

        app.tapText(string(R.string.favorite_course_invalid));
        app.tapText("course_single_dialog_1");

        assertEquals("删除成功", toast());
        // After the delete, the store keeps no cart row for the user.
        assertTrue(myFavorites().isEmpty());
    }

    @Test
    public void unknownCourseTypeOffersTheUpgrade() {
        // Type 7 is a course type the list does not handle, so its row is expected to show the
        // upgrade prompt.
        favorite(7, 100);

        openOrders(0);

        app.find(null, "示例应用支持全新组班课，立即升级？");
    }

    @Test
    public void packageDetailAsksForARefund() {
        Store.Favorite f = boughtPackage();
        openOrders(0);
        app.tapText("Primary Maths");
        assertEquals("FavoriteCourseDetailFragment", screenFragment());

        // The first tap opens the refund prompt and the second confirms it. After that, the
        // purchase's perchasePackageStatus is expected to move from 0 to 1.
        app.tapText(string(R.string.apply_for_refund));
        app.tapText(string(R.string.apply_for_refund));

        assertEquals("申请成功,等待老师同意", toast());
        JsonObject detail = call(r -> ServiceProvider.getPurchaseDetail(f.purchaseId, true, r)).getJsonObject("data");
        assertEquals(1, detail.getLong("perchasePackageStatus"));
    }

    @Test
    public void refundNeedsAPayPasswordFirst() {
        Store.Favorite f = boughtPackage();
        synchronized (backend.store()) {
            // With no pay password hash, the refund stops at the set-a-password notice, and the
            // status stays at 0.
            me.payMd5 = null;
        }
        openOrders(0);
        app.tapText("Primary Maths");

        app.tapText(string(R.string.apply_for_refund));

        app.find(null, string(R.string.show_has_not_set_pay_password_text));
        assertEquals(0, call(r -> ServiceProvider.getPurchaseDetail(f.purchaseId, true, r)).getJsonObject("data")
                .getLong("perchasePackageStatus"));
    }

    @Test
    public void courseHourPackageDetailShowsItsHours() {
        topUp(300);
        // Tops up 300 and pays product 3001 from the wallet. Its detail screen is then expected to
        // show the hours label filled with 10.
        payByWallet(3001, 1, "1001,111,1");
        openOrders(0);

        app.tapText("Primary Maths");

        assertEquals("CourseHourDetailFragment", screenFragment());
        app.find(null, string(R.string.comment_course_label, 10));
    }

    @Test
    public void firstCommentOnACourseHourPackageShowsOnReturn() {
        topUp(300);
        payByWallet(3001, 1, "1001,111,1");
        openOrders(0);
        app.tapText("Primary Maths");
        app.waitMs(2000);

        app.current().findViewById(R.id.add_layout).performClick(); // an empty footer row, drawn without size
        app.waitMs(1000);
        writeComment();

        assertEquals("CourseHourDetailFragment", screenFragment());
        // The comment written from the footer must be visible in content_layout once the detail
        // screen is back on top.
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.content_layout).getVisibility());
    }

    @Test
    public void groupClassOrderShowsTheMinutesLeftToPay() {
        Store.Favorite f = favorite(1, 800);
        synchronized (backend.store()) {
            f.classId = 4001;
            f.status = 6;
            // Status 6 with a creation time 330 seconds (five and a half minutes) in the past is
            // expected to give 24 in the expired notice. The detail is opened directly by
            // favoritId rather than from the list.
            f.created = System.currentTimeMillis() - 330 * 1000;
        }
        Bundle args = new Bundle();
        args.putLong("favoritId", f.id);
        open(GroupClassOderDetailFragment.class, args);

        app.find(null, string(R.string.group_class_expired_notice, 24));
    }

    @Test
    public void trialOrderPaymentIsCancelledFromItsDetail() {
        long id = trial();
        // The trial is prepaid but not verified, so it is mid-payment when its detail opens. After
        // cancelling, its status text is expected to read waiting-to-pay.
        call(r -> ServiceProvider.prepayWallet(id, 1, "orgclass.trial", r));
        openOrders(1);
        app.tapText("Piano for Beginners");
        assertEquals("TrialCourseOrderDetailFragment", screenFragment());

        app.tapText(string(R.string.cancel_payment));

        assertEquals("取消支付成功", toast());
        assertEquals(string(R.string.course_detail_status_wait_pay), text("course_teacher_lecture_status"));
    }

    @Test
    public void paidTrialOrderIsDeleted() {
        long id = trial();
        topUp(50);
        // Paying the trial in full makes it deletable from its detail. After the delete, the store
        // must hold no trial under that id.
        payByWallet(id, 1, "orgclass.trial");
        openOrders(1);
        app.tapText("Piano for Beginners");

        app.tapText(string(R.string.delete));
        app.tapText(string(R.string.Dialog_confirm));

        assertEquals("删除成功", toast());
        synchronized (backend.store()) {
            assertFalse(backend.store().trials.containsKey(id));
        }
    }

    @Test
    public void leavingATrialOrderRightAfterItsDeleteKeepsTheApp() {
        long id = trial();
        topUp(50);
        payByWallet(id, 1, "orgclass.trial");
        openOrders(1);
        app.tapText("Piano for Beginners");
        app.tapText(string(R.string.delete));
        // Confirms the delete and leaves before the answer. The trial list must then still be on
        // screen.
        leaveBeforeTheServerAnswers(string(R.string.Dialog_confirm));

        assertTrue(app.shownFragments().contains("MyTrialCourseFragment"));
    }

    @Test
    public void leavingAPackageRightAfterItsDeleteKeepsTheApp() {
        favorite(0, 1425);
        openOrders(0);
        app.tapText("Primary Maths");
        app.tapText(string(R.string.cancel_favorite_course));
        leaveBeforeTheServerAnswers(string(R.string.ok));

        assertTrue(app.shownFragments().contains("MyFavoriteCourseFragment"));
    }

    @Test
    public void leavingAGroupClassOrderRightAfterItsDeleteKeepsTheApp() {
        Store.Favorite f = favorite(1, 800);
        synchronized (backend.store()) {
            f.classId = 4001;
        }
        openOrders(0);
        app.tapText("Primary Maths");
        app.tapText(string(R.string.delete_group_class_order));
        leaveBeforeTheServerAnswers(string(R.string.btn_confirm));

        assertTrue(app.shownFragments().contains("MyFavoriteCourseFragment"));
    }

    @Test
    public void aCourseOrderPageAnsweredWithAListCanBeAskedForAgain() {
        // 21 rows, so the list has a next page to ask for after the first.
        for (int i = 0; i < 21; i++) {
            favorite(0, 1425);
        }
        laterPagesAnswerAList("/favoriteCourse/getAll");
        openOrders(0);

        askForTheNextPageTwice();

        assertEquals(2, laterPages[0]);
    }

    @Test
    public void aTrialOrderPageAnsweredWithAListCanBeAskedForAgain() {
        synchronized (backend.store()) {
            for (int i = 0; i < 21; i++) {
                Store.Trial t = new Store.Trial();
                // Each trial gets a fresh id from the store's purchase sequence and belongs to the
                // signed-in user and class 5101, so the trial list has more than one page.
                t.purchaseId = backend.store().nextId("purchase", 800001);
                t.userId = me.id;
                t.orgClassId = 5101;
                backend.store().trials.put(t.purchaseId, t);
            }
        }
        laterPagesAnswerAList("/organization/getOrgTrialClasses");
        openOrders(1);

        askForTheNextPageTwice();

        assertEquals(2, laterPages[0]);
    }

    @Test
    public void leavingATrialOrderBeforeItsDetailAnswersKeepsTheApp() {
        trial();
        openOrders(1);
        // Taps the trial row and leaves before its detail answer arrives.
        leaveBeforeTheServerAnswers("Piano for Beginners");

        assertTrue(app.shownFragments().contains("MyTrialCourseFragment"));
    }
}
