/*
 * Shows the user's red packet balance as a header and a paged list. The header holds the total and
 * an optional banner taken from the fragment arguments, and the list is loaded from
 * ServiceProvider. onCreateView wires the list and asks for page 0, pull-down restarts at page 0,
 * and load-more asks for the next page. Each successful response appends the parsed items to
 * redPackets, clearing it first while firstPage is set, and hands the list to the adapter on the
 * UI thread. After every response, stopRefreshing ends the spinners and clears firstPage.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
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
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView$OnPullDownListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class RedPacketBalanceFragment extends Fragment implements ITitleBar, RenrenPullToRefreshListView$OnPullDownListener {

    RedPacketBalanceFragment$RedPacketAdapter adapter;
    RelativeLayout prohibitBanner;
    private TextView remainMoneyView;
    Dialog dialog;

    @InjectView(R.id.fragment_tb)
    TitleBar mFragmentTb;
    @InjectView(R.id.fragment_listview)
    RenrenPullToRefreshListView mFragmentListview;

    /**
     * Used by the adapter to print each row's deadline as year/month/day.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * While true, the next successful response replaces redPackets instead of appending to it.
     */
    boolean firstPage = true;

    ArrayList redPackets = new ArrayList();

    /**
     * Posts the adapter update to the UI thread so the ListView is only touched there. When the
     * fragment is detached, getActivity is null and the update is dropped.
     */
    final void showPage(final int hasMore) {
        // UI UPDATE
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                adapter.setItems(redPackets);
                // A hasMore of 0 turns load-more off, and any other value turns it on.
                if (hasMore == 0) {
                    mFragmentListview.disableLoadMore();
                } else {
                    mFragmentListview.enableLoadMore();
                }
            }
        });
    }

    private void requestPage(int pageNo) {
        // The page size of 20 must match the divisor in onLoadMore.
        ServiceProvider.getRedPacketList(pageNo, 20,
                new INetResponse() {
                    public void onResponse(INetRequest request,
                                           JsonValue response) {
                        // The loading dialog is dismissed on every response, whether it is an
                        // error or not.
                        Methods.dismissDialog(getActivity(), dialog);
                        if (response instanceof JsonObject) {
                            JsonObject result = (JsonObject) response;
                            if (ServiceError.noError(result)) {
                                if (firstPage) {
                                    redPackets.clear();
                                }
                                JsonObject dataObj = result.getJsonObject("data");
                                JsonArray redPacketsArr = dataObj.getJsonArray("redPackets");
                                // hasMore is read even when the page is empty, so an empty last
                                // page with hasMore 0 still turns load-more off.
                                int hasMore = (int) dataObj.getNum("hasMore");
                                if (redPacketsArr != null && redPacketsArr.size() > 0) {
                                    int size = redPacketsArr.size();

                                    for (int i = 0; i < size; i++) {
                                        redPackets.add(RedPacketBalanceFragment$RedPacketItem.parse((JsonObject) redPacketsArr.get(i)));
                                    }
                                }
                                showPage(hasMore);

                            }
                        }
                        // Reached for error and non-object responses too, so the pull and
                        // load-more indicators stop after any response.
                        stopRefreshing();
                    }
                });

    }
    private void showRemainMoney(Bundle args) {
        double remainMoney = 0;
        int ifProhibit = 0;
        // Without arguments the header shows a zero balance and hides the banner.
        if (args != null) {

            remainMoney = args.getDouble("remainMoney");
            ifProhibit = args.getInt("ifProhibit");
        }

        // The spans below assume the amount starts at index 4 and the text ends with one unit
        // character. A text shorter than five characters would make setSpan throw.
        String text = getString(R.string.red_packet_balance, Methods.formatMoney(remainMoney));
        SpannableString spanText = new SpannableString(text);
        // 钱的数字
        spanText.setSpan(new AbsoluteSizeSpan(AppMethods.dipToPx(22)), 4, text.length() - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 单位
        spanText.setSpan(new AbsoluteSizeSpan(AppMethods.dipToPx(16)), text.length() - 1, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remainMoneyView.setText(spanText);

        // Only an ifProhibit of exactly 1 shows the banner.
        if (1 == ifProhibit) {
            prohibitBanner.setVisibility(View.VISIBLE);
        } else {
            prohibitBanner.setVisibility(View.GONE);
        }
    }


    // 停止刷新 回到UI线程
    final void stopRefreshing() {
        AppInfo.getUiHandler().post(new Runnable() {

            public void run() {
                // Cleared only after a response has been handled, so later load-more pages append,
                // and onPullDownToRefresh sets it back.
                firstPage = false;
                mFragmentListview.refreshComplete();
                mFragmentListview.loadMoreComplete();

            }
        });
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView view = TitleBarUtils.createBackButton(context);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing the host activity closes this page.
                getActivity().finish();
            }
        });

        return view;
    }

    @Override
    public void destroyLeftView(ViewGroup parent) {

    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        TextView view = TitleBarUtils.createRightTextView(context);
        view.setText(R.string.red_packet_balance_how_to);
        return view;
    }

    @Override
    public void destroyRightView(ViewGroup parent) {

    }

    @Override
    public View createCenterView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.classroom_list_fragment, null);
        ButterKnife.inject(this, result);
        mFragmentTb.setTitleBarListener(this);

        adapter = new RedPacketBalanceFragment$RedPacketAdapter(this, getActivity());
        dialog = Methods.createLoadingDialog(getActivity(), "账户余额数据获取中...");

        // The header is added before setAdapter, which older ListView versions require.
        View headerView = inflater.inflate(R.layout.red_packet_balance_listview_header_view, null);
        remainMoneyView = (TextView) headerView.findViewById(R.id.remain_red_packet_text);
        prohibitBanner = (RelativeLayout) headerView.findViewById(R.id.white_bg_ad);
        ((ListView) mFragmentListview.getRefreshableView()).addHeaderView(headerView);

        mFragmentListview.setAdapter(adapter);
        mFragmentListview.setOnPullDownListener(this);
        ((ListView) mFragmentListview.getRefreshableView()).setDivider(null);

        // Runs only after the header views are found, since showRemainMoney writes to
        // remainMoneyView and prohibitBanner.
        showRemainMoney(getArguments());

        // 异步获取数据
        dialog = Methods.createLoadingDialog(getActivity(), getString(R.string.loading));
        Methods.showDialog(getActivity(), dialog);
        requestPage(0);

        return result;
    }

    @Override
    public void onPullDownToRefresh() {
        firstPage = true;
        requestPage(0);
    }

    @Override
    public void onLoadMore() {
        // Pages start at 0 and hold 20 items. With 40 items loaded, 40 / 20 asks for page 2, and
        // with 45 items integer division still gives 2.
        int pageNo = redPackets.size() / 20;
        requestPage(pageNo);
    }
}
