/*
 * Shows the user's wallet balance and bank-card count, and opens the balance detail, card
 * management and withdrawal screens. When the view is created, any cached wallet JSON is shown
 * first. A server request then replaces the fields, refreshes the views and overwrites the cache.
 * While the view exists, WalletDataEvent updates arrive through EventBus: adding or deleting a
 * card changes the local count with no request, and a withdrawal triggers a refetch. Withdrawal
 * opens only when the balance is positive and the server reports no blocked amount; otherwise a
 * toast or a hint dialog is shown.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.utils.JsonFileUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

/**
 * 提现首页
 */
public class MyWalletFragment extends Fragment implements ITitleBar {
    @InjectView(R.id.my_wallet_tb) TitleBar mMyWalletTb;
    @InjectView(R.id.account_balance) TextView mAccountBalance;
    @InjectView(R.id.bank_card_number) TextView mBankCardNumber;

    /**
     * balanceInfo and cardCount are the state that updateViews renders. The cache load, the
     * network response and EventBus events all write to them.
     */
    BalanceInfo balanceInfo = new BalanceInfo();
    int cardCount = 0;

    /**
     * Created in onCreateView, then shown before and dismissed after each wallet request.
     */
    Dialog dialog;

    /**
     * The back arrow finishes the hosting activity rather than popping this fragment.
     */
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
        titleText.setText(R.string.my_wallet_title);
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
        View contentView = inflater.inflate(R.layout.my_wallet_fragment, container, false);
        // Injection must come before setTitleBarListener, because mMyWalletTb stays null until it
        // runs.
        ButterKnife.inject(this, contentView);

        // Events arrive through onEventMainThread while registered; onDestroyView unregisters.
        EventBus.getDefault().register(this);

        mMyWalletTb.setTitleBarListener(this);
        // The dialog must exist before onViewCreated calls loadWalletData, which shows it through
        // requestWalletData.
        dialog = Methods.createDialog(getActivity(), "钱包数据获取中...");
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loading starts here, after onCreateView, so the injected TextViews exist when
        // updateViews writes to them.
        loadWalletData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Matches the register in onCreateView, so a recreated view registers again without a
        // duplicate subscription.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. For example, with cardCount 2, an add event makes
     * it 3 and a delete event makes it 1; neither sends a request.
     */
    public void onEventMainThread(WalletDataEvent event) {
        if (event.type == WalletDataEvent.TYPE_ADD_CARD) {
            // 添加银行卡
            ++cardCount;
            updateViews();
        } else if (event.type == WalletDataEvent.TYPE_DEL_CARD) {
            // 删除银行卡
            if (cardCount > 0) {
                // The guard keeps the count at zero or above: a delete event at 0 leaves it at 0
                // and skips the redraw.
                --cardCount;
                updateViews();
            }
        } else if (event.type == WalletDataEvent.TYPE_WITHDRAW_CASH) {
            // 提现，重新获取数据
            requestWalletData();
        }
    }

    /**
     * 先从缓存中读取数据
     */
    private void loadWalletData() {

        // The cache key is the same one requestWalletData saves under, so this shows the last
        // successful response. The network request below runs whether or not a cache entry was
        // found.
        JsonValue jsonObject = JsonFileUtil.loadJson("WalletInfo");
        if (jsonObject != null) {
            // The cast relies on the stored value being an object; requestWalletData saves only a
            // JsonObject under this key.
            JsonObject walletObject = (JsonObject) jsonObject;
            balanceInfo.parseJson(walletObject);
            // The numeric value is truncated to int by the cast.
            cardCount = (int) walletObject.getNum("cardNums");
            updateViews();
        }

        requestWalletData();
    }

    /**
     * 从网络获取数据
     */
    private void requestWalletData() {
        // The dialog is dismissed as the callback's first step, before any checks, so it closes
        // even when the response is unusable.
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.getWallet(new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                Methods.dismissDialog(getActivity(), dialog);

                // Non-object responses are dropped, and whatever the cache put on screen stays
                // there.
                if (!(response instanceof JsonObject)) {
                    return;
                }
                JsonObject result = (JsonObject) response;
                // State is overwritten and the cache saved only when checkResult passes and "data"
                // is present.
                if (ServiceError.checkResult(result)) {
                    JsonObject jsonObject = result.getJsonObject("data");
                    if (jsonObject != null) {
                        balanceInfo.parseJson(jsonObject);
                        cardCount = (int) jsonObject.getNum("cardNums");
                        updateViews();
                        JsonFileUtil.saveJson("WalletInfo", jsonObject);
                    }
                }
            }
        });
    }

    /**
     * 刷新我的钱包页面
     */
    final void updateViews() {
        // Posting to the UI handler lets network callbacks call this method. The isAdded check
        // skips the write if the fragment has been detached by the time the runnable runs.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                // The balance is formatted by Methods.formatDecimal with a "元" suffix, and the
                // card count fills the format argument of the string resource.
                mAccountBalance.setText(Methods.formatDecimal(balanceInfo.remainMoney)+"元");
                mBankCardNumber.setText(getString(R.string.my_wallet_bank_card_number, cardCount));
            }
        });
    }

    /**
     * Posts to the UI handler so it can be called from a network callback. The dialog's only
     * button dismisses it.
     */
    public static void showHintDialog(final Context context) {
            // 弹出提示框
            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    TeachDialog.Builder dialogBuilder = new TeachDialog.Builder(context);
                    dialogBuilder.setMessage(R.string.withdraw_blocked_hint);
                    // The variable is final so the button's listener can dismiss this same
                    // instance.
                    final TeachDialog dialog = dialogBuilder.create();
                    dialog.setPositiveButton(context.getResources().getString(R.string.i_know),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            });
    }

    @OnClick(R.id.account_balance_layout)
    void clickAccountBalance() {
        TerminalActivity.start(getActivity(), AccountBalanceFragment.class, null);
    }

    @OnClick(R.id.bank_card_layout)
    void clickAddCard() {
        TerminalActivity.start(getActivity(), MyBankCardFragment.class, null);
    }

    @OnClick(R.id.balance_withdraw_layout)
    void clickBalanceWithdraw() {
        // The balance is checked locally first: with remainMoney 0, no request is sent and only
        // the toast appears. A positive balance asks the server whether any amount is blocked.
        if (balanceInfo.remainMoney > 0) {
            ServiceProvider.getUserBlocked(new INetResponse() {
                @Override
                public void onResponse(INetRequest request, JsonValue response) {
                    // The fragment may be detached before the response arrives; getActivity is
                    // then null and nothing happens.
                    if (!(response instanceof JsonObject) || getActivity() == null) {
                        return;
                    }
                    JsonObject result = (JsonObject) response;
                    if (ServiceError.checkResult(result)) {
                        JsonObject jsonObject = result.getJsonObject("data");
                        // blocked stays 0.0 when "data" is missing, so a missing block lets
                        // withdrawal go ahead.
                        double blocked = 0.0;
                        if (jsonObject != null) {
                            blocked = jsonObject.getDouble("blocked");
                        }
                        // For example, blocked 0.0 opens WithdrawCashFragment with the balance
                        // under "remainMoney", while blocked 50.0 shows the hint dialog instead. A
                        // failed checkResult does neither.
                        if (blocked <= 0.0) {
                            Bundle bundle = new Bundle();
                            bundle.putDouble("remainMoney", balanceInfo.remainMoney);
                            TerminalActivity.start(getActivity(), WithdrawCashFragment.class, bundle);
                        } else {
                            showHintDialog(getActivity());
                        }
                    }
                }
            });
        } else {
            AppMethods.showToast("没有可以提现的金额哦~");
        }
    }
}
