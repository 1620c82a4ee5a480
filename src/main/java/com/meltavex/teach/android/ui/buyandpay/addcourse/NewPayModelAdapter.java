/*
 * Shows a list of payment methods in which at most one pay type is checked. The selection is
 * tracked by both selectedPayType and selectedPosition, where 0 and -1 mean nothing is checked.
 * selectPosition turns a row tap into a toggle: tapping the current type clears the selection.
 * selectPayType finds the first item with the requested type, updates both fields or resets them,
 * then informs the listener and redraws. setData swaps the items without touching either field.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;

import java.util.ArrayList;
import java.util.Collection;

class NewPayModelAdapter extends BaseAdapter {
    private final Context mContext;
    private final LayoutInflater mInflater;

    private ArrayList<PayWayModel> items = new ArrayList<>();
    private int selectedPayType = 0;
    /**
     * Holds the index of the first item whose payType equals selectedPayType, or -1 when nothing
     * is checked.
     */
    private int selectedPosition = -1;
    private SelectListener selectListener;

    public interface SelectListener {
        void onPayTypeSelected(int payType);
    }

    NewPayModelAdapter(final Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setSelectListener(SelectListener l) {
        selectListener = l;
    }

    public PayWayModel getPayWayModel(int position) {
        return items.get(position);
    }

    /**
     * 点击已选中的支付方式时取消选中
     */
    public void selectPosition(int position) {
        // An out-of-range position clears the selection.
        if (position < 0 || position >= items.size()) {
            selectPayType(0);
        } else {
            int payType = items.get(position).payType;
            // Tapping an already checked row clears it. For example, if type 2 is checked, tapping
            // its row calls selectPayType(0).
            if (payType == selectedPayType) {
                selectPayType(0);
            } else {
                selectPayType(payType);
            }
        }
    }

    public void selectPayType(int payType) {
        boolean valid = false;
        for (int i = 0; i < items.size(); i++) {
            // When several items share a pay type, the first one wins.
            if (items.get(i).payType == payType) {
                selectedPosition = i;
                selectedPayType = payType;
                valid = true;
                break;
            }
        }

        if (!valid) {
            selectedPayType = 0;
            selectedPosition = -1;
        }

        if (selectListener != null) {
            // The listener receives the requested payType even when no item matched. For example,
            // selectPayType(5) with no such item resets the fields to 0 and -1 but still reports
            // 5.
            selectListener.onPayTypeSelected(payType);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPayWayModel(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        PayWayModel payWayModel = getPayWayModel(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.payApply_pay_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mPayTypeIconAiv.setImageResource(payWayModel.iconId);
        holder.mPayTypeDescTv.setText(payWayModel.desc);
        // The check mark follows the pay type, not the position.
        if (selectedPayType == payWayModel.payType) {
            holder.mPayTypeCheckedIv.setImageResource(R.drawable.add_course_item_click);
        } else {
            holder.mPayTypeCheckedIv.setImageResource(R.drawable.add_course_item_noclick);
        }

        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.pay_type_icon_aiv)
        AutoAttachRecyclingImageView mPayTypeIconAiv;
        @InjectView(R.id.pay_type_desc)
        TextView mPayTypeDescTv;
        @InjectView(R.id.pay_type_checked_iv)
        ImageView mPayTypeCheckedIv;

        ViewHolder(View root) {
            ButterKnife.inject(this, root);
        }
    }

    /**
     * Leaves selectedPayType and selectedPosition as they were, so the position may point to a
     * different item, or past the end, until selectPayType runs again.
     */
    public void setData(Collection<PayWayModel> payWayModels) {
        this.items.clear();
        if (payWayModels != null) {
            this.items.addAll(payWayModels);
        }
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        // Returns -1 when no pay type is checked.
        return selectedPosition;
    }
}
