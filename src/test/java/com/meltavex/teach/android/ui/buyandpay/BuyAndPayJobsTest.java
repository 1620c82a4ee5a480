package com.meltavex.teach.android.ui.buyandpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.buyandpay.addcourse.AddCourseOrderFragment;
import com.meltavex.teach.android.ui.buyandpay.addcourse.BuyCoursePackageResultFragment;
import com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmOrderFragment;
import com.meltavex.teach.android.ui.buyandpay.addcourse.OrderPayFragment;
import com.meltavex.teach.android.ui.buyandpay.order.BuyCoursePackageFragment;
import com.meltavex.teach.android.ui.courses.PayAppointmentOnlineFragment;
import com.meltavex.teach.android.ui.groupclass.GroupClass;
import com.meltavex.teach.android.ui.groupclass.GroupClassPaySuccessFragment;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.ui.session.TeacherItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Store;

/** Jobs F1–F5: choose and order a course, pay it (wallet, Alipay, free), buy a package, pay an appointment. */
@RunWith(RobolectricTestRunner.class)
public class BuyAndPayJobsTest extends PayJobsTestBase {

    private static TeacherItem teacher() {
        TeacherItem t = new TeacherItem();
        t.teacherId = 1001;
        t.name = "Teacher Li";
        return t;
    }

    private Bundle order(Store.Favorite f, ClassTypeEnum type) {
        Bundle args = new Bundle();
        args.putSerializable("teacher", teacher());
        args.putLong("favorite_id", f.id);
        args.putString("course_name", f.courseName);
        args.putInt("course_time_long", f.totalTime);
        args.putDouble("course_cost", f.totalMoney);
        args.putSerializable("class_type", type);
        return args;
    }

    private long balanceFen() {
        synchronized (server.store()) {
            return server.store().wallet(me.id).balanceFen;
        }
    }

    @Test
    public void choosingCourseModeAndPackageCreatesTheOrder() {
        Bundle args = new Bundle();
        args.putSerializable("teacher", teacher());
        Activity screen = open(AddCourseOrderFragment.class, args);
        ExpandableListView courses = view(screen, R.id.order_market_course_elv);
        courses.performItemClick(null, 0, 0);   // Primary Maths
        courses.performItemClick(null, 1, 0);   // One to one; its first package (10 hours) is chosen
        settle(screen);
        click(screen, R.id.order_market_commit_order_btn);

        waitFor("the confirm screen opens", () -> startedFragment(screen) != null);
        assertEquals(ConfirmOrderFragment.class.getName(), startedFragment(screen));
        Store.Favorite f = server.store().favorites.values().iterator().next();
        assertEquals(me.id, f.userId);
        assertEquals(3001, f.packageId);
        assertEquals(1425.0, f.totalMoney, 0.001);   // 150 an hour, 10 hours, 95 %
        Activity confirm = next(screen);
        assertEquals(confirm.getString(R.string.course_package_total, "1425"), text(confirm, R.id.confirm_order_cost));
    }

    @Test
    public void walletPaysTheOrderAndShowsTheResult() {
        Store.Favorite f = favorite(0, 1425);
        server.topUpWallet(String.valueOf(me.id), 2000);
        Activity pay = open(OrderPayFragment.class, order(f, ClassTypeEnum.NORMAL_CLASS));
        assertEquals("2000", text(pay, R.id.my_balance_tv));

        click(pay, R.id.my_balance_rl);
        click(pay, R.id.pay_btn_tv);
        answerDialog(PAY_PASSWORD, pay.getString(R.string.positive_text));

        waitFor("the order is paid", () -> f.status == 1);
        assertEquals(575 * 100, balanceFen());
        assertEquals(BuyCoursePackageResultFragment.class.getName(), startedFragment(pay));
        Activity result = next(pay);
        assertEquals(result.getString(R.string.pay_favorite_success, "1425"), text(result, R.id.buy_course_result));
    }

    @Test
    public void payPasswordOutsideSixToTwentyIsRefused() {
        Store.Favorite f = favorite(0, 1425);
        server.topUpWallet(String.valueOf(me.id), 2000);
        Activity pay = open(OrderPayFragment.class, order(f, ClassTypeEnum.NORMAL_CLASS));
        click(pay, R.id.my_balance_rl);
        click(pay, R.id.pay_btn_tv);

        answerDialog("12345", pay.getString(R.string.positive_text));

        assertEquals("支付密码长度：6-20个", toast());
        assertEquals(0, f.status);
        assertEquals(2000 * 100, balanceFen());
    }

    @Test
    public void wrongPayPasswordThenCancelLeavesTheOrderUnpaid() {
        Store.Favorite f = favorite(0, 1425);
        server.topUpWallet(String.valueOf(me.id), 2000);
        Activity pay = open(OrderPayFragment.class, order(f, ClassTypeEnum.NORMAL_CLASS));
        click(pay, R.id.my_balance_rl);
        click(pay, R.id.pay_btn_tv);

        answerDialog("wrong-password", pay.getString(R.string.positive_text));
        assertEquals(6, f.status);                   // a wallet payment is waiting
        answerDialog(null, pay.getString(R.string.dialog_cancel));

        waitFor("the payment is cancelled", () -> f.status == 0);
        assertEquals(2000 * 100, balanceFen());
    }

    @Test
    public void alipayAnswersUnpaidAndTheOrderWaitsToContinue() {
        Store.Favorite f = favorite(0, 1425);
        Activity pay = open(OrderPayFragment.class, order(f, ClassTypeEnum.NORMAL_CLASS));

        click(pay, R.id.pay_btn_tv);

        waitFor("the pay screen offers to continue",
                () -> pay.getString(R.string.continue_pay_btn_text).equals(text(pay, R.id.pay_btn_tv)));
        assertEquals("支付失败", toast());
        Store.Trade trade = server.store().trades.values().iterator().next();
        assertFalse(trade.paid);
        assertEquals(String.valueOf(f.id), trade.orderId);
        assertEquals(6, f.status);
    }

    @Test
    public void redPacketsPayAGroupClassInFull() {
        Store.Favorite f = favorite(1, 15);
        redeem("PACKET20");
        GroupClass groupClass = new GroupClass();
        groupClass.setCourseName("Maths group");
        groupClass.setTotalTime(10);
        Bundle args = order(f, ClassTypeEnum.GROUP_CLASS);
        args.putSerializable("group_class", groupClass);
        args.putDouble("red_packet_cost", 15);
        Activity pay = open(OrderPayFragment.class, args);

        click(pay, R.id.pay_btn_tv);                // nothing left to pay: the free-order dialog
        Dialog free = ShadowDialog.getLatestDialog();
        pauseBetweenTaps();
        free.findViewById(R.id.free_order_pay_btn).performClick();
        settle(pay);
        answerDialog(PAY_PASSWORD, pay.getString(R.string.positive_text));

        waitFor("the order is paid", () -> f.status == 1);
        assertEquals(0, balanceFen());
        assertEquals(GroupClassPaySuccessFragment.class.getName(), startedFragment(pay));
        Activity result = next(pay);
        assertEquals("您已成功支付0元", text(result, R.id.pay_result_tv));
        assertEquals("Maths group", text(result, R.id.class_name_tv));
    }

    @Test
    public void packageDepositIsPaidFromTheWallet() {
        server.topUpWallet(String.valueOf(me.id), 200);
        Bundle args = new Bundle();
        args.putSerializable("teacher", teacher());
        args.putInt("course_id", 111);
        args.putInt("model_id", 1);
        Activity courses = open(BuyCoursePackageFragment.class, args);
        click(courses, R.id.buy_course);
        Activity packages = next(courses);
        ListView list = view(packages, R.id.course_package_list);
        pauseBetweenTaps();
        list.getChildAt(0).findViewById(R.id.buy_course).performClick();   // 10 hours
        Activity confirm = next(packages);
        click(confirm, R.id.btn_confirm_course_order);
        Activity deposit = next(confirm);
        ListView ways = view(deposit, R.id.mPayWayList);
        pauseBetweenTaps();
        ways.getChildAt(ways.getChildCount() - 1).performClick();         // the wallet
        click(deposit, R.id.mBuyCourse);
        answerDialog(PAY_PASSWORD, deposit.getString(R.string.balance_pay_comfirm_text));

        waitFor("the package is bought", () -> !server.store().favorites.isEmpty());
        Store.Favorite bought = server.store().favorites.values().iterator().next();
        assertEquals(1, bought.status);
        assertEquals(3001, bought.packageId);
        assertEquals(10, bought.totalTime);
        assertEquals(50 * 100, balanceFen());        // the deposit is one hour, 150
    }

    @Test
    public void buyingAPackageNeedsACourseFirst() {
        Bundle args = new Bundle();
        args.putSerializable("teacher", teacher());
        Activity courses = open(BuyCoursePackageFragment.class, args);

        click(courses, R.id.buy_course);

        assertEquals(courses.getString(R.string.select_course_package_tip1), toast());
        assertEquals(null, startedFragment(courses));
    }

    @Test
    public void appointmentIsPaidOnlineFromTheWallet() {
        List<Store.Trade> paid = new ArrayList<Store.Trade>();
        synchronized (server.store()) {
            server.store().orderPrices.put("appointment", (user, id) -> id == 55 ? 80.0 : null);
            server.store().paidTradeListeners.add(paid::add);
        }
        server.topUpWallet(String.valueOf(me.id), 100);
        Bundle args = new Bundle();
        args.putLong("appointmentId", 55);
        args.putDouble("payCost", 80);
        args.putLong("teacherId", 1001);
        args.putString("teacherName", "Teacher Li");
        args.putString("courseName", "Primary Maths");
        args.putInt("during", 2);
        Activity pay = open(PayAppointmentOnlineFragment.class, args);
        ListView ways = view(pay, R.id.pay_way_list);
        pauseBetweenTaps();
        ways.getChildAt(ways.getChildCount() - 1).performClick();   // the wallet
        click(pay, R.id.pay_confirm);
        answerDialog(PAY_PASSWORD, pay.getString(R.string.sure));

        waitFor("the appointment is paid", () -> !paid.isEmpty());
        assertEquals("55", paid.get(0).orderId);
        assertEquals("appointment", paid.get(0).extra);
        assertEquals(20 * 100, balanceFen());
        assertEquals("支付成功!", toast());
    }

    private void redeem(String code) {
        call(r -> ServiceProvider.addPacketByCode(code, r));
    }
}
