/*
 * Shows the user's account balance and a paged list of balance change records. onCreate starts a
 * database request for stored rows. onViewCreated shows a loading dialog and fetches the balance
 * and page 0 from the server, and a pull-down refresh or a WalletDataEvent of type 2 fetches both
 * again. The response handlers write remainMoney, accountDetails and isRefreshing on this fragment
 * and post the view updates to the UI handler. Newly seen records are saved locally, where the
 * next database read finds them.
 */
package com.meltavex.teach.android.ui.wallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.module.AccountDetailModel;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.message.MessagesNotificationManager;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 账户余额
 */
public class AccountBalanceFragment extends Fragment implements RenrenPullToRefreshListView.OnPullDownListener, ITitleBar {

	@InjectView(R.id.fragment_tb)
	TitleBar mFragmentTb;

	@InjectView(R.id.fragment_listview)
	RenrenPullToRefreshListView mFragmentListview;

	// 每页获取数量
	private final int pageSize = 20;

	LinearLayout balanceLayout;
	LinearLayout emptyLayout;
	TextView balanceText;
	/**
	 * Static, so it is shared by every instance: it is true between onResume and onPause of
	 * whichever instance ran them last.
	 */
	public static boolean isResumed = false;
	TextView rightTitleView;
	/**
	 * Rows shown in the list: a page 0 result replaces them while refreshing, and later pages are
	 * appended. Its size also picks the next page in onLoadMore.
	 */
	ArrayList<AccountDetailModel> accountDetails = new ArrayList<AccountDetailModel>();
	/**
	 * Records parsed from the server that were not yet in the database; savePendingDetails saves
	 * them and the queue is then cleared.
	 */
	ArrayList<AccountDetailModel> pendingDetails = new ArrayList<AccountDetailModel>();
	AccountBalanceFragment$AccountDetailAdapter adapter;
	Dialog dialog;
	/**
	 * Latest known balance, taken from the saved WalletInfo file or a wallet response; it decides
	 * the empty state and whether withdrawal is offered.
	 */
	double remainMoney;
	/**
	 * Starts true so the first page 0 response replaces the rows read from the database instead of
	 * appending to them.
	 */
	boolean isRefreshing = true;

	public AccountBalanceFragment() {}

	private void loadBalance() {
		ServiceProvider.getWallet(new AccountBalanceFragment$2(this));
	}

	final void updateBalanceView() {
		AppInfo.getUiHandler().post(new AccountBalanceFragment$3(this));
	}

	final void savePendingDetails() {
		BusinessDBEvent.postRequest(new AccountBalanceFragment$5(this, null));
	}

	/**
	 * Returns the stored record when one with the same id exists and ignores the server's values
	 * for it. Otherwise it builds a new model from the JSON fields and queues it in
	 * pendingDetails. The JSON key changedMoney fills the changeMoney field.
	 */
	final AccountDetailModel parseDetail(JsonObject jsonAccountDetail) {
		AccountDetailModel detail = null;
		long id = jsonAccountDetail.getNum("id");
		detail = AccountDetailModel.findById(id);
		if (detail == null) {
			detail = new AccountDetailModel();
			detail.accountDetailId = id;
			detail.operateType = (int) jsonAccountDetail.getNum("operateType");
			detail.operateTypeName = jsonAccountDetail.getString("operateTypeName");
			detail.createTime = jsonAccountDetail.getString("createTime");
			detail.changeMoney = jsonAccountDetail.getDouble("changedMoney");
			detail.remainMoney = jsonAccountDetail.getDouble("remainMoney");
			detail.payType = (int) jsonAccountDetail.getNum("payType");
			detail.payTypeName = jsonAccountDetail.getString("payTypeName");

			pendingDetails.add(detail);
		}

		return detail;
	}

	/**
	 * Pages count from 0 and each holds up to pageSize rows; the response handler keeps the page
	 * so that only page 0 refreshes the header.
	 */
	private void loadDetails(final int page) {
		ServiceProvider.getWalletDetail(page, pageSize, new AccountBalanceFragment$4(this, page));
	}

	final void onDetailsLoaded(final int count) {
		AppInfo.getUiHandler().post(new AccountBalanceFragment$8(this, count));
	}

	final void onLoadFinished() {
		AppInfo.getUiHandler().post(new AccountBalanceFragment$9(this));
	}

	@Override
	public View createLeftView(Context context, ViewGroup v) {
		ImageView leftView = TitleBarUtils.createLeftBackView(context);
		leftView.setOnClickListener(new AccountBalanceFragment$6(this));
		return leftView;
	}

	@Override
	public void onLeftViewDetached(ViewGroup v) {

	}

	@Override
	public View createTitleView(Context context, ViewGroup v) {
		TextView centerView = TitleBarUtils.createTitleTextView(context);
		centerView.setText(R.string.account_balance);
		return centerView;
	}

	@Override
	public void onTitleViewDetached(ViewGroup v) {

	}

	@Override
	public View createRightView(Context context, ViewGroup v) {
		rightTitleView = TitleBarUtils.createRightTextView(getActivity(), getResources().getString(R.string.account_withdraw_record));
		rightTitleView.setTextColor(getResources().getColor(R.color.color_3ef8d3));
		rightTitleView.setOnClickListener(new AccountBalanceFragment$7(this));
		return rightTitleView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adapter = new AccountBalanceFragment$AccountDetailAdapter(this, getActivity());

		// Reads the stored records and saved balance, so stored rows can show while the server
		// requests run.
		BusinessDBEvent.postRequest(new AccountBalanceFragment$1(this, null));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.account_balance_fragment, container, false);

		ButterKnife.inject(this, v);

		mFragmentTb.setTitleBarListener(this);

		// 对话框
		dialog = Methods.createDialog(getActivity(), "账户余额数据获取中...");

		// Registered once per view creation and unregistered in onDestroyView.
		EventBus.getDefault().register(this);

		// 头部布局
		View headerView = inflater.inflate(R.layout.account_balance_header, null);
		balanceLayout = (LinearLayout) headerView.findViewById(R.id.balance_layout);
		emptyLayout = (LinearLayout) headerView.findViewById(R.id.empty_layout);
		balanceText = (TextView) headerView.findViewById(R.id.balance_text);
		// When remainMoney already holds a value above zero, it is shown at once instead of
		// waiting for updateBalanceView.
		if (remainMoney > 0.0) {
			balanceText.setText(getString(R.string.balance_text, Methods.formatDecimal(remainMoney)));
		}

		((ListView) mFragmentListview.getRefreshableView()).addHeaderView(headerView);
		mFragmentListview.setAdapter(adapter);
		mFragmentListview.setOnPullDownListener(this);
		((ListView) mFragmentListview.getRefreshableView()).setDivider(null);

		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(WalletDataEvent event) {
		// Only type 2 triggers a refresh; other event types are ignored here.
		if (event.type == 2) {
			onPullDownRefresh();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		MessagesNotificationManager.getInstance().cancelNotificationType2();

		isResumed = true;

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Both the balance and the detail handlers dismiss this dialog as their first step,
		// whatever the response.
		Methods.showDialog(getActivity(), dialog);

		loadBalance();
		loadDetails(0);
	}

	@Override
	public void onPullDownRefresh() {
		// Setting isRefreshing makes the page 0 response clear the old rows before adding the new
		// ones.
		isRefreshing = true;
		loadBalance();
		loadDetails(0);
	}

	@Override
	public void onLoadMore() {
		// The next page is the row count divided by pageSize using integer division: 40 rows
		// request page 2, and 45 rows also request page 2.
		loadDetails(accountDetails.size() / pageSize);
	}
}
