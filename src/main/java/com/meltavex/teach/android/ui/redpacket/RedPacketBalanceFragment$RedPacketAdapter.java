/*
 * Feeds the fragment's balance entries into the list, one row per item. setData replaces the whole
 * backing list and notifies the view. getView builds or recycles a row through the ViewHolder kept
 * in its tag, then fills amount, description and deadline from the item. A tap opens the detail
 * screen with that item, and dates are formatted with the fragment's shared dateFormat.
 */
package com.meltavex.teach.android.ui.redpacket;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.Date;

class RedPacketBalanceFragment$RedPacketAdapter
extends BaseAdapter {
    /**
     * Separate list from the fragment's, so changes to the fragment's list appear only after the
     * next setData.
     */
    private ArrayList<RedPacketBalanceFragment$RedPacketItem> items = new ArrayList<>();
    Context mContext;
    final RedPacketBalanceFragment fragment;
    private LayoutInflater inflater;

    public RedPacketBalanceFragment$RedPacketAdapter(RedPacketBalanceFragment fragment, Context context) {
        this.fragment = fragment;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Clears before adding, so each call replaces rather than appends. Passing the fragment's own
     * list is fine because items is a different list.
     */
    public void setData(ArrayList<RedPacketBalanceFragment$RedPacketItem> arrayList) {
        this.items.clear();
        this.items.addAll(arrayList);
        this.notifyDataSetChanged();
    }

    public RedPacketBalanceFragment$RedPacketItem getItemAt(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever setData changes the order.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        RedPacketBalanceFragment$RedPacketAdapter$ViewHolder holder;
        // A recycled row already carries its holder in its tag, set when the row was first
        // inflated in the branch below. New rows are inflated without attaching them to the
        // parent.
        if (view != null) {
            holder = (RedPacketBalanceFragment$RedPacketAdapter$ViewHolder)view.getTag();
        } else {
            view = this.inflater.inflate(2130903305, viewGroup, false);
            holder = new RedPacketBalanceFragment$RedPacketAdapter$ViewHolder(this, view);
            view.setTag(holder);
        }
        final RedPacketBalanceFragment$RedPacketItem item = this.getItemAt(position);
        // Only strictly positive amounts get an explicit plus, e.g. 12.5 shows as "+" followed by
        // formatDecimal(12.5). Zero and negative amounts are shown as formatted, with no sign
        // added here.
        if (item.remainingSum > 0.0) {
            holder.mRemainMoney.setText("+" + Methods.formatDecimal(item.remainingSum));
        } else {
            holder.mRemainMoney.setText(Methods.formatDecimal(item.remainingSum));
        }
        // Items of packetType 4 show their free-text description; every other type shows the
        // redPacketType label.
        if (item.packetType == 4) {
            holder.mDescription.setText(item.description);
        } else {
            holder.mDescription.setText(item.redPacketType);
        }
        // Status 2 or 3 switches the amount to another text appearance and appends statusDesc
        // after the date; any other status shows the date alone. The deadline is read as epoch
        // milliseconds by new Date.
        if (item.status == 3 || item.status == 2) {
            holder.mRemainMoney.setTextAppearance(this.mContext, 2131493131);
            holder.mDeadline.setText(this.fragment.dateFormat.format(new Date(item.deadline)) + " " + item.statusDesc);
        } else {
            holder.mRemainMoney.setTextAppearance(this.mContext, 2131493142);
            holder.mDeadline.setText(this.fragment.dateFormat.format(new Date(item.deadline)));
        }
        // A new listener is set on every bind, so a recycled row always opens the item it
        // currently shows. item is final so the anonymous class can capture it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("red_packet_item", item);
                TerminalActivity.start(mContext, RedPacketDetailFragment.class, bundle);
            }
        });
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // One row type, matching the single layout inflated in getView.
        return 1;
    }

}
