/*
 * Binds the views of PayCourseDepositFragment out of a layout source and connects three of them to
 * its click handlers. inject looks up each view by id through the Finder, casts it to the field's
 * type and stores it on the target. For the buy button, the get-red-packet text and the coupon
 * text, it also attaches a debouncing listener that calls done, getRedPacket or chooseCoupon. The
 * fragment runs inject right after inflating its layout, so these fields are set before any other
 * code reads them. reset clears the same ten fields.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.view.View;
import android.widget.TextView;

public class PayCourseDepositFragment$$ViewInjector
{

    /**
     * target is final so the anonymous listeners below can keep calling back into the same
     * fragment instance after inject returns.
     */
    public static void inject( butterknife.ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.personal.addcourse.PayCourseDepositFragment target, Object source )
    {
        target.mConfirmOrderTitle = ( com.meltavex.teach.android.titlebar.TitleBar )finder.findRequiredView(source, 2131231019, "field 'mConfirmOrderTitle'");

        target.mPayWayList = ( com.meltavex.teach.android.view.InScrollListView )finder.findRequiredView(source, 2131231245, "field 'mPayWayList'");

        View v;
        // One lookup serves both the field and the click binding, so the description names both,
        // and v is reused for each such pair.
        v = finder.findRequiredView(source, 2131231024, "field 'mBuyCourse' and method 'done'");

        target.mBuyCourse = ( android.widget.Button )v;


        // The debouncing listener lets only the first of a burst of rapid taps reach done.
        v.setOnClickListener( new butterknife.internal.DebouncingOnClickListener(){
            @Override
            public void doClick( View v )
            {
                target.done();
                
            }
        });


        target.courseCost = ( TextView )finder.findRequiredView(source, 2131231247, "field 'courseCost'");

        target.txtDeductRedPacket = ( TextView )finder.findRequiredView(source, 2131230993, "field 'txtDeductRedPacket'");

        target.payOrderCost = ( TextView )finder.findRequiredView(source, 2131231253, "field 'payOrderCost'");

        v = finder.findRequiredView(source, 2131231250, "field 'txtGetRedPacket' and method 'getRedPacket'");

        target.txtGetRedPacket = ( TextView )v;


        v.setOnClickListener( new butterknife.internal.DebouncingOnClickListener(){
            @Override
            public void doClick( View v )
            {
                target.getRedPacket();
                
            }
        });


        target.chkUseRedPacket = ( android.widget.CheckBox )finder.findRequiredView(source, 2131231252, "field 'chkUseRedPacket'");

        target.canNotUseRedPacket = ( TextView )finder.findRequiredView(source, 2131231251, "field 'canNotUseRedPacket'");

        v = finder.findRequiredView(source, 2131231248, "field 'useCoupon' and method 'chooseCoupon'");

        target.useCoupon = ( TextView )v;


        v.setOnClickListener( new butterknife.internal.DebouncingOnClickListener(){
            @Override
            public void doClick( View v )
            {
                target.chooseCoupon();
                
            }
        });


    }


    /**
     * Nulls every field that inject set, so the fragment holds no view references afterwards; the
     * click listeners stay attached to the views themselves.
     */
    public static void reset( PayCourseDepositFragment target )
    {
        target.mConfirmOrderTitle = null;
        target.mPayWayList = null;
        target.mBuyCourse = null;
        target.courseCost = null;
        target.txtDeductRedPacket = null;
        target.payOrderCost = null;
        target.txtGetRedPacket = null;
        target.chkUseRedPacket = null;
        target.canNotUseRedPacket = null;
        target.useCoupon = null;
    }
}
