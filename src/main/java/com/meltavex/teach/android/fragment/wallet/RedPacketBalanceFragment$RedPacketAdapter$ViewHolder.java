/*
 * Caches the three text views of one balance list row so they are not looked up on every bind. The
 * constructor keeps the owning adapter and has ButterKnife fill the annotated fields from the row
 * view, and the adapter stores the holder as the row's tag for reuse.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;

/**
 * Describe: 账户余额页面item中的元素
 */
class RedPacketBalanceFragment$RedPacketAdapter$ViewHolder {
    @InjectView(R.id.red_packet_balance_item_remain_money)
    TextView mRemainMoney;

    @InjectView(R.id.red_packet_balance_item_description)
    TextView mDescription;

    @InjectView(R.id.red_packet_balance_item_deadline)
    TextView mDeadline;

    final RedPacketBalanceFragment$RedPacketAdapter adapter;

    RedPacketBalanceFragment$RedPacketAdapter$ViewHolder(RedPacketBalanceFragment$RedPacketAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
