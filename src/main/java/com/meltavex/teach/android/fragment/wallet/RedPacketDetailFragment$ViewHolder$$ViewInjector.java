/*
 * Fills the three TextView fields of a RedPacketDetailFragment.ViewHolder from one list row by
 * resource id, and reset nulls them again. The holder's constructor reaches inject through
 * ButterKnife.inject(this, v), so each new row gets its views looked up once.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;

public class RedPacketDetailFragment$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final RedPacketDetailFragment.ViewHolder target, Object source) {
    target.mMoney = (TextView) finder.findRequiredView(source, R.id.money, "field 'mMoney'");
    target.mRecordType = (TextView) finder.findRequiredView(source, R.id.record_type, "field 'mRecordType'");
    target.mCreateTime = (TextView) finder.findRequiredView(source, R.id.create_time, "field 'mCreateTime'");
  }

  public static void reset(RedPacketDetailFragment.ViewHolder target) {
    target.mMoney = null;
    target.mRecordType = null;
    target.mCreateTime = null;
  }
}
