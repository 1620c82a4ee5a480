package com.meltavex.teach.android.ui.coupon;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.buyandpay.PayJobsTestBase;
import com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmOrderFragment;
import com.meltavex.teach.android.ui.buyandpay.addcourse.OrderPayFragment;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.ui.redpacket.AddInviteCodeFragment;
import com.meltavex.teach.android.ui.redpacket.AddRedPacketFragment;
import com.meltavex.teach.android.ui.redpacket.GetRedPacketFragment;
import com.meltavex.teach.android.ui.redpacket.MyRedPacketFragment;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.ui.share.ShareIntroFragment;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.utils.userinfo.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import standin.backend.Store;

/** Jobs I1–I5: coupons, red packets, packet and invitation codes, inviting friends. */
@RunWith(RobolectricTestRunner.class)
public class CouponAndRedPacketJobsTest extends PayJobsTestBase {

    @Test
    public void aCouponPickedForAnOrderGoesToThePayScreen() {
        call(r -> ServiceProvider.addCouponByCode("COUPON50", r));
        Store.Favorite f = favorite(0, 1425);
        TeacherItem teacher = new TeacherItem();
        teacher.teacherId = 1001;
        Bundle args = new Bundle();
        args.putSerializable("teacher", teacher);
        args.putLong("favorite_id", f.id);
        args.putDouble("course_cost", f.totalMoney);
        args.putSerializable("class_type", ClassTypeEnum.NORMAL_CLASS);
        Activity confirm = open(ConfirmOrderFragment.class, args);

        click(confirm, R.id.confirm_order_coupon);
        ShadowActivity.IntentForResult request = Shadows.shadowOf(confirm).getNextStartedActivityForResult();
        Activity picker = open(MyCouponFragment.class, request.intent.getBundleExtra("arg_fragment_args"));
        ListView coupons = list(picker, R.id.coupon_list);
        assertEquals("50 yuan off a course", ((TextView) coupons.findViewById(R.id.coupon_title_tv)).getText().toString());
        pauseBetweenTaps();
        coupons.performItemClick(null, coupons.getHeaderViewsCount(), 0);
        Intent picked = Shadows.shadowOf(picker).getResultIntent();
        Shadows.shadowOf(confirm).receiveResult(request.intent, Activity.RESULT_OK, picked);
        settle(confirm);

        assertEquals(confirm.getString(R.string.chengmao, "1375"), text(confirm, R.id.confirm_order_pay_amount));
        click(confirm, R.id.confirm_order_submit);
        Intent pay = Shadows.shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderPayFragment.class.getName(), pay.getStringExtra("arg_fragment_class_name"));
        assertEquals(50.0, pay.getBundleExtra("arg_fragment_args").getDouble("coupon_cost"), 0.001);
    }

    @Test
    public void addingACouponByCode() {
        Activity add = open(AddCouponFragment.class, null);
        ((TextView) view(add, R.id.coupon_code_et)).setText("coupon50");

        clickTitleRight(add, R.id.title_bar);

        waitFor("the coupon is added", () -> "代金券添加成功".equals(toast()));
        JsonObject mine = call(r -> ServiceProvider.getAllCoupons(0, 10, r)).getJsonObject("data");
        assertEquals(1, mine.getJsonArray("coupons").size());
    }

    @Test
    public void anEmptyCouponCodeIsRefused() {
        Activity add = open(AddCouponFragment.class, null);

        clickTitleRight(add, R.id.title_bar);

        assertEquals(add.getString(R.string.coupon_code_et_hint), toast());
    }

    @Test
    public void myRedPacketsShowBalanceAndUsage() {
        call(r -> ServiceProvider.addPacketByCode("PACKET20", r));
        Activity packets = open(MyRedPacketFragment.class, null);
        ListView header = list(packets, R.id.fragment_listview);
        assertEquals(packets.getString(R.string.redpacket_my_top_balance, "20"),
                ((TextView) header.findViewById(R.id.text_left_money)).getText().toString());

        pauseBetweenTaps();
        header.findViewById(R.id.layout_left).performClick();
        Activity balance = next(packets);
        ListView rows = list(balance, R.id.fragment_listview);
        assertEquals("Welcome packet", ((TextView) rows.findViewById(R.id.description)).getText().toString());
        pauseBetweenTaps();
        ((android.view.View) rows.findViewById(R.id.description).getParent()).performClick();
        Activity detail = next(balance);

        assertEquals("Received", ((TextView) list(detail, R.id.fragment_listview).findViewById(R.id.record_type)).getText().toString());
    }

    @Test
    public void getRedPacketsListsTheWaysToEarnThem() {
        Activity packets = open(MyRedPacketFragment.class, null);
        pauseBetweenTaps();
        list(packets, R.id.fragment_listview).findViewById(R.id.layout_right).performClick();
        assertEquals(GetRedPacketFragment.class.getName(), startedFragment(packets));

        Activity ways = next(packets);
        ListView list = view(ways, R.id.get_red_packet_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Invite a friend", ((TextView) list.findViewById(R.id.get_red_packet_item_title)).getText().toString());
        list.performItemClick(null, 0, 0);
        assertEquals(ShareIntroFragment.class.getName(), startedFragment(ways));
    }

    @Test
    public void redeemingAPacketCode() {
        Activity add = open(AddRedPacketFragment.class, null);
        ((TextView) view(add, R.id.red_packet_code)).setText("PACKET20");

        clickTitleRight(add, R.id.fragment_tb);

        waitFor("the packet is added", () -> add.getString(R.string.add_red_packet_success).equals(toast()));
        assertEquals(20, call(r -> ServiceProvider.getRedPacketInfo(r)).getJsonObject("data").getNum("remainMoney"));
    }

    @Test
    public void anEmptyPacketCodeIsRefused() {
        Activity add = open(AddRedPacketFragment.class, null);

        clickTitleRight(add, R.id.fragment_tb);

        assertEquals(add.getString(R.string.packet_code_required), toast());
    }

    @Test
    public void invitingFriendsShowsMyCodeAndWhoUsedIt() {
        Store.Account friend = signInAnother("13700000002", "Friend");
        long myId = me.id;
        Activity add = open(AddInviteCodeFragment.class, null);
        ((TextView) view(add, R.id.invite_code_et)).setText("IC" + myId);
        clickTitleRight(add, R.id.fragment_tb);
        waitFor("the code is taken", () -> add.getString(R.string.add_invite_code_success).equals(toast()));
        signInAgain(myId);
        UserInfoManager.getInstance().setSignature("");

        Activity intro = open(ShareIntroFragment.class, null);
        assertEquals(intro.getString(R.string.my_invite_code_tip, "IC" + myId), text(intro, R.id.share_intro_code));
        click(intro, R.id.share_intro_friends);
        Activity friends = next(intro);

        assertEquals(friend.name, ((TextView) list(friends, R.id.fragment_listview).findViewById(R.id.name)).getText().toString());
    }

    /** Signs in another student (a test's own step) and returns it. */
    private Store.Account signInAnother(String phone, String name) {
        synchronized (server.store()) {
            Store.Account a = server.store().newAccount(phone, null);
            a.name = name;
            signInAgain(a.id);
            return a;
        }
    }

    private void signInAgain(long userId) {
        synchronized (server.store()) {
            Store.Session session = server.store().newSession(userId);
            UserInfo.getInstance().setUserId(userId);
            UserInfo.getInstance().setSessionKey(session.ticket);
            UserInfo.getInstance().setUserSecret(session.secret);
        }
    }
}
