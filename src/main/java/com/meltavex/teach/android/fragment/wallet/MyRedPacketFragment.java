/*
 * Shows a red-packet wallet as a pull-to-refresh list whose content is a single header with
 * balance, invite code, share and invited-friends entries. onCreateView builds the header, shows a
 * loading dialog and requests data. A pull-down, or a successful return from either add screen,
 * requests the data again. Each reply goes through MyRedPacketFragment$6 to showInfo, whose
 * UI-thread runnable fills the header.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.message.MessagesNotificationManager;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.share.ShareIntroFragment;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;

public class MyRedPacketFragment extends Fragment implements ITitleBar,
		OnPullDownListener {
	@InjectView(R.id.my_red_packet_title_bar)
	TitleBar mFragmentTb;
	@InjectView(R.id.my_red_packet_list_view)
	RenrenPullToRefreshListView mFragmentlistview;
	// True while this screen is in the foreground
	public static boolean isResumed = false;
	
	/**
	 * Header views; they stay null until createHeaderView runs inside onCreateView.
	 */
	TextView balanceText;
	TextView inviteCodeText;
	LinearLayout inviteCodeLayout;
	RelativeLayout prohibitLayout;
	TextView invitedFriendsText;
	LinearLayout shareLayout;
	/**
	 * Loading dialog, created in onCreateView and dismissed by the response handler.
	 */
	Dialog dialog;
	
	/**
	 * These are the last values from the server, kept so that openBalance can pass them on; both
	 * stay zero until the first successful reply.
	 */
	double remainMoney;
	int ifProhibit;
	
	/**
	 * Returns without doing anything once the fragment is detached. Otherwise the header update is
	 * queued on the UI thread, whatever thread delivered the reply.
	 */
	final void showInfo(final JsonObject info) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new MyRedPacketFragment$7(this, info));
	}
	
	/**
	 * Inflates the header, caches its views in fields and attaches each row's click listener. It
	 * must run before any data arrives, because showInfo and showRemainMoney write to these
	 * fields.
	 */
	private View createHeaderView(LayoutInflater inflater) {
		View headerView = inflater
				.inflate(R.layout.my_red_packet_header_item, null);
		headerView.findViewById(R.id.tv_wallet_from_red_packet).setVisibility(View.GONE);
		balanceText = (TextView)headerView.findViewById(R.id.my_red_packet_balance_text);
		inviteCodeText = (TextView)headerView.findViewById(R.id.my_red_packet_invite_code);
		inviteCodeLayout = (LinearLayout)headerView.findViewById(R.id.my_red_packet_invite);
		prohibitLayout = (RelativeLayout)headerView.findViewById(R.id.my_red_packet_prohibit);

		headerView.findViewById(R.id.my_red_packet_balance).setOnClickListener(new MyRedPacketFragment$1(this));
		
		headerView.findViewById(R.id.my_red_packet_to_add).setOnClickListener(new MyRedPacketFragment$2(this));
		
		inviteCodeLayout.setOnClickListener(new MyRedPacketFragment$3(this));
		
		shareLayout = (LinearLayout)headerView.findViewById(R.id.my_red_packet_share);
		shareLayout.setOnClickListener(new MyRedPacketFragment$4(this));
		
		invitedFriendsText = (TextView)headerView.findViewById(R.id.my_red_packet_invited);
		invitedFriendsText.setOnClickListener(new MyRedPacketFragment$5(this));
		
		return headerView;
	}
	
	/**
	 * The span ranges assume the formatted string is longer than four characters. The amount
	 * starts at index 4, and the last character is the unit.
	 */
	final void showRemainMoney(double remainMoney) {
		String balanceStr = getString(R.string.wallet_remain_money,
				Methods.formatMoney(remainMoney));
		SpannableString ss = new SpannableString(balanceStr);
		// Larger text for the amount, smaller text for the trailing unit character
		ss.setSpan(new AbsoluteSizeSpan(AppMethods.dpToPx(22)), 4,
				balanceStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new AbsoluteSizeSpan(AppMethods.dpToPx(16)),
				balanceStr.length() - 1, balanceStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		balanceText.setText(ss);
	}
	
	/**
	 * Sends the info request with MyRedPacketFragment$6 as its callback, which dismisses the
	 * dialog and ends the refresh.
	 */
	private void loadRedPacketData() {
		ServiceProvider.getRedPacketInfo(new MyRedPacketFragment$6(this));
	}

	/**
	 * Passes the last loaded remainMoney and ifProhibit to the balance screen; before the first
	 * reply, both are zero.
	 */
	final void openBalance() {
		Bundle bundle = new Bundle();
		bundle.putDouble("remainMoney", remainMoney);
		bundle.putInt("ifProhibit", ifProhibit);
		TerminalActivity.startFragment(getActivity(), RedPacketBalanceFragment.class, bundle);
	}
	
	/**
	 * Request code 114 is matched in onActivityResult, where RESULT_OK triggers a reload.
	 */
	final void openAddRedPacket() {
		TerminalActivity.startFragmentForResult(this, AddRedPacketFragment.class, null, 114);
	}
	
	/**
	 * Request code 115 is matched in onActivityResult, where RESULT_OK hides the invite row and
	 * reloads.
	 */
	final void openAddInviteCode() {
		TerminalActivity.startFragmentForResult(this, AddInviteCodeFragment.class, null, 115);
	}
	
	final void openShareIntro() {
		TerminalActivity.startFragment(getActivity(), ShareIntroFragment.class, null);
	}

	@Override
	public View createLeftView(Context context, ViewGroup container) {
		ImageView backView = TitleBarUtils.createBackView(context);
		backView.setOnClickListener(new MyRedPacketFragment$8(this));
		return backView;
	}

	@Override
	public void removeLeftView(ViewGroup container) {

	}

	@Override
	public View createTitleView(Context context, ViewGroup container) {
		TextView titleView = TitleBarUtils.createTitleTextView(context);
		titleView.setText(R.string.wallet_my_red_packet);
		return titleView;
	}

	@Override
	public void removeTitleView(ViewGroup container) {
	}

	@Override
	public View createRightView(Context context, ViewGroup container) {
		return null;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only the two request codes used by openAddRedPacket and openAddInviteCode are handled
		// here; any other code goes to the superclass.
		switch (requestCode) {
		case 114: {
			if(Activity.RESULT_OK == resultCode) {
				loadRedPacketData();
			}
		}
			break;
		case 115: {
			if(Activity.RESULT_OK == resultCode) {
				// Hidden at once, before the reload's reply confirms hasBeInvited.
				inviteCodeLayout.setVisibility(View.GONE);
				loadRedPacketData();
			}
		}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, intent);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ButterKnife fills mFragmentTb and mFragmentlistview, which every following line depends
		// on.
		View mainView = inflater.inflate(R.layout.my_red_packet_layout, null);
		ButterKnife.inject(this, mainView);

		// The list loses its dividers, caches, fading edges and scroll bars. The header is added
		// before the null adapter is set.
		mFragmentTb.setTitleBarListener(this);
		((ListView) mFragmentlistview.getRefreshableView()).setDivider(null);

		((ListView) mFragmentlistview.getRefreshableView()).addHeaderView(
				createHeaderView(inflater));
		((ListView) mFragmentlistview.getRefreshableView())
				.setDrawingCacheEnabled(false);
		((ListView) mFragmentlistview.getRefreshableView()).setFadingEdgeLength(0);
		((ListView) mFragmentlistview.getRefreshableView())
				.setScrollingCacheEnabled(false);
		((ListView) mFragmentlistview.getRefreshableView())
				.setHeaderDividersEnabled(false);
		((ListView) mFragmentlistview.getRefreshableView())
				.setFooterDividersEnabled(false);
		((ListView) mFragmentlistview.getRefreshableView())
				.setVerticalScrollBarEnabled(false);
		((ListView) mFragmentlistview.getRefreshableView())
				.setHorizontalScrollBarEnabled(false);
		((ListView) mFragmentlistview.getRefreshableView()).setDividerHeight(0);
		mFragmentlistview.setOnPullDownListener(this);
		mFragmentlistview.setAdapter(null);
		
		// The dialog exists before the first request, so the response handler always has a dialog
		// to dismiss.
		dialog = Methods.createLoadingDialog(getActivity(), "红包数据获取中...");
		Methods.showDialog(getActivity(), dialog);
		loadRedPacketData();
		
		return mainView;
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Cancels a notification through MessagesNotificationManager each time the screen resumes.
		MessagesNotificationManager.getInstance()
				.cancelNotification3();
		isResumed = true;
	}

	@Override
	public void onPullDownToRefresh() {
		loadRedPacketData();
	}

	@Override
	public void onPullUpToRefresh() {
	}

}
