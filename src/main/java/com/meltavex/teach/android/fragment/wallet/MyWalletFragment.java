/*
 * Shows a wallet screen with the account balance and the bank card count, first from a locally
 * saved JSON copy and then from a network request whose result replaces and re-saves that copy.
 * Both paths fill balanceInfo and cardCount, and refreshWalletView posts a UI update that reads
 * those two fields. Events arriving through EventBus while the view exists change cardCount by one
 * or start a fresh request. Click handlers open the balance, bank card and withdraw screens.
 * Withdrawal first needs a positive balance and a server reply with no block.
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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.personal.BalanceInfo;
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
import com.meltavex.teach.android.view.TeachDialog;

import de.greenrobot.event.EventBus;

public class MyWalletFragment extends Fragment implements ITitleBar {

    @InjectView(2131231213)
    TitleBar mMyWalletTb;

    @InjectView(2131231214)
    TextView mAccountBalance;

    @InjectView(2131231217)
    TextView mBankCardNumber;

    /**
     * Shared by the cache and network paths; its remainMoney feeds both the balance text and the
     * withdraw check.
     */
    BalanceInfo balanceInfo = new BalanceInfo();

    /**
     * Set from the "cardNums" value, then moved by wallet events; the event path never takes it
     * below zero.
     */
    int cardCount = 0;
    /**
     * Created in onCreateView, shown when a request starts and dismissed when the response arrives
     * while the fragment is added.
     */
    Dialog dialog;

    @Override // com.meltavex.teach.android.titlebar.ITitleBar
    public View getLeftView(Context context, ViewGroup viewGroup) {
        ImageView imageViewCreateIconView = TitleBarUtils.createIconView(context);
        // The back icon finishes the whole host activity rather than popping this fragment.
        imageViewCreateIconView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                MyWalletFragment.this.getActivity().finish();
            }
        });
        return imageViewCreateIconView;
    }

    @Override // com.meltavex.teach.android.titlebar.ITitleBar
    public void bindLeftView(ViewGroup viewGroup) {
    }

    @Override // com.meltavex.teach.android.titlebar.ITitleBar
    public View getMiddleView(Context context, ViewGroup viewGroup) {
        TextView textViewCreateTitleTextView = TitleBarUtils.createTitleTextView(context);
        textViewCreateTitleTextView.setText(R.string.my_wallet_title);
        return textViewCreateTitleTextView;
    }

    @Override // com.meltavex.teach.android.titlebar.ITitleBar
    public void bindMiddleView(ViewGroup viewGroup) {
    }

    @Override // com.meltavex.teach.android.titlebar.ITitleBar
    public View getRightView(Context context, ViewGroup viewGroup) {
        return null;
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View viewInflate = layoutInflater.inflate(R.layout.my_wallet_layout, (ViewGroup) null);
        ButterKnife.inject(this, viewInflate);
        // Registered here so wallet events reach onEventMainThread while the view exists; the
        // matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
        this.mMyWalletTb.setTitleBarListener(this);
        // Built here because onViewCreated, which runs after this method, immediately calls
        // requestWalletInfo, which shows this dialog.
        this.dialog = Methods.createLoadingDialog(getActivity(), "钱包数据获取中...");
        return viewInflate;
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(WalletDataEvent walletDataEvent) {
        // Status 0 adds one card, 1 removes one only if the count is above zero (a count of 0
        // stays 0), and 2 reloads everything from the server. Other values are ignored.
        if (walletDataEvent.status == 0) {
            this.cardCount++;
            refreshWalletView();
        } else if (walletDataEvent.status == 1) {
            if (this.cardCount > 0) {
                this.cardCount--;
                refreshWalletView();
            }
        } else if (walletDataEvent.status == 2) {
            requestWalletInfo();
        }
    }

    private void requestWalletInfo() {
        Methods.showDialog(getActivity(), this.dialog);
        ServiceProvider.getWalletInfo(new INetResponse() {
            @Override // com.meltavex.teach.android.net.INetResponse
            public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                if (!MyWalletFragment.this.isAdded()) {
                    return;
                }
                Methods.dismissDialog(MyWalletFragment.this.getActivity(), MyWalletFragment.this.dialog);
                // Non-object or unsuccessful replies still dismiss the dialog but keep the
                // previous balance, count and saved copy.
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.isSuccess(jsonObject)) {
                        JsonObject data = jsonObject.getJsonObject("data");
                        if (data != null) {
                            MyWalletFragment.this.balanceInfo.parse(data);
                            // The count is truncated to int, so 3.0 becomes 3.
                            MyWalletFragment.this.cardCount = (int) data.getNum("cardNums");
                            MyWalletFragment.this.refreshWalletView();
                            // Saving under "WalletInfo" is what lets loadWalletInfo show this data
                            // straight away next time.
                            JsonFileUtil.saveJson("WalletInfo", data);
                        }
                    }
                }
            }
        });
    }

    final void refreshWalletView() {
        // Posted to the UI handler so callers on any thread can use it. isAdded is checked again
        // at run time because the post may run after the fragment detaches.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (!MyWalletFragment.this.isAdded()) {
                    return;
                }
                MyWalletFragment.this.mAccountBalance.setText(Methods.formatMoney(MyWalletFragment.this.balanceInfo.remainMoney) + "元");
                // The card count is inserted into the recent_bank_card_format string resource as
                // an Integer argument.
                MyWalletFragment.this.mBankCardNumber.setText(MyWalletFragment.this.getString(R.string.recent_bank_card_format, Integer.valueOf(MyWalletFragment.this.cardCount)));
            }
        });
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Loading waits until the view exists so the injected text views are set before any
        // refresh can run.
        loadWalletInfo();
    }

    /** Shows the cached wallet data first, then requests fresh data. */
    private void loadWalletInfo() {
        JsonValue cached = JsonFileUtil.readJson("WalletInfo");
        if (cached != null) {
            // Whatever is read back under "WalletInfo" is treated as an object, matching what
            // requestWalletInfo saves.
            JsonObject jsonObject = (JsonObject) cached;
            this.balanceInfo.parse(jsonObject);
            this.cardCount = (int) jsonObject.getNum("cardNums");
            refreshWalletView();
        }
        // The network request always follows, so any cached values are replaced once a successful
        // reply arrives.
        requestWalletInfo();
    }

    @OnClick
    void clickAccountBalance() {
        TerminalActivity.show(getActivity(), AccountBalanceFragment.class, (Bundle) null);
    }

    @OnClick
    void clickBalanceWithdraw() {
        // With remainMoney at 0.0 or below, no request is made and only the toast appears.
        if (this.balanceInfo.remainMoney > 0.0d) {
            ServiceProvider.getWithdrawBlockStatus(new INetResponse() {
                @Override // com.meltavex.teach.android.net.INetResponse
                public void response(INetRequest iNetRequest, JsonValue jsonValue) {
                    // The reply may come after the fragment has left its activity; with no
                    // activity there is nothing to show a page or dialog on.
                    if (MyWalletFragment.this.getActivity() == null) {
                        return;
                    }
                    if (jsonValue instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        if (ServiceError.isSuccess(jsonObject)) {
                            JsonObject data = jsonObject.getJsonObject("data");
                            // Blocked defaults to 0 when data is absent, so a successful reply
                            // without data lets the withdraw page open.
                            double blocked = 0.0d;
                            if (data != null) {
                                blocked = data.getDouble("blocked");
                            }
                            // a blocked withdrawal shows a tip instead of the withdraw page
                            if (blocked > 0.0d) {
                                MyWalletFragment.showTipDialog(MyWalletFragment.this.getActivity());
                                return;
                            }
                            Bundle bundle = new Bundle();
                            // The current balance is handed to the withdraw page under the
                            // "remainMoney" key.
                            bundle.putDouble("remainMoney", MyWalletFragment.this.balanceInfo.remainMoney);
                            TerminalActivity.show(MyWalletFragment.this.getActivity(), WithdrawCashFragment.class, bundle);
                        }
                    }
                }
            });
        } else {
            AppMethods.showToast("没有可以提现的金额哦~");
        }
    }

    /**
     * Static and given its own context so it can be called from outside this fragment. The post
     * puts the dialog build on the UI thread, and its single positive button only dismisses it.
     */
    public static void showTipDialog(final Context context) {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                TeachDialog.Builder builder = new TeachDialog.Builder(context);
                builder.setTitle(R.string.bpi_100_dialog_title_text);
                final TeachDialog dialog = builder.create();
                dialog.setPositiveButton(context.getResources().getString(R.string.bpi_100_dialog_btn_ok_text), new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @OnClick
    void clickAddCard() {
        // Opens the bank card page with no arguments.
        TerminalActivity.show(getActivity(), MyBankCardFragment.class, (Bundle) null);
    }
}
