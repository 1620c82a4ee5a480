/*
 * Shows the user's red-packet cash balance as a list header above a pull-to-refresh list of
 * individual packets, loaded page by page from a service. onCreateView wires the title bar and
 * list, fills the header from the fragment arguments, shows a loading dialog and requests page 0.
 * Each response replaces redPackets while refreshing is set and appends to it otherwise.
 * onPageLoaded then pushes the list to the adapter on the UI thread, and finishRefreshing clears
 * the flag and ends both list spinners.
 */
package com.meltavex.teach.android.ui.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 现金余额Fragment
 */
public class RedPacketBalanceFragment extends Fragment implements
		RenrenPullToRefreshListView.OnPullDownListener, ITitleBar {

	@InjectView(R.id.fragment_tb)
	TitleBar mFragmentTb;

	@InjectView(R.id.fragment_listview)
	RenrenPullToRefreshListView mFragmentListview;

	/**
	 * Header text for the balance taken from the arguments; found in onCreateView before
	 * showBalance uses it.
	 */
	private TextView balance;
	/**
	 * Assigned twice in onCreateView; the second dialog is the one shown and later dismissed by
	 * the response callback.
	 */
	Dialog dialog;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * Starts true so the first load replaces the empty list. finishRefreshing sets it false after
	 * each response, so later load-more responses append instead.
	 */
	boolean refreshing = true;

	RedPacketBalanceFragment$RedPacketAdapter adapter;
	ArrayList<RedPacketBalanceFragment$RedPacketItem> redPackets = new ArrayList<RedPacketBalanceFragment$RedPacketItem>();

	RelativeLayout prohibitLayout;
	/**
	 * Sent with every request and also used by onLoadMore to work out the next page index.
	 */
	final static int PAGE_SIZE = 20;

	@Override
	public View createLeftView(Context context, ViewGroup parent) {
		ImageView imageView = TitleBarUtils.createBackButton(context);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		return imageView;
	}

	@Override
	public View createTitleView(Context context, ViewGroup parent) {
		TextView textView = TitleBarUtils.createTitleTextView(context);
		textView.setText(R.string.red_packet_balance);
		return textView;
	}

	@Override
	public View createRightView(Context context, ViewGroup parent) {
		// No right-side control in the title bar.
		return null;
	}

	@Override
	public void onLeftViewAttached(ViewGroup leftView) {
	}

	@Override
	public void onTitleViewAttached(ViewGroup titleView) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_red_packet_balance, null);
		ButterKnife.inject(this, view);
		mFragmentTb.setTitleBarListener(this);

		// Must exist before setAdapter below and before any response reaches onPageLoaded.
		adapter = new RedPacketBalanceFragment$RedPacketAdapter(this, getActivity());

		dialog = Methods.createDialog(getActivity(), "账户余额数据获取中...");

		// The header is added before setAdapter; older ListView versions reject addHeaderView once
		// an adapter is set.
		View headerView = inflater.inflate(R.layout.view_red_packet_balance,
				null);
		balance = (TextView) headerView.findViewById(R.id.balance);
		prohibitLayout = (RelativeLayout) headerView
				.findViewById(R.id.prohibit_layout);

		((ListView) mFragmentListview.getRefreshableView())
				.addHeaderView(headerView);

		mFragmentListview.setAdapter(adapter);
		mFragmentListview.setOnPullDownListener(this);
		((ListView) mFragmentListview.getRefreshableView()).setDivider(null);

		// Needs balance and prohibitLayout, which are looked up in the header just above.
		showBalance(getArguments());

		dialog = Methods.createDialog(getActivity(),
				getString(R.string.unconfirms_data));
		Methods.showDialog(getActivity(), dialog);
		// refreshing is still true from its initializer, so this first result replaces the list.
		loadPage(0);

		return view;
	}

	/**
	 * Missing arguments fall back to a balance of 0.0 and no prohibit notice. The first four
	 * characters keep the default size, the range from index 4 up to the last character is drawn
	 * at 22dp, and the last character at 16dp. For a 12-character text that gives 22dp on indices
	 * 4 to 10 and 16dp on index 11. The text must be at least five characters long, or the first
	 * setSpan gets an end before its start.
	 */
	private void showBalance(Bundle arguments) {
		double remainMoney = 0.0;
		int ifProhibit = 0;
		if (arguments != null) {
			remainMoney = arguments.getDouble("remainMoney");
			ifProhibit = arguments.getInt("ifProhibit");
		}

		String text = getString(R.string.area_red_packet_header,
				Methods.formatDecimal(remainMoney));
		SpannableString spannText = new SpannableString(text);
		spannText.setSpan(
				new AbsoluteSizeSpan(AppMethods.dipToPx(22)), 4,
				text.length() - 1, 33);
		spannText.setSpan(new AbsoluteSizeSpan(AppMethods.dipToPx(16)),
				text.length() - 1, text.length(), 33);
		balance.setText(spannText);

		// Only the value 1 shows the prohibit notice; any other value, including a missing
		// argument, hides it.
		if (ifProhibit == 1) {
			prohibitLayout.setVisibility(View.VISIBLE);
		} else {
			prohibitLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {
		// Set before the request so that its response clears the list instead of appending to it.
		refreshing = true;
		loadPage(0);
	}

	@Override
	public void onLoadMore() {
		// Pages are counted from 0, so with 40 items held this asks for page 2, the third page.
		loadPage(redPackets.size() / PAGE_SIZE);
	}

	private void loadPage(int page) {
		ServiceProvider.getAllRedPackets(page, PAGE_SIZE,
				new INetResponse() {
					@Override
					public void onResponse(INetRequest req, JsonValue rep) {
						// Dismissed before any checks, so the dialog also closes when the response
						// is an error.
						Methods.dismissDialog(getActivity(), dialog);
						// Non-object responses and results rejected by checkResult leave the list
						// untouched but still reach finishRefreshing below.
						if (rep instanceof JsonObject) {
							JsonObject object = (JsonObject) rep;
							if (ServiceError.checkResult(object)) {
								// The clear happens only after a successful result, so a failed
								// refresh keeps the old entries on screen.
								if (refreshing) {
									redPackets.clear();
								}
								JsonObject data = object.getJsonObject("data");
								JsonArray array = data.getJsonArray("redPackets");
								// Passed on to onPageLoaded: 0 disables load-more and any other
								// value enables it.
								int hasMore = (int) data.getLong("hasMore");

								// A null or empty array adds nothing, but onPageLoaded still runs
								// to update the adapter and the load-more state.
								if (array != null && array.size() > 0) {
									int len = array.size();
									for (int i = 0; i < len; i++) {
										redPackets.add(RedPacketBalanceFragment$RedPacketItem
												.fromJson((JsonObject) array
														.get(i)));
									}
								}
								onPageLoaded(hasMore);
							}
						}
						finishRefreshing();
					}
				});
	}

	/**
	 * Returns early when the fragment is detached and there is no activity to post to. The adapter
	 * update and load-more toggle run on the UI thread.
	 */
	final void onPageLoaded(final int hasMore) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.setData(redPackets);
				if (hasMore == 0) {
					mFragmentListview.disableLoadMore();
				} else {
					mFragmentListview.enableLoadMore();
				}
			}
		});
	}

	/**
	 * Called after each response, successful or not. Resetting refreshing here is what makes the
	 * next load-more append, and both spinners are ended because the same callback serves
	 * pull-down and load-more.
	 */
	final void finishRefreshing() {
		AppInfo.getUiHandler().post(new Runnable() {
			@Override
			public void run() {
				refreshing = false;
				mFragmentListview.refreshComplete();
				mFragmentListview.loadMoreComplete();
			}
		});
	}

}
