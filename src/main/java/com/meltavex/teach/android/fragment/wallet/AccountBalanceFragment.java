/*
 * Shows the account balance and a pull-to-refresh, paged list of balance change records, with a
 * title bar whose right button starts a withdrawal. onCreate reads cached records from the local
 * database, and the cached wallet JSON supplies the balance. Once the view exists, the balance and
 * page 0 are fetched from the server. Each page response replaces or extends details depending on
 * isRefreshing, stores newly seen records, and posts adapter, footer and empty-state updates to
 * the UI handler. A WalletDataEvent with status 2 triggers the same refresh as a pull-down.
 */
package com.meltavex.teach.android.fragment.wallet;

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

import com.activeandroid.query.Select;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.AccountDetailModel;
import com.meltavex.teach.android.fragment.message.MessagesNotificationManager;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AccountBalanceFragment extends Fragment implements ITitleBar, RenrenPullToRefreshListView.OnPullDownListener {
    /**
     * Static, so it is shared by all instances: true from onResume until onPause.
     */
    public static boolean resumed = false;
    @InjectView(R.id.titlebar)
    TitleBar mFragmentTb;

    AccountBalanceFragment$AccountDetailAdapter adapter;
    Dialog dialog;
    
    LinearLayout contentLayout;
    LinearLayout emptyLayout;
    TextView balanceText;
    /**
     * Balance last taken from the server or from the cached WalletInfo JSON; both the withdraw
     * button and the empty state read it.
     */
    double remainMoney;

    @InjectView(R.id.fragment_listview)
    RenrenPullToRefreshListView mFragmentListview;

    /**
     * Records currently shown, in load order; its size also sets the next page number in
     * onLoadMore.
     */
    ArrayList details = new ArrayList<AccountDetailModel>();
    /**
     * Records built from server JSON that had no stored row yet; emptied after they are saved.
     */
    ArrayList unsavedDetails = new ArrayList<AccountDetailModel>();
    /**
     * Also the threshold for the load-more footer: a page with fewer than 20 records hides it.
     */
    private final int pageSize = 20;
    /**
     * Starts true so the first page 0 response replaces the records read from the database;
     * onLoadComplete resets it.
     */
    boolean isRefreshing = true;
    TextView withdrawButton;
    private View rootView, headerView;
    @Override
    public View getLeftView(Context context, ViewGroup container) {
        // Back finishes the hosting activity rather than popping a fragment.
        ImageView backBtn = TitleBarUtils.createBackButton(context);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return backBtn;
    }

    @Override
    public void initLeftLayout(ViewGroup container) {

    }

    @Override
    public View getMiddleView(Context context, ViewGroup container) {
        TextView tilteTextView = TitleBarUtils.createTitleView(context);
        tilteTextView.setText(R.string.title_account_balance);
        return tilteTextView;
    }

    @Override
    public void initMiddleLayout(ViewGroup container) {

    }

    @Override
    public View getRightView(Context context, ViewGroup container) {
        // Kept in a field so refreshBalanceView can hide it in the empty state.
        withdrawButton = TitleBarUtils.createTextButton(getActivity(), getResources().getString(R.string.withdraw_cash));
        withdrawButton.setTextColor(getResources().getColor(R.color.features_hist_pic_bg));
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no positive balance, only a toast appears and no request is sent.
                if (remainMoney > 0) {
                    ServiceProvider.getWithdrawInfo(new INetResponse() {
                        @Override
                        public void onResponse(INetRequest request, JsonValue response) {
                            // Skipped when the fragment is no longer attached, since getActivity()
                            // then returns null.
                            if (response instanceof JsonObject && getActivity() != null) {
                                JsonObject jsonObject = (JsonObject) response;
                                if (ServiceError.noError(jsonObject)) {
                                    JsonObject data = jsonObject.getJsonObject("data");
                                    // A missing data object counts as nothing frozen; the negated
                                    // test below also treats NaN as frozen.
                                    double blocked = data != null ? data.getDouble("blocked") : 0.0;
                                    if (!(blocked <= 0.0)) {// 如果有冻结金额
                                        MyWalletFragment.showTipDialog(getActivity());
                                    } else {
                                        Bundle args = new Bundle();
                                        // The withdraw screen receives the balance as of the last
                                        // wallet load.
                                        args.putDouble("remainMoney", remainMoney);
                                        TerminalActivity.startFragment(getActivity(), WithdrawCashFragment.class, args);
                                    }
                                }
                            }
                        }
                    });
                } else {
                    AppMethods.showToast("没有可以提现的金额哦~");
                }
            }
        });
        return withdrawButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter exists before any view so the database callback below can fill it.
        adapter = new AccountBalanceFragment$AccountDetailAdapter(this, getActivity());
        // dbOperation runs the query, and onDbOperationFinishInUI hands its result to
        // onDetailsLoaded.
        BusinessDBEvent.sendDbRequest(new BusinessDBInUiRequest(null) {
            @Override
            public void onDbOperationFinishInUI(Object obj, Object result) {
                List<AccountDetailModel> loadedItems = (List<AccountDetailModel>) result;
                onDetailsLoaded(obj, loadedItems);
            }

            @Override
            public Object dbOperation(Object obj) {
                return loadDetails(obj);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_account_balance_layout, null);
        ButterKnife.inject(this, rootView);
        mFragmentTb.setTitleBarListener(this);

        dialog = Methods.createProgressDialog(getActivity(), "账户余额数据获取中...");
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);
        headerView = inflater.inflate(R.layout.account_header_layout, null);
        contentLayout = (LinearLayout) headerView.findViewById(R.id.account_content_layout);
        emptyLayout = (LinearLayout) headerView.findViewById(R.id.account_empty_layout);
        balanceText = (TextView) headerView.findViewById(R.id.account_balance);
        // remainMoney may already be set from the cached wallet JSON, in which case the balance is
        // shown at once.
        if (remainMoney > 0) {
            balanceText.setText(getString(R.string.account_balance, Methods.formatMoney(remainMoney)));
        }
        ((ListView) mFragmentListview.getRefreshableView()).addHeaderView(headerView);
        // The header was added to the inner ListView just above, before setAdapter, which is the
        // order older ListView versions require.
        mFragmentListview.setAdapter(adapter);
        mFragmentListview.setOnPullDownListener(this);
        ((ListView) mFragmentListview.getRefreshableView()).setDivider(null);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(WalletDataEvent event) {
        // Only status 2 refreshes; other statuses are ignored.
        if (event.status == 2) {
            onRefresh();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessagesNotificationManager.getInstance().cancelNotification2();
        resumed = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The progress dialog is closed by whichever of the two responses arrives first.
        Methods.showDialog(getActivity(), dialog);
        loadWalletInfo();
        loadPage(0);
    }

    @Override
    public void onRefresh() {
        // Set before loadPage(0) so its response clears details instead of appending to it.
        isRefreshing = true;
        loadWalletInfo();
        loadPage(0);
    }

    @Override
    public void onLoadMore() {
        // Pages are zero based: with 40 records shown, 40 / 20 requests page 2.
        loadPage(details.size() / pageSize);
    }

    /**
     * Reuses the stored row for a known id as is, without updating it from the JSON. Only an
     * unknown id builds a new model, which is queued in unsavedDetails for saving.
     */
    AccountDetailModel toDetailModel(JsonObject jDetail) {
        long id = jDetail.getNum("id");
        AccountDetailModel detail = AccountDetailModel.getById(id);
        if (detail == null) {
            detail = new AccountDetailModel();
            detail.recordId = id;
            detail.operateType = (int) jDetail.getNum("operateType");
            detail.operateTypeName = jDetail.getString("operateTypeName");
            detail.createTime = jDetail.getString("createTime");
            detail.changedMoney = jDetail.getDouble("changedMoney");
            detail.remainMoney = jDetail.getDouble("remainMoney");
            detail.payType = (int) jDetail.getNum("payType");
            detail.payTypeName = jDetail.getString("payTypeName");
            unsavedDetails.add(detail);
        }
        return detail;
    }
    private void loadPage(final int page) {
        ServiceProvider.getAccountDetails(page, pageSize, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                int nums = 0;
                // Dismissed before parsing, even for an error response.
                Methods.dismissDialog(getActivity(), dialog);
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (ServiceError.noError(jsonObject)) {
                        // A refresh drops earlier rows, including those read from the database,
                        // before adding this page.
                        if (isRefreshing) {
                            details.clear();
                        }
                        JsonArray ja = jsonObject.getJsonArray("data");
                        if (ja != null && ja.size() > 0) {
                            nums = ja.size();
                            for (int i = 0; i < nums; i++) {
                                details.add(toDetailModel((JsonObject) ja.get(i)));
                            }
                            // Saving runs once per page, after every row of that page has been
                            // converted.
                            if (unsavedDetails.size() > 0) {
                                saveUnsavedDetails();
                            }
                        }
                        // Called only for a response without error; a failed page leaves the
                        // adapter as it was.
                        notifyPageLoaded(nums);
                    }

                    // The empty or content state is reevaluated only after a page 0 response.
                    if (page == 0) {
                        refreshBalanceView();
                    }
                    // Reached only when the response is a JsonObject, so any other response type
                    // leaves isRefreshing and the list's loading indicators as they were.
                    onLoadComplete();
                }
            }
        });
    }

    void notifyPageLoaded(final int nums) {
        // Posted to the UI handler so the adapter and footer change on the UI thread.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // setItems copies details into the adapter's own list.
                adapter.setItems(details);
                if (nums < pageSize) {
                    mFragmentListview.hideLoadMoreFooter();
                } else {
                    mFragmentListview.showLoadMoreFooter();
                }
            }
        });
    }

    void onLoadComplete() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                isRefreshing = false;
                mFragmentListview.refreshComplete();
                mFragmentListview.onLoadMoreComplete();
            }
        });
    }

    private void loadWalletInfo() {
        ServiceProvider.getWalletInfo(new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                Methods.dismissDialog(getActivity(), dialog);
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (ServiceError.noError(jsonObject)) {
                        JsonObject data = jsonObject.getJsonObject("data");
                        if (data != null) {
                            // Saved under WalletInfo so the next onDetailsLoaded can show the
                            // balance before the network answers.
                            remainMoney = data.getDouble("remainMoney");
                            JsonFileUtil.saveJson("WalletInfo", data);
                            AppInfo.getUiHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // The fragment may have been detached by the time this runs,
                                    // and getString needs it attached.
                                    if (!isAdded()) {
                                        return;
                                    }
                                    balanceText.setText(getString(R.string.account_balance, Methods.formatMoney(remainMoney)));
                                }
                            });
                        }
                    }
                }
            }
        });
    }
    void refreshBalanceView() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                // The empty state needs both no records and no positive balance; for example, no
                // records with a balance of 5 still shows the content.
                if ((details == null || details.size() <= 0) && remainMoney <= 0) {
                    // Visibilities change only when the state flips, judged by the empty layout's
                    // current visibility.
                    if (emptyLayout.getVisibility() == View.GONE) {
                        contentLayout.setVisibility(View.GONE);
                        // withdrawButton is set by getRightView, so the title bar must have built
                        // it by now.
                        withdrawButton.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    balanceText.setText(getString(R.string.account_balance, Methods.formatMoney(remainMoney)));
                    if (emptyLayout.getVisibility() == View.VISIBLE) {
                        contentLayout.setVisibility(View.VISIBLE);
                        withdrawButton.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    /**
     * 从网络加载的数据保存到数据库
     */
    void saveUnsavedDetails() {
        BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null) {
            @Override
            public Object dbOperation(Object obj) {
                // The loop reads unsavedDetails as it is when the request runs, and the list is
                // cleared only in onDbOperationFinish.
                for (AccountDetailModel unsavedDetail : (ArrayList<AccountDetailModel>) unsavedDetails) {
                    unsavedDetail.save();
                }
                return null;
            }

            @Override
            public void onDbOperationFinish(Object obj, Object result) {
                unsavedDetails.clear();
            }
        });
    }
    void onDetailsLoaded(Object obj, List<AccountDetailModel> details) {
        // The parameter hides the field, so this.details is the fragment's list.
        this.details.clear();
        this.details.addAll(details);
        adapter.setItems(this.details);
        JsonValue obj2 = JsonFileUtil.readJson("WalletInfo");
        // Without a cached WalletInfo file, remainMoney keeps its current value.
        if (obj2 != null) {
            //本地存储的钱包详细
            JsonObject object = (JsonObject) obj2;
            remainMoney = object.getDouble("remainMoney");
        }
        refreshBalanceView();
    }

    List loadDetails(Object obj) {
        // ActiveAndroid query returning every stored record, newest create_time first.
        return new Select().from(AccountDetailModel.class).
                orderBy("create_time DESC").execute();
    }
}
