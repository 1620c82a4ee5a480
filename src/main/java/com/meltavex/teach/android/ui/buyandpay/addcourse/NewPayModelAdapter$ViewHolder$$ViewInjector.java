/*
 * Fills the pay-method row holder's icon, description and check-mark fields from a row view, and
 * clears them again. inject looks each id up under source through the ButterKnife finder and casts
 * it to the field's type. reset nulls all three fields.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;

public class NewPayModelAdapter$ViewHolder$$ViewInjector {
    /**
     * This runs from the ViewHolder constructor by way of ButterKnife.inject.
     */
    public static void inject(ButterKnife.Finder finder, final NewPayModelAdapter.ViewHolder target, Object source) {
        target.mPayTypeIconAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.pay_type_icon_aiv, "field 'mPayTypeIconAiv'");
        target.mPayTypeDescTv = (TextView) finder.findRequiredView(source, R.id.pay_type_desc, "field 'mPayTypeDescTv'");
        target.mPayTypeCheckedIv = (ImageView) finder.findRequiredView(source, R.id.pay_type_checked_iv, "field 'mPayTypeCheckedIv'");
    }

    public static void reset(NewPayModelAdapter.ViewHolder target) {
        target.mPayTypeIconAiv = null;
        target.mPayTypeDescTv = null;
        target.mPayTypeCheckedIv = null;
    }
}
