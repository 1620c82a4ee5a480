/*
 * List adapter for the bank-card rows. It keeps its own copy of the cards, replaced wholesale by
 * setItems. getView reuses recycled rows through a tagged ViewHolder, and bindView fills in the
 * icon, bank name and card-number tail. The fragment's selectMode picks the row behavior:
 * selection rows show a checkbox and return the card on click, and plain rows offer deletion on
 * long press.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;

class MyBankCardFragment$BankCardAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Separate from the fragment's cards, so changes there show only after setItems copies them
     * here.
     */
    private ArrayList items = new ArrayList();
    Context mContext;
    final MyBankCardFragment fragment;

    public MyBankCardFragment$BankCardAdapter(MyBankCardFragment fragment, Context context) {
        this.fragment = fragment;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    private void bindView(View view, MyBankCardFragment$BankCardAdapter$ViewHolder holder, int position) {
        BankCardItem item = getCard(position);
        holder.mBankIcon.setBackgroundResource(item.iconRes);
        holder.mBankName.setText(item.bankName);
        holder.mCardNumber.setText("尾号" + Methods.getCardTail(item.cardId));
        if (this.fragment.selectMode) {
            // The checkbox shows only for the card whose cardInfoId equals selectedCard's. A null
            // selectedCard, which happens when default_card is absent from the arguments, hides
            // every checkbox.
            if (this.fragment.selectedCard == null || this.fragment.selectedCard.cardInfoId != item.cardInfoId) {
                holder.mSelectCheckbox.setVisibility(View.GONE);
            } else {
                holder.mSelectCheckbox.setVisibility(View.VISIBLE);
            }
            // A fresh listener per bind captures this position's item, so a recycled row acts on
            // the card it now shows.
            view.setOnClickListener(new MyBankCardFragment$BankCardAdapter$2(this, item));
            // Returning here skips the long-press wiring, so select-mode rows offer no delete.
            return;
        }
        holder.mSelectCheckbox.setVisibility(View.GONE);
        // Plain rows get no click behavior; only the long press reacts, again with a listener
        // bound to the current item.
        view.setClickable(false);
        view.setOnLongClickListener(new MyBankCardFragment$BankCardAdapter$1(this, item));
    }

    /**
     * Clears before adding, so passing the adapter's own list would empty it; callers pass the
     * fragment's cards.
     */
    public void setItems(ArrayList items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public BankCardItem getCard(int position) {
        return (BankCardItem) this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getCard(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever setItems reorders or removes cards.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyBankCardFragment$BankCardAdapter$ViewHolder holder;
        // Recycled rows already carry the holder set as the tag when they were first inflated
        // below.
        if (convertView != null) {
            holder = (MyBankCardFragment$BankCardAdapter$ViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.setting_card_list_item, parent, false);
            holder = new MyBankCardFragment$BankCardAdapter$ViewHolder(this, convertView);
            convertView.setTag(holder);
        }
        bindView(convertView, holder, position);
        return convertView;
    }
}
