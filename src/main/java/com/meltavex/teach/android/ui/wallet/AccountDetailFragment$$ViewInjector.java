/*
 * Binds and unbinds the detail fragment's seven view fields. inject looks up each view by its
 * numeric id in the given source through the ButterKnife finder and casts it to the field's type.
 * reset sets every field back to null so the fragment stops holding views it no longer shows.
 */
package com.meltavex.teach.android.ui.wallet;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.titlebar.TitleBar;

public class AccountDetailFragment$$ViewInjector
{
  /**
   * findRequiredView throws instead of returning null when a view is missing, and the quoted field
   * name identifies the binding that failed.
   */
  public static void inject(ButterKnife.Finder finder, AccountDetailFragment fragment, Object source)
  {
    fragment.mTransactionDetailTb = ((TitleBar)finder.findRequiredView(source, 2131231506, "field 'mTransactionDetailTb'"));
    fragment.mTransactionMode = ((TextView)finder.findRequiredView(source, 2131231507, "field 'mTransactionMode'"));
    fragment.mTransactionCash = ((TextView)finder.findRequiredView(source, 2131231508, "field 'mTransactionCash'"));
    fragment.mPayMode = ((TextView)finder.findRequiredView(source, 2131231509, "field 'mPayMode'"));
    fragment.mTransactionTime = ((TextView)finder.findRequiredView(source, 2131231510, "field 'mTransactionTime'"));
    fragment.mTransactionBalance = ((TextView)finder.findRequiredView(source, 2131231511, "field 'mTransactionBalance'"));
    fragment.mTransactionId = ((TextView)finder.findRequiredView(source, 2131231512, "field 'mTransactionId'"));
  }

  public static void reset(AccountDetailFragment fragment)
  {
    fragment.mTransactionDetailTb = null;
    fragment.mTransactionMode = null;
    fragment.mTransactionCash = null;
    fragment.mPayMode = null;
    fragment.mTransactionTime = null;
    fragment.mTransactionBalance = null;
    fragment.mTransactionId = null;
  }
}
