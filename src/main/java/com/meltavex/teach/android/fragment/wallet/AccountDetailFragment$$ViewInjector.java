/*
 * Binds the seven view fields of AccountDetailFragment to views found in a given source through
 * ButterKnife's Finder, and clears them again. inject must run before the fragment reads any of
 * those fields, and reset returns all of them to null.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.titlebar.TitleBar;

public class AccountDetailFragment$$ViewInjector {
    /**
     * Each lookup uses a fixed numeric id followed by a cast. The quoted string names the field in
     * the error findRequiredView raises when the view is absent, and a view of another type fails
     * at the cast instead.
     */
    public static void inject(Finder finder, final com.meltavex.teach.android.fragment.wallet.AccountDetailFragment target, Object source) {
        target.mTransactionDetailTb = (TitleBar) finder.findRequiredView(source, 2131231368, "field 'mTransactionDetailTb'");
        target.mTransactionMode = (TextView) finder.findRequiredView(source, 2131231369, "field 'mTransactionMode'");
        target.mTransactionCash = (TextView) finder.findRequiredView(source, 2131231370, "field 'mTransactionCash'");
        target.mPayMode = (TextView) finder.findRequiredView(source, 2131231371, "field 'mPayMode'");
        target.mTransactionTime = (TextView) finder.findRequiredView(source, 2131231372, "field 'mTransactionTime'");
        target.mTransactionBalance = (TextView) finder.findRequiredView(source, 2131231373, "field 'mTransactionBalance'");
        target.mTransactionId = (TextView) finder.findRequiredView(source, 2131231374, "field 'mTransactionId'");
    }

    public static void reset(com.meltavex.teach.android.fragment.wallet.AccountDetailFragment target) {
        target.mTransactionDetailTb = null;
        target.mTransactionMode = null;
        target.mTransactionCash = null;
        target.mPayMode = null;
        target.mTransactionTime = null;
        target.mTransactionBalance = null;
        target.mTransactionId = null;
    }
}
