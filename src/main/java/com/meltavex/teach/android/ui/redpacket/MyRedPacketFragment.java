/*
 * Shows the user's red packet summary as the header of a pull-to-refresh list: balance, own invite
 * code, an invite-code entry, a prohibition notice and links to balance details, adding red
 * packets and getting red packets. onCreateView builds the header first, because that fills the
 * view fields that applyInfo and showRemainMoney write to, then shows a loading dialog and calls
 * requestData. The same fetch runs again on pull-down and when the add-red-packet or
 * add-invite-code screen returns RESULT_OK. Each response dismisses the dialog, ends the refresh
 * animation and, on success, hands the data object to applyInfo, which updates the header on the
 * UI thread.
 */
package com.meltavex.teach.android.ui.redpacket;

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

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.message.MessagesNotificationManager;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

public class MyRedPacketFragment extends Fragment implements RenrenPullToRefreshListView.OnPullDownListener, ITitleBar {
    /**
     * Both injected fields are filled by ButterKnife.inject in onCreateView and nulled by the
     * injector's reset.
     */
    @InjectView(R.id.fragment_tb)
    TitleBar mFragmentTb;
    @InjectView(R.id.fragment_listview)
    RenrenPullToRefreshListView mFragmentlistview;

    /**
     * Static, so it is shared by every instance; it is true only between onResume and onPause.
     */
    public static boolean isResumed = false;
    /**
     * Last redInspireSwitch value from the server; 0 hides inspireView, any other value shows it.
     */
    int inspireSwitch;

    /**
     * 这个是header中显示余额的TextView
     */
    TextView moneyText;
    /**
     * 这个是我的邀请码
     */
    TextView inviteCodeText;
    /**
     * 领红包入口，由redInspireSwitch控制是否显示
     */
    View inspireView;

    /**
     * 只有我还未填写过邀请码，才显示这个
     */
    LinearLayout inviteCodeLayout;
    /**
     * 红包功能被禁用时显示这个
     */
    RelativeLayout prohibitLayout;
    /**
     * 当前余额
     */
    double remainMoney;
    /**
     * 红包功能是否被禁用
     */
    int prohibitFlag;
    /**
     * Created and shown in onCreateView; every response dismisses it, whether or not the data is
     * valid.
     */
    Dialog dialog;

    @Override
    public void onActivityResult(int requestCode, int resCode, Intent data) {
        // Codes 114 and 115 are the ones passed by openAddRedPacket and openAddInviteCode; any
        // other code goes to the superclass, and a result other than RESULT_OK triggers no
        // refresh.
        switch (requestCode) {
            case 114: {
                if (resCode == Activity.RESULT_OK) {
                    requestData();
                }
            }
            break;
            case 115: {
                if (resCode == Activity.RESULT_OK) {
                    // Hidden at once so the entry vanishes before the refetch, which sets it again
                    // from hasBeInvited.
                    inviteCodeLayout.setVisibility(View.GONE);
                    requestData();
                }
            }
            break;
            default:
                super.onActivityResult(requestCode, resCode, data);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_redpacket_my, null);
        ButterKnife.inject(this, root);

        /* 对titlebar的监听 */
        mFragmentTb.setTitleBarListener(this);

        /* 初始化listview */
        ((ListView) mFragmentlistview.getRefreshableView()).setDivider(null);
        ((ListView) mFragmentlistview.getRefreshableView()).addHeaderView(createHeader(inflater));

        ((ListView) mFragmentlistview.getRefreshableView()).setDrawingCacheEnabled(false);
        ((ListView) mFragmentlistview.getRefreshableView()).setFadingEdgeLength(0);
        ((ListView) mFragmentlistview.getRefreshableView()).setScrollingCacheEnabled(false);
        ((ListView) mFragmentlistview.getRefreshableView()).setHeaderDividersEnabled(false);
        ((ListView) mFragmentlistview.getRefreshableView()).setFooterDividersEnabled(false);
        ((ListView) mFragmentlistview.getRefreshableView()).setVerticalScrollBarEnabled(false);
        ((ListView) mFragmentlistview.getRefreshableView()).setHorizontalScrollBarEnabled(false);
        ((ListView) mFragmentlistview.getRefreshableView()).setDividerHeight(0);
        mFragmentlistview.setOnPullDownListener(this);

        // With a null adapter the list shows only the header, so the list serves as a
        // pull-to-refresh container for the summary.
        mFragmentlistview.setAdapter(null);
        /* 网络获取数据 */
        this.dialog = Methods.createDialog(getActivity(), "红包数据获取中...");
        // Shown before requestData so the response callback always has a dialog to dismiss.
        Methods.showDialog(getActivity(), dialog);

        requestData();

        return root;
    }

    final void applyInfo(final JsonObject info) {
        Activity activity = getActivity();
        // A detached fragment has no activity; the data is then dropped and remainMoney and the
        // flags keep their old values.
        if (activity == null) {
            return;
        }
        // All updates touch views, so they are posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Also kept in the field so openBalance can pass it on.
                remainMoney = info.getDouble("remainMoney");
                inviteCodeText.setText(getString(R.string.redpacket_my_top_inviteCode, info.getString("invitationCode")));
                int hasBeInvited = (int) info.getNum("hasBeInvited");
                // Only exactly 1 hides the invite-code entry; 0 or any other value shows it.
                if (1 == hasBeInvited) {
                    inviteCodeLayout.setVisibility(View.GONE);
                } else {
                    inviteCodeLayout.setVisibility(View.VISIBLE);
                }

                prohibitFlag = (int) info.getNum("ifProhibit");
                // Only exactly 1 shows the prohibition notice; the flag is also passed on by
                // openBalance.
                if (1 == prohibitFlag) {
                    prohibitLayout.setVisibility(View.VISIBLE);
                } else {
                    prohibitLayout.setVisibility(View.GONE);
                }

                inspireSwitch = (int) info.getNum("redInspireSwitch");
                if (inspireSwitch == 0) {
                    inspireView.setVisibility(View.GONE);
                } else {
                    inspireView.setVisibility(View.VISIBLE);
                }

                // Passes the value just stored, so the header and openBalance always agree.
                showRemainMoney(remainMoney);
            }
        });
    }

    /**
     * 初始化listview的header view
     *
     * @param inflater 配合生成的View
     * @return listview的header view
     */
    private View createHeader(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.item_redpacket_my_header, null);
        View withdrawMoneyImg = root.findViewById(R.id.btn_withdraw_money);
        // The withdraw button is always hidden on this screen.
        withdrawMoneyImg.setVisibility(View.GONE);
        moneyText = (TextView) root.findViewById(R.id.text_left_money);
        inviteCodeText = (TextView) root.findViewById(R.id.text_inviteCode);
        inviteCodeLayout = (LinearLayout) root.findViewById(R.id.layout_input_inviteCode);
        prohibitLayout = (RelativeLayout) root.findViewById(R.id.layout_prohibit);

        root.findViewById(R.id.layout_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBalance();
            }
        });

        root.findViewById(R.id.btn_get_redpacket).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddRedPacket();
            }
        });
        root.findViewById(R.id.layout_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TerminalActivity.start(getActivity(), GetRedPacketFragment.class, null);
            }
        });
        // layout_right is both the link to GetRedPacketFragment and the view that the
        // redInspireSwitch value shows or hides.
        this.inspireView = root.findViewById(R.id.layout_right);
        this.inviteCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAddInviteCode();
            }
        });
        return root;
    }

    /**
     * 显示最新的余额
     *
     * @param remainMoney 最新的余额
     */
    final void showRemainMoney(double remainMoney) {
        String moneyString = getString(R.string.redpacket_my_top_balance, Methods.formatDecimal(remainMoney));
        SpannableString money = new SpannableString(moneyString);
        // The first four characters keep the default size, characters 4 up to the second-to-last
        // are 22dp and the last character is 16dp; for a 10-character string, indexes 4–8 become
        // 22dp and index 9 becomes 16dp. This assumes the formatted text has at least five
        // characters.
        money.setSpan(new AbsoluteSizeSpan(AppMethods.dipToPx(22)), 4, moneyString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        money.setSpan(new AbsoluteSizeSpan(AppMethods.dipToPx(16)), moneyString.length() - 1, moneyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        moneyText.setText(money);
    }

    /**
     * 网络请求我的红包的信息，拉取界面的信息的
     * */
    private void requestData() {
        ServiceProvider.getRedPacketInfo(new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                // Dismissed for every response, so a failed fetch still clears the loading dialog.
                Methods.dismissDialog(getActivity(), MyRedPacketFragment.this.dialog);
                // Refresh completion is posted through the app handler, because this callback
                // touches the list view.
                AppInfo.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mFragmentlistview.notifyRefreshComplete();
                    }
                });
                // The header changes only when the response is a JsonObject,
                // ServiceError.checkResult accepts it and it has a non-null data object; otherwise
                // the header keeps its previous values.
                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.checkResult(jsonObject)) {
                        JsonObject data = jsonObject.getJsonObject("data");
                        if (data != null)
                            applyInfo(data);
                    }
                }
            }
        });
    }

    final void openBalance() {
        Bundle bundle = new Bundle();
        // Before the first successful response, both values sent here are 0.
        bundle.putDouble("remainMoney", this.remainMoney);
        bundle.putInt("ifProhibit", prohibitFlag);
        // 打开余额详情的Fragment
        TerminalActivity.start(getActivity(), RedPacketBalanceFragment.class, bundle);
    }

    final void openAddRedPacket() {
        // The result arrives in onActivityResult under code 114 and refetches the summary.
        TerminalActivity.startFragmentForResult(this, AddRedPacketFragment.class, null, 114);
    }

    final void openAddInviteCode() {
        // A RESULT_OK under code 115 hides the invite-code entry and refetches.
        TerminalActivity.startFragmentForResult(this, AddInviteCodeFragment.class, null, 115);
    }

    @Override
    public void onRefresh() {
        // A pull-down repeats the same request; notifyRefreshComplete runs when it answers.
        requestData();
    }

    @Override
    public void onMore() {

    }

    @Override
    public View createLeftView(Context context, ViewGroup viewGroup) {
        ImageView backView = TitleBarUtils.getBackView(context);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the whole hosting activity, not only this fragment.
                getActivity().finish();
            }
        });
        return backView;
    }

    @Override
    public void onLeftViewAttached(ViewGroup viewGroup) {

    }

    @Override
    public View createTitleView(Context context, ViewGroup viewGroup) {
        TextView titleText = TitleBarUtils.createTitleText(context);
        titleText.setText(R.string.my_redpacket_title);
        return titleText;
    }

    @Override
    public View createRightView(Context context, ViewGroup viewGroup) {
        // Returning null leaves the title bar with no right-hand view.
        return null;
    }

    @Override
    public void onRightViewAttached(ViewGroup viewGroup) {

    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessagesNotificationManager messagesNotificationManager = MessagesNotificationManager.getInstance();
        // Returning to this screen clears pending notifications of this type before the screen is
        // marked as resumed.
        messagesNotificationManager.cancelNotificationType3();
        isResumed = true;
    }
}
