/*
 * Binds ContactUsFragment's title bar and contact frame from an inflated layout by resource id,
 * and reset nulls both again. Each lookup is required, so a layout lacking either id fails with a
 * message naming the field.
 */
package com.meltavex.teach.android.ui.contactus;

import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class ContactUsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.ui.contactus.ContactUsFragment target, Object source) {
        target.mContactUsTb = (TitleBar) finder.findRequiredView(source, R.id.contact_us_tb, "field 'mContactUsTb'");
        target.mContact = (FrameLayout) finder.findRequiredView(source, R.id.contact, "field 'mContact'");
    }

    /**
     * Clears only the two fragment fields and leaves the views themselves as they are.
     */
    public static void reset(com.meltavex.teach.android.ui.contactus.ContactUsFragment target) {
        target.mContactUsTb = null;
        target.mContact = null;
    }
}
