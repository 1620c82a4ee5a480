/*
 * Holds the views of one payment-method row; the constructor fills the annotated fields from the
 * row view through ButterKnife, so a holder is built once per inflated row and then kept in that
 * row's tag.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

class PayWayAdapter$ViewHolder
{

    @InjectView(2131231814)
    RoundedImageView mPayWayIcon;

    @InjectView(2131231815)
    TextView mPayWayName;
    
    @InjectView(2131231816)
    TextView mPayWayDesc;
    
    @InjectView(2131231817)
    CheckBox mCoursePackageChecked;
    
    @InjectView(2131231813)
    RelativeLayout mPayWayItemLayout;

    PayWayAdapter$ViewHolder(View view)
    {
        ButterKnife.inject(this,view);
    }
}
