/*
 * Robolectric tests of coupons, red packets and invitation codes for the student that
 * PayJobsTestBase signs in. Codes are added either through ServiceProvider with call, to set up
 * state, or by typing into the add screens. Results are checked through toasts, on-screen texts
 * and fresh server queries.
 */
package com.meltavex.teach.android.ui.coupon;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.buyandpay.PayJobsTestBase;
import com.meltavex.teach.android.ui.buyandpay.addcourse.ConfirmOrderFragment;
import com.meltavex.teach.android.ui.orders.ClassTypeEnum;
import com.meltavex.teach.android.ui.redpacket.AddRedPacketFragment;
import com.meltavex.teach.android.ui.redpacket.MyRedPacketFragment;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.ui.share.ShareIntroFragment;
import com.meltavex.teach.android.utils.userinfo.UserInfoManager;

import org.junit.Test;

import standin.backend.Store;

/** Coupons, red packets, packet and invitation codes, inviting friends. */
public class CouponAndRedPacketJobsTest extends PayJobsTestBase {

    @Test
    public void aCouponPickedForAnOrderGoesToThePayScreen() {
        // Gives the student the coupon before the order screen opens, so it is there to pick.
        call(r -> ServiceProvider.addCouponByCode("COUPON50", r));
        // A cart row priced 1425.
        Store.Favorite f = favorite(0, 1425);
        TeacherItem teacher = new TeacherItem();
        teacher.teacherId = 1001;
        // The keys ConfirmOrderFragment is opened with; course_cost comes from the cart row.
        Bundle args = new Bundle();
        args.putSerializable("teacher", teacher);
        args.putLong("favorite_id", f.id);
        args.putDouble("course_cost", f.totalMoney);
        args.putSerializable("class_type", ClassTypeEnum.NORMAL_CLASS);
        open(ConfirmOrderFragment.class, args);

        app.tap("confirm_order_coupon");
        assertEquals("MyCouponFragment", screenFragment());
        app.tapText("50 yuan off a course");

        assertEquals("ConfirmOrderFragment", screenFragment());
        // The price of 1425 minus the 50 coupon leaves 1375 to pay.
        assertEquals(string(R.string.chengmao, "1375"), text("confirm_order_pay_amount"));
        app.tap("confirm_order_submit");
        assertEquals("OrderPayFragment", screenFragment());
        app.tap("my_balance_rl");                    // the balance, 0, is short of the 1375 left to pay
        app.tap("pay_btn_tv");
        assertEquals(string(R.string.have_no_enough_to_wallet_pay), toast());
    }

    @Test
    public void addingACouponByCode() {
        open(AddCouponFragment.class, null);
        app.type("coupon_code_et", "coupon50b");

        app.tapText("添加");

        assertEquals("代金券添加成功", toast());
        // A fresh server query must list exactly one coupon for the student.
        assertEquals(1, call(r -> ServiceProvider.getAllCoupons(0, 10, r)).getJsonObject("data").getJsonArray("coupons").size());
    }

    @Test
    public void anEmptyCouponCodeIsRefused() {
        open(AddCouponFragment.class, null);

        // With nothing typed, the field's hint comes back as the toast and the screen stays open.
        app.tapText("添加");

        assertEquals(string(R.string.coupon_code_et_hint), toast());
        assertEquals("AddCouponFragment", screenFragment());
    }

    @Test
    public void myRedPacketsShowBalanceAndUsage() {
        call(r -> ServiceProvider.addPacketByCode("PACKET20", r));
        open(MyRedPacketFragment.class, null);
        // The PACKET20 packet added above makes the balance 20.
        assertEquals(string(R.string.redpacket_my_top_balance, "20"), text("text_left_money"));

        app.tap("layout_left");
        assertEquals("RedPacketBalanceFragment", screenFragment());
        // "+20" is that packet's row; opening it shows its record type.
        app.tapText("+20");

        assertEquals("RedPacketDetailFragment", screenFragment());
        assertEquals("Received", text("record_type"));
    }

    @Test
    public void getRedPacketsListsTheWaysToEarnThem() {
        open(MyRedPacketFragment.class, null);

        app.tap("layout_right");
        assertEquals("GetRedPacketFragment", screenFragment());
        app.tapText("Invite a friend");

        assertEquals("ShareIntroFragment", screenFragment());
    }

    @Test
    public void redeemingAPacketCode() {
        open(MyRedPacketFragment.class, null);
        app.tap("btn_get_redpacket");
        app.type("red_packet_code", "PACKET20B");

        app.tapText("添加");

        assertEquals(string(R.string.add_red_packet_success), toast());
        // After the code is added, the screen returns to the red packet list with the new balance.
        assertEquals("MyRedPacketFragment", screenFragment());
        assertEquals(string(R.string.redpacket_my_top_balance, "20"), text("text_left_money"));
    }

    @Test
    public void anEmptyPacketCodeIsRefused() {
        open(AddRedPacketFragment.class, null);

        app.tapText("添加");

        assertEquals(string(R.string.packet_code_required), toast());
        assertEquals("AddRedPacketFragment", screenFragment());
    }

    @Test
    public void redeemingAnInvitationCode() {
        Store.Account inviter = account("Inviter");
        open(MyRedPacketFragment.class, null);
        app.tap("layout_input_inviteCode");
        // An invitation code is "IC" followed by the inviter's account id, e.g. IC12 for id 12.
        app.type("invite_code_et", "IC" + inviter.id);

        app.tapText("添加");

        assertEquals(string(R.string.add_invite_code_success), toast());
        // Redeeming gives the invited student 10, and the server then reports hasBeInvited as 1.
        assertEquals(string(R.string.redpacket_my_top_balance, "10"), text("text_left_money"));
        assertEquals(1, call(r -> ServiceProvider.getRedPacketInfo(r)).getJsonObject("data").getNum("hasBeInvited"));
    }

    @Test
    public void invitingFriendsShowsMyCodeAndWhoUsedIt() {
        Store.Account friend = account("Friend");
        // The friend redeems this student's code under the friend's own session, so the friend
        // then shows in the invited list.
        asUser(friend, () -> call(r -> ServiceProvider.addPacketByInvitationCode("IC" + me.id, r)));
        UserInfoManager.getInstance().setSignature("");

        open(ShareIntroFragment.class, null);
        assertEquals(string(R.string.my_invite_code_tip, "IC" + me.id), text("share_intro_code"));
        // The reward text is filled with 10 and 50.
        assertEquals(string(R.string.invite_code_share_dialog_desc, "10", "50"), text("share_intro_reward"));
        app.tap("share_intro_friends");

        assertEquals("MyInvitedFriendsFragment", screenFragment());
        assertEquals(friend.name, text("name"));
    }
}
