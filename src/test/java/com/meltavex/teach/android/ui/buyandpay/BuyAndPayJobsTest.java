/*
 * Tests the course order and payment screens by opening them with the Bundle keys the app's order
 * screens use, tapping through them, and then checking the backend store's cart rows, trades and
 * wallet balance. Each test works on a new signed-in student. Its cart row comes from favorite or
 * from the order screen itself. A wallet top-up is made first wherever the wallet pays. Balances
 * are compared in fen, a hundredth of a yuan, so a 2000-yuan top-up reads as 200000. The
 * appointment tests add a price lookup, and in one case a paid-trade listener, to the store under
 * its lock before the pay screen opens.
 */
package com.meltavex.teach.android.ui.buyandpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.buyandpay.addcourse.AddCourseOrderFragment;
import com.meltavex.teach.android.ui.buyandpay.addcourse.OrderPayFragment;
import com.meltavex.teach.android.ui.buyandpay.order.BuyCoursePackageFragment;
import com.meltavex.teach.android.ui.courses.PayAppointmentOnlineFragment;
import com.meltavex.teach.android.ui.groupclass.GroupClass;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.ui.session.TeacherItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import standin.backend.Store;

/** Order a course, pay it (wallet, Alipay, free), buy a package, pay an appointment; the pay service through its callers. */
public class BuyAndPayJobsTest extends PayJobsTestBase {

    /**
     * A new teacher on each call. Id 1001 is the ownerId that favorite gives cart rows and the
     * teacherId the appointment tests pass.
     */
    private static TeacherItem teacher() {
        TeacherItem t = new TeacherItem();
        t.teacherId = 1001;
        t.name = "Teacher Li";
        return t;
    }

    /** The arguments the order screens pass to the pay screen. */
    private static Bundle order(Store.Favorite f, ClassTypeEnum type) {
        // Course name, hours and cost are copied from the cart row, so the pay screen's amount is
        // the row's totalMoney, for example 1425 for favorite(0, 1425).
        Bundle args = new Bundle();
        args.putSerializable("teacher", teacher());
        args.putLong("favorite_id", f.id);
        args.putString("course_name", f.courseName);
        args.putInt("course_time_long", f.totalTime);
        args.putDouble("course_cost", f.totalMoney);
        args.putSerializable("class_type", type);
        return args;
    }

    @Test
    public void choosingCourseModeAndPackageCreatesTheOrder() {
        Bundle args = new Bundle();
        args.putSerializable("teacher", teacher());
        open(AddCourseOrderFragment.class, args);

        app.tapText("Primary Maths");
        app.tapText("One to one");            // its first package, 10 hours, is chosen
        app.tap("commit_order_btn_tv");

        assertEquals("ConfirmOrderFragment", screenFragment());
        // get(0) is the row made here, because each test signs in a new student whose cart starts
        // empty.
        Store.Favorite f = myFavorites().get(0);
        assertEquals(3001, f.packageId);
        assertEquals(1425.0, f.totalMoney, 0.001);   // 150 an hour, 10 hours, 95 %
        // The total is shown through the formatted string with 1425 and no decimal part.
        assertEquals(string(R.string.course_package_total, "1425"), text("confirm_order_cost"));
    }

    @Test
    public void walletPaysTheOrderAndShowsTheResult() {
        // 2000 yuan against a 1425 order leaves 575, which the balance check reads as 57500 fen.
        Store.Favorite f = favorite(0, 1425);
        topUp(2000);
        open(OrderPayFragment.class, order(f, ClassTypeEnum.NORMAL_CLASS));
        assertEquals("2000", text("my_balance_tv"));

        // The balance row must be tapped to choose the wallet. Without it the first method,
        // Alipay, pays, as in the Alipay test.
        app.tap("my_balance_rl");
        app.tap("pay_btn_tv");
        // PAY_PASSWORD matches the payMd5 that signInNew stored for the student, so the wallet
        // payment goes through.
        answerDialog(PAY_PASSWORD, string(R.string.positive_text));

        assertEquals(1, f.status);
        assertEquals(575 * 100, balanceFen());
        assertEquals("BuyCoursePackageResultFragment", screenFragment());
        assertEquals(string(R.string.pay_favorite_success, "1425"), text("buy_course_result"));
    }

    @Test
    public void payPasswordOutsideSixToTwentyIsRefused() {
        Store.Favorite f = favorite(0, 1425);
        topUp(2000);
        open(OrderPayFragment.class, order(f, ClassTypeEnum.NORMAL_CLASS));
        app.tap("my_balance_rl");
        app.tap("pay_btn_tv");

        // Five characters, one fewer than the test's six-to-twenty rule, so the row stays at
        // status 0 and the wallet keeps the whole 2000 yuan.
        answerDialog("12345", string(R.string.positive_text));

        assertEquals("支付密码长度：6-20个", toast());
        assertEquals(0, f.status);
        assertEquals(2000 * 100, balanceFen());
    }

    @Test
    public void wrongPayPasswordThenCancelLeavesTheOrderUnpaid() {
        Store.Favorite f = favorite(0, 1425);
        topUp(2000);
        open(OrderPayFragment.class, order(f, ClassTypeEnum.NORMAL_CLASS));
        app.tap("my_balance_rl");
        app.tap("pay_btn_tv");

        // This password has a valid length but does not match, so the server's toast comes back
        // while the row already sits at 6.
        answerDialog("wrong-password", string(R.string.positive_text));
        assertEquals("Wrong payment password", toast());
        assertEquals(6, f.status);                  // the wallet payment waits
        // The dialog opens again. Cancelling it with no input returns the row to 0 and takes
        // nothing from the wallet.
        answerDialog(null, string(R.string.dialog_cancel));

        assertEquals(0, f.status);
        assertEquals(2000 * 100, balanceFen());
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderWaitsToContinue() {
        // No top-up is made because the wallet plays no part here.
        Store.Favorite f = favorite(0, 1425);
        open(OrderPayFragment.class, order(f, ClassTypeEnum.NORMAL_CLASS));

        app.tap("pay_btn_tv");                     // Alipay, the method chosen first

        // waitUntil polls 100 times at 100 ms, so the button must switch to the continue-pay text
        // within about ten seconds.
        waitUntil("the pay screen offers to continue", () -> string(R.string.continue_pay_btn_text).equals(text("pay_btn_tv")));
        assertEquals("支付失败", toast());
        Store.Trade trade = null;
        // Keeps the last trade met in the loop that belongs to this student. If none is found,
        // trade stays null and the next assertion fails with a NullPointerException.
        for (Store.Trade t : backend.store().trades.values()) {
            trade = t.userId == me.id ? t : trade;
        }
        assertFalse(trade.paid);
        // The trade refers to the order by the cart row's id, written as text.
        assertEquals(String.valueOf(f.id), trade.orderId);
        assertEquals(6, f.status);
    }

    @Test
    public void redPacketsPayAGroupClassInFullAndItsPageShowsIt() {
        // A type 1 row costing 15. The red packet passed below covers all of it, so 0 is left to
        // pay.
        Store.Favorite f = favorite(1, 15);
        // call waits for the service's answer, so the packet is stored before the pay screen
        // opens.
        call(r -> ServiceProvider.addPacketByCode("PACKET20", r));
        GroupClass groupClass = new GroupClass();
        groupClass.setCourseName("Maths group");
        groupClass.setTotalTime(10);
        Bundle args = order(f, ClassTypeEnum.GROUP_CLASS);
        args.putSerializable("group_class", groupClass);
        args.putDouble("red_packet_cost", 15);
        open(OrderPayFragment.class, args);

        app.tap("pay_btn_tv");                      // nothing left to pay: the free-order dialog
        app.tap("free_order_pay_btn");
        answerDialog(PAY_PASSWORD, string(R.string.positive_text));

        assertEquals(1, f.status);
        // Nothing was topped up and the free order takes nothing, so the balance stays 0.
        assertEquals(0, balanceFen());
        assertEquals("GroupClassPaySuccessFragment", screenFragment());
        assertEquals("您已成功支付0元", text("pay_result_tv"));
        assertEquals("Maths group", text("class_name_tv"));
    }

    @Test
    public void packageDepositIsPaidFromTheWallet() {
        // The deposit of one hour at 150 leaves 50 of these 200 yuan.
        topUp(200);
        Bundle args = new Bundle();
        args.putSerializable("teacher", teacher());
        args.putInt("course_id", 111);
        args.putInt("model_id", 1);
        open(BuyCoursePackageFragment.class, args);

        app.tap("buy_course");                      // Primary Maths, one to one
        app.tap("buy_course");                      // the first package, 10 hours
        app.tap("btn_confirm_course_order");
        // The balance-pay option must be chosen before mBuyCourse, or the wallet dialog would not
        // open.
        app.tapText(string(R.string.balance_pay));
        app.tap("mBuyCourse");
        // This pay dialog confirms with a different string from the order pay screen's positive
        // text.
        answerDialog(PAY_PASSWORD, string(R.string.balance_pay_comfirm_text));

        Store.Favorite bought = myFavorites().get(0);
        assertEquals(1, bought.status);
        assertEquals(3001, bought.packageId);
        // All 10 hours are recorded, even though only one hour's price left the wallet.
        assertEquals(10, bought.totalTime);
        assertEquals(50 * 100, balanceFen());       // the deposit is one hour, 150
        assertEquals("BuyCoursePackageResultFragment", screenFragment());
    }

    @Test
    public void buyingAPackageNeedsACourseFirst() {
        Bundle args = new Bundle();
        args.putSerializable("teacher", teacher());
        open(BuyCoursePackageFragment.class, args);

        // With no course chosen, the buy button only shows the tip and the screen does not change.
        app.tap("buy_course");

        assertEquals(string(R.string.select_course_package_tip1), toast());
        assertEquals("BuyCoursePackageFragment", screenFragment());
    }

    @Test
    public void appointmentIsPaidOnlineFromTheWallet() {
        // paid collects each trade the store reports as paid. The price lookup gives 80 for order
        // 55 and null for any other id.
        List<Store.Trade> paid = new ArrayList<Store.Trade>();
        // Store maps are changed under the store's lock, as the base class does everywhere.
        synchronized (backend.store()) {
            backend.store().orderPrices.put("appointment", (user, id) -> id == 55 ? 80.0 : null);
            backend.store().paidTradeListeners.add(paid::add);
        }
        // 100 yuan less the 80 price leaves 20, which is 2000 fen.
        topUp(100);
        Bundle args = new Bundle();
        args.putLong("appointmentId", 55);
        args.putDouble("payCost", 80);
        args.putLong("teacherId", 1001);
        args.putString("teacherName", "Teacher Li");
        args.putString("courseName", "Primary Maths");
        args.putInt("during", 2);
        open(PayAppointmentOnlineFragment.class, args);

        app.tapText(string(R.string.wallet_pay));
        app.tap("pay_confirm");
        answerDialog(PAY_PASSWORD, string(R.string.sure));

        assertEquals("55", paid.get(0).orderId);
        assertEquals("appointment", paid.get(0).extra);
        assertEquals(20 * 100, balanceFen());
        assertEquals("支付成功!", toast());
    }

    @Test
    public void aWrongPayPasswordForAnAppointmentCanBeRetried() {
        synchronized (backend.store()) {
            // The price lookup answers only for id 56, the appointment opened below.
            backend.store().orderPrices.put("appointment", (user, id) -> id == 56 ? 80.0 : null);
        }
        topUp(100);
        Bundle args = new Bundle();
        args.putLong("appointmentId", 56);
        args.putDouble("payCost", 80);
        args.putLong("teacherId", 1001);
        open(PayAppointmentOnlineFragment.class, args);
        app.tapText(string(R.string.wallet_pay));
        app.tap("pay_confirm");
        // After the wrong password a second dialog appears. Cancelling it leaves the screen ready
        // for another pay_confirm tap.
        answerDialog("wrong-password", string(R.string.sure));
        answerDialog(null, string(R.string.cancel));

        app.tap("pay_confirm");                     // only the wallet row is left
        answerDialog(PAY_PASSWORD, string(R.string.sure));

        // Only the retried payment took money: 100 - 80 leaves 20 yuan.
        assertEquals(20 * 100, balanceFen());
    }
}
