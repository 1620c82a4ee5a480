/*
 * Fills the five view fields of a list row holder by looking each one up by id in the given
 * source, and reset sets them all back to null. Each lookup uses findRequiredView, so a row layout
 * that lacks any of these views fails when the holder is built, not later when bindView uses it.
 */
package com.meltavex.teach.android.ui.wallet;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AccountBalanceFragment$AccountDetailAdapter$ViewHolder$$ViewInjector
{
    public static void inject (ButterKnife.Finder finder, AccountBalanceFragment$AccountDetailAdapter$ViewHolder target, Object source)
    {
        target.mAccountDetailTitle = (TextView)finder.findRequiredView(source, 2131230814, "field 'mAccountDetailTitle'");
        target.mAccountDetailTime = (TextView)finder.findRequiredView(source, 2131230815, "field 'mAccountDetailTime'");
        target.mAccountBalanceLayout = (LinearLayout)finder.findRequiredView(source, 2131230813, "field 'mAccountBalanceLayout'");
        target.mAccountDetailCash = (TextView)finder.findRequiredView(source, 2131230816, "field 'mAccountDetailCash'");
        target.mAccountDetailBalance = (TextView)finder.findRequiredView(source, 2131230817, "field 'mAccountDetailBalance'");
    }

    public static void reset (AccountBalanceFragment$AccountDetailAdapter$ViewHolder target)
    {
        target.mAccountDetailTitle = null;
        target.mAccountDetailTime = null;
        target.mAccountBalanceLayout = null;
        target.mAccountDetailCash = null;
        target.mAccountDetailBalance = null;
    }
}
