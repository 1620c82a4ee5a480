/*
 * Shows a fixed list of banks and returns the tapped one to the calling screen. onCreateView binds
 * the views, attaches a BankAdapter filled from BankCardItem.createAllItems, and turns off
 * pull-to-refresh, which is why both list callbacks are empty. Tapping a row puts the bank name in
 * an Intent under "bankName", sets RESULT_OK on the hosting activity and finishes it, so the
 * caller receives the name as an activity result.
 */
package com.meltavex.teach.android.ui.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class SelectBankFragment extends Fragment implements RenrenPullToRefreshListView.OnPullDownListener, ITitleBar {
  @InjectView(R.id.fragment_tb) TitleBar mFragmentTb;
  @InjectView(R.id.fragment_listview) RenrenPullToRefreshListView mFragmentListview;

  @Override
  public View getLeftView(Context context, ViewGroup container) {
    ImageView backImage = TitleBarUtils.createBackImage(context);
    backImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });
    return backImage;
  }

  @Override
  public void onLeftViewClick(ViewGroup container) {
  }

  @Override
  public View getTitleView(Context context, ViewGroup container) {
    TextView titleText = TitleBarUtils.createTitleText(context);
    titleText.setText(R.string.select_bank_title);
    return titleText;
  }

  @Override
  public void onTitleViewClick(ViewGroup container) {
  }

  @Override
  public View getRightView(Context context, ViewGroup container) {
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View contentView = inflater.inflate(R.layout.select_bank_fragment, container, false);
    ButterKnife.inject(this, contentView);

    mFragmentTb.setTitleBarListener(this);

    BankAdapter adapter = new BankAdapter(this, getActivity());
    mFragmentListview.setAdapter(adapter);
    mFragmentListview.setOnPullDownListener(this);
    // The list is static, so refresh is off and onPullDownToRefresh and onLoadMore have nothing to
    // do.
    mFragmentListview.setRefreshEnabled(false);
    ListView listView = (ListView)mFragmentListview.getRefreshableView();
    // Setting the divider to null removes the separator lines between rows.
    listView.setDivider(null);

    adapter.setBankCards(BankCardItem.createAllItems());
    return contentView;
  }

  @Override
  public void onPullDownToRefresh() {
  }

  @Override
  public void onLoadMore() {
  }

  /**
   * Keeps the fragment so a row click can reach its activity. Items sit in a raw ArrayList and are
   * cast back to BankCardItem in getBankCard.
   */
  static class BankAdapter extends BaseAdapter {
    final SelectBankFragment fragment;
    private ArrayList bankCards = new ArrayList();
    private LayoutInflater inflater;

    public BankAdapter(SelectBankFragment fragment, Context context) {
      this.fragment = fragment;
      inflater = LayoutInflater.from(context);
    }

    /**
     * Each bind sets a new click listener, so a recycled row reports the bank it now shows. The
     * returned name is read from the TextView, which holds item.bankName set just above.
     */
    private void bindView(View view, final ViewHolder holder, int position) {
      BankCardItem item = getBankCard(position);
      holder.mBankIcon.setBackgroundResource(item.iconResId);
      holder.mBankName.setText(item.bankName);

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent();
          intent.putExtra("bankName", holder.mBankName.getText().toString());
          fragment.getActivity().setResult(Activity.RESULT_OK, intent);
          fragment.getActivity().finish();
        }
      });
    }

    /**
     * Replaces the previous contents with a copy of the given items, then tells the list to
     * redraw.
     */
    public void setBankCards(ArrayList cardItems) {
      bankCards.clear();
      bankCards.addAll(cardItems);
      notifyDataSetChanged();
    }

    public BankCardItem getBankCard(int position) {
      // The cast relies on every element being a BankCardItem; an out-of-range position throws.
      return (BankCardItem) bankCards.get(position);
    }

    @Override
    public int getCount() {
      return bankCards.size();
    }

    @Override
    public Object getItem(int position) {
      return getBankCard(position);
    }

    @Override
    public long getItemId(int position) {
      // The position serves as the id, so ids refer to list slots rather than to particular banks.
      return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
      ViewHolder holder;
      View view = null;

      // A recycled row already carries its holder in the tag. A new row is inflated and its holder
      // stored in the tag. Both paths then bind the current position.
      if (convertView != null) {
        view = convertView;
        holder = (ViewHolder) view.getTag();
      } else {
        view = inflater.inflate(R.layout.select_bank_item_layout, parent, false);
        holder = new ViewHolder(this, view);
        view.setTag(holder);
      }
      bindView(view, holder, position);
      return view;
    }

    /**
     * The constructor fills the row views by injection from the item view.
     */
    static class ViewHolder {
      final BankAdapter adapter;
      @InjectView(R.id.bank_icon) RoundedImageView mBankIcon;
      @InjectView(R.id.bank_name) TextView mBankName;

      ViewHolder(BankAdapter adapter, View itemView) {
        this.adapter = adapter;
        ButterKnife.inject(this, itemView);
      }
    }
  }
}
