/*
 * Binds the three amount TextViews of PayOrderForFreeDialog from its inflated content view and
 * routes two clicks, one to pay and one to close. The two clickable views are looked up only to
 * attach listeners and are not stored, so reset has just the three text fields to clear.
 */
package com.meltavex.teach.android.fragment.personal.addcourse;

import android.view.View;
import android.widget.TextView;

public class PayCourseDepositFragment$PayOrderForFreeDialog$$ViewInjector
{

    public static void inject( butterknife.ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.personal.addcourse.PayCourseDepositFragment.PayOrderForFreeDialog target, Object source )
    {
        target.txtDeductRedPacket = ( TextView )finder.findRequiredView(source, 2131230993, "field 'txtDeductRedPacket'");

        target.txtDeductCoupon = ( TextView )finder.findRequiredView(source, 2131230992, "field 'txtDeductCoupon'");

        target.txtCashPay = ( TextView )finder.findRequiredView(source, 2131230994, "field 'txtCashPay'");

        View v;
        // This view is found only to hang the pay listener on it, so its description names the
        // method alone.
        v = finder.findRequiredView(source, 2131230990, "method 'pay'");
 
        v.setOnClickListener( new butterknife.internal.DebouncingOnClickListener(){
            @Override
            public void doClick( View v )
            {
                target.pay();
                
            }
        });



        // The close view likewise only gets a listener; dismissing is left to the dialog's close
        // method.
        v = finder.findRequiredView(source, 2131230989, "method 'close'");
 
        v.setOnClickListener( new butterknife.internal.DebouncingOnClickListener(){
            @Override
            public void doClick( View v )
            {
                target.close();
                
            }
        });



    }


    public static void reset( PayCourseDepositFragment.PayOrderForFreeDialog target )
    {
        target.txtDeductRedPacket = null;
        target.txtDeductCoupon = null;
        target.txtCashPay = null;
    }
}
