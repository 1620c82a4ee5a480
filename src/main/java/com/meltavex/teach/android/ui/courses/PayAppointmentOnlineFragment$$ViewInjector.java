/*
 * Binds the payment fragment's views from an inflated layout onto its fields and wires the confirm
 * button to clickPay, while reset clears those fields again. inject looks up each view by id
 * through the Finder and casts it to the field's type. inject must run before any field is used,
 * and reset after the view is gone, so the fragment does not keep old views.
 */
package com.meltavex.teach.android.ui.courses;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class PayAppointmentOnlineFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout missing any of these ids stops injection at that lookup,
   * and the description string names the field in that error.
   */
  public static void inject(Finder finder, final com.meltavex.teach.android.ui.courses.PayAppointmentOnlineFragment target, Object source) {
    target.mPayAppointmentTb = (TitleBar) finder.findRequiredView(source, R.id.pay_appointment_tb, "field 'mPayAppointmentTb'");
    target.mAppointmentCost = (TextView) finder.findRequiredView(source, R.id.appointment_cost, "field 'mAppointmentCost'");
    target.mCanUseRedPacket = (TextView) finder.findRequiredView(source, R.id.can_use_red_packet, "field 'mCanUseRedPacket'");
    target.mRedPacketChecked = (CheckBox) finder.findRequiredView(source, R.id.red_packet_checked, "field 'mRedPacketChecked'");
    target.mPayMoney = (TextView) finder.findRequiredView(source, R.id.pay_money, "field 'mPayMoney'");
    target.mPayWayList = (InScrollListView) finder.findRequiredView(source, R.id.pay_way_list, "field 'mPayWayList'");
    // The confirm view is looked up once and used both for the field and for the click listener,
    // so the button the fragment holds is the one that calls clickPay.
    View view = finder.findRequiredView(source, R.id.pay_confirm, "field 'mPayConfirm' and method 'clickPay'");
    target.mPayConfirm = (Button) view;
    // The debouncing listener drops rapid repeat clicks before calling clickPay, which has its own
    // fast-click and payEnabled guards on top.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View view) {
        target.clickPay();
      }
    });
    target.mCanUseRedPacketLayout = (LinearLayout) finder.findRequiredView(source, R.id.can_used_red_packet, "field 'mCanUseRedPacketLayout'");
    target.mTeacherHead = (RoundedImageView) finder.findRequiredView(source, R.id.teacher_head, "field 'mTeacherHead'");
    target.mTeacherName = (TextView) finder.findRequiredView(source, R.id.teacher_name, "field 'mTeacherName'");
    target.mBeginTime = (TextView) finder.findRequiredView(source, R.id.begin_time, "field 'mBeginTime'");
    target.mCourseSubject = (TextView) finder.findRequiredView(source, R.id.course_subject, "field 'mCourseSubject'");
    target.mAppointTime = (TextView) finder.findRequiredView(source, R.id.appoint_time, "field 'mAppointTime'");
    target.mCanNotUse = (TextView) finder.findRequiredView(source, R.id.can_not_use, "field 'mCanNotUse'");
  }

  /**
   * Nulls every field that inject set, including mPayConfirm, but the click listener stays
   * attached to the view.
   */
  public static void reset(com.meltavex.teach.android.ui.courses.PayAppointmentOnlineFragment target) {
    target.mPayAppointmentTb = null;
    target.mAppointmentCost = null;
    target.mCanUseRedPacket = null;
    target.mRedPacketChecked = null;
    target.mPayMoney = null;
    target.mPayWayList = null;
    target.mPayConfirm = null;
    target.mCanUseRedPacketLayout = null;
    target.mTeacherHead = null;
    target.mTeacherName = null;
    target.mBeginTime = null;
    target.mCourseSubject = null;
    target.mAppointTime = null;
    target.mCanNotUse = null;
  }
}
