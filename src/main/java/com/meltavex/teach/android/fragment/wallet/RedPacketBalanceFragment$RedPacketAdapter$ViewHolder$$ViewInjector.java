/*
 * Fills a balance row holder's money, description and deadline text views from a row view by id,
 * and nulls them again in reset. The ViewHolder constructor triggers inject once per inflated row,
 * and findRequiredView fails if the row layout lacks any of the three ids.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;

/**
 * Describe: 账户余额页面item中的元素
 */
public class RedPacketBalanceFragment$RedPacketAdapter$ViewHolder$$ViewInjector {
	public static void inject(
			Finder finder, RedPacketBalanceFragment$RedPacketAdapter$ViewHolder target, Object source) {
		target.mRemainMoney = (TextView) finder.findRequiredView(source,
				R.id.red_packet_balance_item_remain_money,
				"field 'mRemainMoney'");
		target.mDescription = (TextView) finder.findRequiredView(source,
				R.id.red_packet_balance_item_description, "field 'mDescription'");
		target.mDeadline = (TextView) finder.findRequiredView(source,
				R.id.red_packet_balance_item_deadline, "field 'mDeadline'");
	}

	public static void reset(RedPacketBalanceFragment$RedPacketAdapter$ViewHolder target) {
		target.mRemainMoney = null;
		target.mDescription = null;
		target.mDeadline = null;
	}
}
