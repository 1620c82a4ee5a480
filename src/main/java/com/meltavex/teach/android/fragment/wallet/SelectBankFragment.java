/*
 * Lists the banks from BankCardItem.getBankList and returns the one the user taps to the host
 * activity. onCreateView binds the title bar and list, turns off pull-to-refresh and dividers, and
 * fills a BankAdapter once; there is no network or reload step. Tapping a row puts that row's bank
 * name in the "bankName" extra, sets RESULT_OK and finishes the activity. The back button finishes
 * the activity without setting a result here.
 */
package com.meltavex.teach.android.fragment.wallet;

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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;

public class SelectBankFragment extends Fragment implements ITitleBar, RenrenPullToRefreshListView.OnPullDownListener {
	@InjectView(R.id.fragment_tb)
	TitleBar mFragmentTb;
	
	@InjectView(R.id.fragment_listview)
	RenrenPullToRefreshListView mFragmentListview;

	public SelectBankFragment() {
	}

	@Override
	public View getLeftView(Context arg0, ViewGroup arg1) {
		ImageView backBtn = TitleBarUtils.createIconView(arg0);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		return backBtn;
	}

	@Override
	public void onLeftView(ViewGroup v) {
		
	}

	@Override
	public View getMiddleView(Context arg0, ViewGroup arg1) {
		TextView title = TitleBarUtils.createTitleTextView(arg0);
		title.setText(R.string.wallet_add_card_select_bank);

		return title;
	}

	@Override
	public void onMiddleView(ViewGroup v) {
		
	}

	@Override
	public View getRightView(Context arg0, ViewGroup arg1) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_listview_fragment, null);
		
		ButterKnife.inject(this, rootView);
		
		mFragmentTb.setTitleBarListener(this);
		BankAdapter adapter = new BankAdapter(getActivity());
		mFragmentListview.setAdapter(adapter);
		mFragmentListview.setOnPullDownListener(this);
		// Pull-down is turned off, which matches the empty onRefresh; the bank list is fixed once
		// it is filled.
		mFragmentListview.setRefreshEnabled(false);
		((ListView)mFragmentListview.getRefreshableView()).setDivider(null);
		
		// setItems copies the entries into the adapter's own list and then notifies the list to
		// redraw.
		adapter.setItems(BankCardItem.getBankList());
		
		return rootView;
	}
	
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}
	
	class BankAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ArrayList items = new ArrayList();
		
		public BankAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int arg0) {
			return getBankCard(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Reuses a recycled row and its tagged ViewHolder when one is given; otherwise it inflates
		 * list_item_bank_card against parent without attaching it. Binding runs in both cases.
		 */
		@Override
		public View getView(int arg0, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(R.layout.list_item_bank_card, parent, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			
			bindItem(convertView, holder, arg0);
			
			return convertView;
		}
		
		/**
		 * Sets the icon and name for this position and replaces the row's click listener, so a
		 * recycled row does not keep the handler from its previous position.
		 */
		private void bindItem(View favoriteView, final ViewHolder holder, int position) {
			BankCardItem item = getBankCard(position);
			// iconRes is applied as the view's background, not as its image content.
			holder.mBankIcon.setBackgroundResource(item.iconRes);
			holder.mBankName.setText(item.bankName);
			// Returns the chosen bank name to the calling activity
			favoriteView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// The name is read from the holder's text view at click time, so the activity
					// receives the text the row shows when tapped.
					intent.putExtra("bankName", holder.mBankName.getText().toString());
					getActivity().setResult(Activity.RESULT_OK, intent);
					getActivity().finish();
				}
			});
		}
		
		public void setItems(ArrayList items) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
		
		/**
		 * Throws IndexOutOfBoundsException for a position outside the current items, because
		 * ArrayList.get does.
		 */
		public BankCardItem getBankCard(int index) {
			return (BankCardItem) items.get(index);
		}
		
		class ViewHolder {
			@InjectView(R.id.bank_icon) RoundedImageView mBankIcon;
			@InjectView(R.id.bank_name) TextView mBankName;

			ViewHolder(View root) {
				ButterKnife.inject(this, root);
			}
		}
	}
}
