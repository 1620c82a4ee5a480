/*
 * Adapts a list of account detail records to list rows, showing the title, time, signed and bolded
 * amount change, and remaining balance for each. The fragment hands it records through setItems,
 * which copies them into the adapter's own list and redraws. getView recycles row views together
 * with their cached holders. bindView fills a holder for one position and wires a tap on the row
 * to open that record's detail screen.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.dao.module.AccountDetailModel;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;

class AccountBalanceFragment$AccountDetailAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Adapter-owned copy of the records; setItems replaces its contents rather than sharing the
     * caller's list.
     */
    private ArrayList<AccountDetailModel> items = new ArrayList<AccountDetailModel>();
    private LayoutInflater inflater;
    final AccountBalanceFragment fragment;

    public AccountBalanceFragment$AccountDetailAdapter(AccountBalanceFragment fragment, Context context) {
        this.fragment = fragment;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountBalanceFragment$AccountDetailAdapter$ViewHolder holder = null;
        // A recycled row already carries its holder as a tag, so only a freshly inflated row
        // builds and tags a new one.
        if (convertView != null) {
            holder = (AccountBalanceFragment$AccountDetailAdapter$ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(2130903064, parent, false);
            holder = new AccountBalanceFragment$AccountDetailAdapter$ViewHolder(this, convertView);
            convertView.setTag(holder);
        }
        bindView(holder, position);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    void bindView(AccountBalanceFragment$AccountDetailAdapter$ViewHolder holder, final int position) {
        final AccountDetailModel model = getDetail(position);
        holder.mAccountDetailTitle.setText(model.operateTypeName);
        holder.mAccountDetailTime.setText(model.createTime);
        // Positive changes get a leading plus, so 12.5 becomes "+" followed by its formatted text,
        // bold from index 1. Zero is bolded whole from index 0. Negative text is bolded from index
        // 1, leaving its first character plain.
        if (model.changedMoney > 0) {
            SpannableString span = new SpannableString("+" + Methods.formatMoney(model.changedMoney));
            span.setSpan(new StyleSpan(Typeface.BOLD), 1, span.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.mAccountDetailCash.setText(span);
        } else if (model.changedMoney == 0) {
            SpannableString span = new SpannableString(Methods.formatMoney(model.changedMoney));
            span.setSpan(new StyleSpan(Typeface.BOLD), 0, span.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.mAccountDetailCash.setText(span);
        } else {
            SpannableString span = new SpannableString(Methods.formatMoney(model.changedMoney));
            span.setSpan(new StyleSpan(Typeface.BOLD), 1, span.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.mAccountDetailCash.setText(span);
        }
        holder.mAccountDetailBalance.setText("余额" + Methods.formatMoney(model.remainMoney));
        // The listener is set on every bind because a recycled row would otherwise keep the
        // listener, and the record, of an earlier position.
        holder.mAccountBalanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle args = new Bundle();
                args.putSerializable("accountDetailRecord", model);
                TerminalActivity.startFragment(mContext, AccountDetailFragment.class, args);
            }
        });
    }

    /**
     * Clearing runs before addAll, so newList must be a different list from items.
     */
    public void setItems(ArrayList newList) {
        this.items.clear();
        this.items.addAll(newList);
        notifyDataSetChanged();
    }

    public AccountDetailModel getDetail(int position) {
        return (AccountDetailModel) items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
