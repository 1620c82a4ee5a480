/*
 * Feeds account detail rows to the fragment's list. It keeps its own copy of the rows, replaced as
 * a whole through setDetails. getView inflates a row once, keeps its ViewHolder in the view tag
 * and rebinds recycled rows. bindView shows one record's type name, time, signed change amount and
 * resulting balance, and sets the click that opens its detail screen.
 */
package com.meltavex.teach.android.ui.wallet;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.module.AccountDetailModel;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;

/**
 * 账户余额明细适配器
 */
class AccountBalanceFragment$AccountDetailAdapter extends BaseAdapter {

    final AccountBalanceFragment fragment;
    private LayoutInflater inflater;
    /**
     * A separate list from the fragment's accountDetails; changes there appear only after
     * setDetails copies them here.
     */
    private ArrayList<AccountDetailModel> details = new ArrayList<AccountDetailModel>();
    /**
     * The context given at creation; the row click listener uses it to start the detail screen.
     */
    Context mContext;

    public AccountBalanceFragment$AccountDetailAdapter(AccountBalanceFragment accountbalancefragment,
            Context context) {
fragment = accountbalancefragment;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    private void bindView(AccountBalanceFragment$AccountDetailAdapter$ViewHolder vh, int position) {
        AccountDetailModel detailModel = getDetail(position);

        vh.mAccountDetailTitle.setText(detailModel.operateTypeName);
        vh.mAccountDetailTime.setText(detailModel.createTime);
        // Positive amounts get a leading plus sign, and the span starts at index 1, so the sign
        // stays outside it. Zero spans the whole text. Negative amounts also start the span at
        // index 1, which leaves the first character of the formatted value outside it.
        if (detailModel.changeMoney > 0) {
            SpannableString ss = new SpannableString((new StringBuilder()).append("+").append(Methods.formatDecimal(detailModel.changeMoney)).toString());
            ss.setSpan(new StyleSpan(1), 1, ss.length(), 34);
            vh.mAccountDetailCash.setText(ss);
        } else if (detailModel.changeMoney == 0){
            SpannableString ss = new SpannableString(Methods.formatDecimal(detailModel.changeMoney));
            ss.setSpan(new StyleSpan(1), 0, ss.length(), 34);
            vh.mAccountDetailCash.setText(ss);
        } else {
            SpannableString ss = new SpannableString(Methods.formatDecimal(detailModel.changeMoney));
            ss.setSpan(new StyleSpan(1), 1, ss.length(), 34);
            vh.mAccountDetailCash.setText(ss);
        }
        vh.mAccountDetailBalance.setText((new StringBuilder()).append("余额").append(Methods.formatDecimal(detailModel.remainMoney)).toString());
        vh.mAccountBalanceLayout.setOnClickListener(new AccountBalanceFragment$AccountDetailAdapter$1(this, detailModel));
    }

    /**
     * Clears and refills the copy, then notifyDataSetChanged redraws the list; an empty list shows
     * no rows.
     */
    public void setDetails(ArrayList arraylist) {
        details.clear();
        details.addAll(arraylist);
        notifyDataSetChanged();
    }

    public AccountDetailModel getDetail(int position) {
        return (AccountDetailModel) details.get(position);
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return getDetail(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when rows are replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountBalanceFragment$AccountDetailAdapter$ViewHolder vh;
        // A recycled view already carries the ViewHolder stored in its tag when it was first
        // inflated below.
        if (convertView != null) {
            vh = (AccountBalanceFragment$AccountDetailAdapter$ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.account_balance_item, parent, false);
            vh = new AccountBalanceFragment$AccountDetailAdapter$ViewHolder(this, convertView);
            convertView.setTag(vh);
        }

        bindView(vh, position);
        return convertView;
    }
}
