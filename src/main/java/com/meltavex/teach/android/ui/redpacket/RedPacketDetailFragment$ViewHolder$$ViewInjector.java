/*
 * Fills a list row holder's money, record type and time text views from a row view, and reset sets
 * all three back to null.
 */
package com.meltavex.teach.android.ui.redpacket;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class RedPacketDetailFragment$ViewHolder$$ViewInjector {
    public static void inject(Finder finder, final RedPacketDetailFragment.ViewHolder target, Object source) {
        // Each lookup is required, so a row layout that lacks any of these ids makes inject throw.
        target.mMoney = (TextView) finder.findRequiredView(source, 2131231536, "field 'mMoney'");
        target.mRecordType = (TextView) finder.findRequiredView(source, 2131231842, "field 'mRecordType'");
        target.mCreateTime = (TextView) finder.findRequiredView(source, 2131231843, "field 'mCreateTime'");
    }

    public static void reset(RedPacketDetailFragment.ViewHolder target) {
        target.mMoney = null;
        target.mRecordType = null;
        target.mCreateTime = null;
    }
}
