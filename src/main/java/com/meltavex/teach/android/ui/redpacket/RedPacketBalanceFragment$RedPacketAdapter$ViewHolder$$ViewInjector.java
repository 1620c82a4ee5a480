/*
 * Binds the three text views of one balance row and clears them again. It is reached through
 * ButterKnife.inject in the ViewHolder constructor, and every lookup is required, so a row layout
 * missing any id fails when the row is first built rather than later at setText.
 */
package com.meltavex.teach.android.ui.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

// Generated code from Butter Knife. Do not modify!
public class RedPacketBalanceFragment$RedPacketAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RedPacketBalanceFragment$RedPacketAdapter$ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remain_money, "field 'mRemainMoney'");
    target.mRemainMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.description, "field 'mDescription'");
    target.mDescription = (TextView) view;
    view = finder.findRequiredView(source, R.id.deadline, "field 'mDeadline'");
    target.mDeadline = (TextView) view;
  }

  /**
   * Mirrors inject field for field, so each view bound there is released here.
   */
  public static void reset(RedPacketBalanceFragment$RedPacketAdapter$ViewHolder target) {
    target.mRemainMoney = null;
    target.mDescription = null;
    target.mDeadline = null;
  }
}
