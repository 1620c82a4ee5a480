/*
 * Binds the fragment's title bar and pull-to-refresh list fields to views found by id in the given
 * source, and reset clears both fields again. findRequiredView fails instead of handing back null
 * when a view is missing.
 */
package com.meltavex.teach.android.ui.wallet;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class AccountBalanceFragment$$ViewInjector
{
    public static void inject (ButterKnife.Finder finder, AccountBalanceFragment target, Object source)
    {
        target.mFragmentTb = (TitleBar)finder.findRequiredView(source, 2131231050, "field 'mFragmentTb'");
        target.mFragmentListview = (RenrenPullToRefreshListView)finder.findRequiredView(source, 2131231166, "field 'mFragmentListview'");
    }

    public static void reset (AccountBalanceFragment target)
    {
        target.mFragmentTb = null;
        target.mFragmentListview = null;
    }
}
