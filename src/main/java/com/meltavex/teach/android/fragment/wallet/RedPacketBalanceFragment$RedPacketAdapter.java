/*
 * Supplies the balance list with rows built from RedPacketItem objects. The fragment pushes the
 * whole list through setItems on the UI thread. getView reuses rows through their tagged holders
 * and prints money and deadline using the fragment's date format. Each row is wired to open
 * RedPacketDetailFragment for its item.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.Date;

class RedPacketBalanceFragment$RedPacketAdapter extends BaseAdapter {

    final RedPacketBalanceFragment fragment;
    // 上下文环境.
    Context mContext;
    // 能够导入布局的实例.
    private LayoutInflater inflater;

    //存储Item的数据列表
    private ArrayList items = new ArrayList();

    //重设items数据列表
    public void setItems(ArrayList data) {
        // Copies into the adapter's own list, so later changes to the caller's list reach the view
        // only through another setItems call.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public RedPacketBalanceFragment$RedPacketItem getItemAt(int position) {
        return (RedPacketBalanceFragment$RedPacketItem) items.get(position);
    }

    /**
     * 构造方法
     *
     * @param context 上下文环境
     */
    public RedPacketBalanceFragment$RedPacketAdapter(RedPacketBalanceFragment fragment, Context context) {
        this.fragment = fragment;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }


    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * With one view type, every recycled convertView comes from red_packet_balance_item and
     * carries a holder tag, which the cast below relies on.
     */
    public int getViewTypeCount() {
        return 1;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

        RedPacketBalanceFragment$RedPacketAdapter$ViewHolder holder;

        if (convertView != null) {
            holder = (RedPacketBalanceFragment$RedPacketAdapter$ViewHolder) convertView.getTag();

        } else {
            //加载item布局
            convertView = inflater.inflate(
                    R.layout.red_packet_balance_item, parent, false);
            holder = new RedPacketBalanceFragment$RedPacketAdapter$ViewHolder(this, convertView);
            convertView.setTag(holder);
        }

        final RedPacketBalanceFragment$RedPacketItem item = getItemAt(position);

        // Only a strictly positive sum gets a plus sign: 12.5 shows "+" followed by
        // formatMoney(12.5), while 0 or a negative sum shows formatMoney's output alone.
        if (item.remainingSum > 0) {
            holder.mRemainMoney.setText("+" + Methods.formatMoney(item.remainingSum));
        } else {
            holder.mRemainMoney.setText(Methods.formatMoney(item.remainingSum));
        }
        holder.mDescription.setText(item.redPacketType);
        // Status 2 or 3 gets the income style and statusDesc after the date, and any other status
        // gets the outcome style and the date alone.
        if (item.status == 3 || item.status == 2) {
            holder.mRemainMoney.setTextAppearance(mContext, R.style.Balance_Income);
            holder.mDeadline.setText(fragment.dateFormat.format(new Date(item.deadline)) + " " + item.statusDesc);
        } else {
            holder.mRemainMoney.setTextAppearance(mContext, R.style.Balance_Outcome);
            holder.mDeadline.setText(fragment.dateFormat.format(new Date(item.deadline)));
        }
        // A new listener is set on each bind, so a reused row opens the item now at this position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putSerializable("red_packet_item", item);
                TerminalActivity.startFragment(mContext, RedPacketDetailFragment.class, params);
            }
        });
        return convertView;
    }

}
