/*
 * Binds the fragment's title bar and red-packet code input from the source view through
 * ButterKnife's Finder. reset clears both fields.
 */
package com.meltavex.teach.android.ui.redpacket;

import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.view.titlebar.TitleBar;

public class AddRedPacketFragment$$ViewInjector
{
    public static void inject(Finder finder, final AddRedPacketFragment target, Object source)
    {
        // findRequiredView fails if either ID is missing from the inflated layout.
        target.mFragmentTb = ((TitleBar) finder.findRequiredView(source, 2131231050, "field 'mFragmentTb'"));
        target.mRedPacketCode = ((EditText) finder.findRequiredView(source, 2131231068, "field 'mRedPacketCode'"));
    }

    public static void reset(AddRedPacketFragment target)
    {
        target.mFragmentTb = null;
        target.mRedPacketCode = null;
    }
}
