/*
 * Routes a tap on a message row to a screen chosen by the message type, and for some types by the
 * internal_msg_id and version read from its extra JSON. Most branches open a fragment through
 * TerminalActivity.start, passing a Bundle with the message's teacher, appointment or purchase id.
 * One branch posts an AppointmentEvent and switches HomeActivity to a tab. Types or internal ids
 * that are not listed fall to a default that does nothing.
 */
package com.meltavex.teach.android.fragment.message;

import android.os.Bundle;
import android.view.View;

import com.meltavex.teach.android.activity.HomeActivity;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.dao.module.PushMessage;
import com.meltavex.teach.android.fragment.coupon.MyCouponFragment;
import com.meltavex.teach.android.fragment.courses.AppointmentDetailFragment;
import com.meltavex.teach.android.fragment.courses.AppointmentDetailV4Fragment;
import com.meltavex.teach.android.fragment.courses.AppointmentEvent;
import com.meltavex.teach.android.fragment.courses.GroupAppointDetailFragment;
import com.meltavex.teach.android.fragment.favorite.FavoriteCourseDetailFragment;
import com.meltavex.teach.android.fragment.favorite.GroupClassOderDetailFragment;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.fragment.wallet.AccountBalanceFragment;
import com.meltavex.teach.android.fragment.wallet.CourseHourDetailFragment;
import com.meltavex.teach.android.fragment.wallet.MyRedPacketFragment;
import com.meltavex.teach.android.fragment.wallet.MyWalletFragment;

import de.greenrobot.event.EventBus;

/**
 * Holds the adapter, which supplies the context and the parsing helpers, and the one message bound
 * to the row when the listener was created.
 */
class MessageAdapter$1 implements View.OnClickListener {
    final MessageAdapter adapter;
    final PushMessage message;

    MessageAdapter$1(MessageAdapter messageAdapter, PushMessage pushMessage) {
        this.adapter = messageAdapter;
        this.message = pushMessage;
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so it happens even when the type matches no case and nothing
        // opens.
        this.adapter.closeAllExcept(null);
        Bundle bundle = new Bundle();
        // Both values come from the same extraJson and default to 0. For example, with no version
        // key, version is 0, so the appointment types below open AppointmentDetailFragment.
        int version = this.adapter.getVersion(this.message.extraJson);
        int internalMsgId = this.adapter.getInternalMsgId(this.message.extraJson);
        switch (this.message.type) {
            case 7550:
            case 7554:
            case 7555:
                TerminalActivity.start(this.adapter.mContext, AccountBalanceFragment.class, null);
                return;
            case 7551:
                bundle.putLong("teacher_id", this.message.teacherId);
                TerminalActivity.start(this.adapter.mContext, TeacherDetailInformationFragment.class, bundle);
                return;
            case 7590:
            case 7621:
            case 7622:
            case 7626:
            case 7627:
            case 7629:
                // Only version 4 selects the V4 detail fragment; every other value, including the
                // 0 default, uses the older one with the same appointId key.
                if (version == 4) {
                    bundle.putLong("appointId", this.message.appointId);
                    TerminalActivity.start(this.adapter.mContext, AppointmentDetailV4Fragment.class, bundle);
                    return;
                }
                bundle.putLong("appointId", this.message.appointId);
                TerminalActivity.start(this.adapter.mContext, AppointmentDetailFragment.class, bundle);
                return;
            case 7598:
            case 7625:
                TerminalActivity.start(this.adapter.mContext, MyWalletFragment.class, null);
                return;
            case 7631:
            case 7632:
                // Version 4 opens FavoriteCourseDetailFragment with favoritId fixed at 0; any
                // other version opens CourseHourDetailFragment with only purchaseId.
                if (version == 4) {
                    bundle.putLong("purchaseId", this.message.purchaseId);
                    bundle.putLong("favoritId", 0);
                    TerminalActivity.start(this.adapter.mContext, FavoriteCourseDetailFragment.class, bundle);
                    return;
                }
                bundle.putLong("purchaseId", this.message.purchaseId);
                TerminalActivity.start(this.adapter.mContext, CourseHourDetailFragment.class, bundle);
                return;
            case 7636:
                MyCouponFragment.start(this.adapter.mContext);
                return;
            case 7637:
            case 7638:
                TerminalActivity.start(this.adapter.mContext, MyRedPacketFragment.class, null);
                return;
            case 7641:
                // The red packet screen opens only for internal_msg_id 1001 to 1003; a missing id
                // gives 0, and the tap does nothing.
                switch (internalMsgId) {
                    case 1001:
                    case 1002:
                    case 1003:
                        TerminalActivity.start(this.adapter.mContext, MyRedPacketFragment.class, null);
                        return;
                    default:
                        return;
                }
            case 7642:
            case 7643:
            case 7645:
            case 7646:
                AppointmentEvent appointmentEvent;
                // Here the internal id picks the screen. 1006 repeats the version check above,
                // 1007, 1009, 1011 and 1012 open the group order detail, 1008 goes home, and 1010
                // opens the group appointment detail.
                switch (internalMsgId) {
                    case 1006:
                        if (version == 4) {
                            bundle.putLong("purchaseId", this.message.purchaseId);
                            bundle.putLong("favoritId", 0);
                            TerminalActivity.start(this.adapter.mContext, FavoriteCourseDetailFragment.class, bundle);
                            return;
                        }
                        bundle.putLong("purchaseId", this.message.purchaseId);
                        TerminalActivity.start(this.adapter.mContext, CourseHourDetailFragment.class, bundle);
                        return;
                    case 1007:
                    case 1009:
                    case 1011:
                    case 1012:
                        bundle.putLong("purchaseId", this.message.purchaseId);
                        bundle.putLong("favoritId", 0);
                        TerminalActivity.start(this.adapter.mContext, GroupClassOderDetailFragment.class, bundle);
                        return;
                    case 1008:
                        // The event with flag 6 is posted on the default EventBus before
                        // HomeActivity starts; home is then made visible and opened on tab 2 with
                        // no extras.
                        appointmentEvent = new AppointmentEvent();
                        appointmentEvent.eventFlag = 6;
                        EventBus.getDefault().post(appointmentEvent);
                        HomeActivity.setHomeVisible(true);
                        HomeActivity.startWithTab(this.adapter.mContext, 2, null);
                        return;
                    case 1010:
                        bundle.putLong("appointId", this.message.appointId);
                        TerminalActivity.start(this.adapter.mContext, GroupAppointDetailFragment.class, bundle);
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }
}
