/*
 * Caches one row's three text views so the adapter can rebind a recycled row without searching its
 * view tree again. The constructor injects them from the row view at once, so a holder is fully
 * bound as soon as it exists.
 */
package com.meltavex.teach.android.ui.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

class RedPacketBalanceFragment$RedPacketAdapter$ViewHolder {
    @InjectView(value=2131231846)
    TextView mRemainMoney;
    @InjectView(value=2131231847)
    TextView mDescription;
    @InjectView(value=2131231848)
    TextView mDeadline;
    final RedPacketBalanceFragment$RedPacketAdapter adapter;

    RedPacketBalanceFragment$RedPacketAdapter$ViewHolder(RedPacketBalanceFragment$RedPacketAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
