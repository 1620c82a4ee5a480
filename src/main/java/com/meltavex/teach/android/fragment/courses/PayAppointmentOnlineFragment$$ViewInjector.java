/*
 * Binds the payment fragment's fields to views in a given source and releases them again. inject
 * looks up each required view by its ID, casts it and stores it on the target; the confirm button
 * also gets a debouncing click listener that calls back into the fragment. reset nulls every bound
 * field, so inject must run before the fragment touches its views, and nothing may use them after
 * reset.
 */
package com.meltavex.teach.android.fragment.courses;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.InScrollListView;

public class PayAppointmentOnlineFragment$$ViewInjector
{
    /**
     * Each findRequiredView call fails if the ID is absent from source. The quoted description
     * names the field or method involved, so a layout that lacks a view is reported by name.
     */
    public static void inject ( Finder finder,final PayAppointmentOnlineFragment target,final Object source )
    {
        View view;
        target.mPayAppointmentTb = (TitleBar)finder.findRequiredView(source, 2131231239, "field 'mPayAppointmentTb'");

        target.mAppointmentCost = (TextView)finder.findRequiredView(source, 2131231240, "field 'mAppointmentCost'");

        target.mCanUseRedPacket = (TextView)finder.findRequiredView(source, 2131231242, "field 'mCanUseRedPacket'");

        target.mRedPacketChecked = (CheckBox)finder.findRequiredView(source, 2131231243, "field 'mRedPacketChecked'");

        target.mPayMoney = (TextView)finder.findRequiredView(source, 2131231042, "field 'mPayMoney'");

        target.mPayWayList = (InScrollListView)finder.findRequiredView(source, 2131231245, "field 'mPayWayList'");

        // The confirm button is both a bound field and a click target, so its lookup is kept in a
        // local and reused for the listener.
        view = finder.findRequiredView(source, 2131231246, "field 'mPayConfirm' and method 'clickPay'");
        target.mPayConfirm = (Button)view;
        // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so
        // clickPay is not run twice by a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick ( View p0 )
            {
                target.clickPay();
            }
        });


        target.mCanUseRedPacketLayout = (LinearLayout)finder.findRequiredView(source, 2131231241, "field 'mCanUseRedPacketLayout'");

        target.mTeacherHead = (RoundedImageView)finder.findRequiredView(source, 2131230969, "field 'mTeacherHead'");

        target.mTeacherName = (TextView)finder.findRequiredView(source, 2131230970, "field 'mTeacherName'");

        target.mBeginTime = (TextView)finder.findRequiredView(source, 2131230928, "field 'mBeginTime'");

        target.mCourseSubject = (TextView)finder.findRequiredView(source, 2131231032, "field 'mCourseSubject'");

        target.mAppointTime = (TextView)finder.findRequiredView(source, 2131231033, "field 'mAppointTime'");

        target.mCanNotUse = (TextView)finder.findRequiredView(source, 2131231244, "field 'mCanNotUse'");
    }

    /**
     * Clears every field that inject set, so the fragment holds no references to views that have
     * been torn down.
     */
    public static void reset ( final PayAppointmentOnlineFragment target )
    {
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
