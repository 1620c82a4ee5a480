package com.meltavex.teach.android.fragment.wallet;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;

public class AddRedPacketFragment$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.fragment.wallet.AddRedPacketFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_tb, "field 'mFragmentTb'");
    target.mFragmentTb = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.wallet_add_red_packet_code, "field 'mRedPacketCode'");
    target.mRedPacketCode = (EditText) view;
  }

  /**
   * Nulls the bound views so the fragment keeps no references to a discarded view tree.
   */
  public static void reset(com.meltavex.teach.android.fragment.wallet.AddRedPacketFragment target) {
    target.mFragmentTb = null;
    target.mRedPacketCode = null;
  }
}
