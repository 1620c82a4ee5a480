/*
 * Shows one red packet's detail screen: a header with its remaining sum, description and deadline,
 * above a pull-to-refresh list of money records fetched from the server. onCreateView inflates the
 * layout, binds the views, and adds the header and adapter. Then populateHeader reads the packet
 * from the fragment arguments and starts the first load with a progress dialog. A pull-down
 * reloads the same packet id without the dialog. Each response is parsed into the shared records
 * list, handed to the adapter on the UI handler, and ends by dismissing the dialog and completing
 * the refresh.
 */
package com.meltavex.teach.android.ui.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.DateFormat;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RedPacketDetailFragment extends Fragment implements
OnPullDownListener, ITitleBar {

    @InjectView(R.id.titlebar)
    TitleBar mFragmentTb;
    @InjectView(R.id.listview)
    RenrenPullToRefreshListView mFragmentListview;
    private View headerView;
    TextView moneyView;
    TextView descriptionView;
    TextView timeView;
    RedPacketDetailRecordAdapter recordAdapter;
    /**
     * Refilled by the network callback and then copied into the adapter's own list, so the adapter
     * never holds this list object itself.
     */
    List<RedPacketDetailRecord> records = new ArrayList<RedPacketDetailRecord>();
    Dialog dialog;
    /**
     * Set by populateHeader from the arguments. It stays 0 when there are no arguments, and a
     * pull-down then requests id 0.
     */
    private long packetId;

    @Override
    public View createLeftView(Context context, final ViewGroup parent) {
        ImageView iv = TitleBarUtils.createBackView(context);
        iv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                RedPacketDetailFragment.this.getActivity().finish();
            }
        });

        return iv;
    }

    @Override
    public void onLeftViewAttached(ViewGroup viewGroup) {
    }

    @Override
    public View createTitleView(Context context, final ViewGroup parent) {
        TextView tv = TitleBarUtils.createTitleTextView(context);
        tv.setText(R.string.red_packet_detail_title);
        return tv;
    }

    @Override
    public void onTitleViewAttached(ViewGroup viewGroup) {
    }

    @Override
    public View createRightView(Context context, final ViewGroup parent) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null root, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.layout_fragment_titlebar_listview,
                null);
        // Must run before mFragmentTb and mFragmentListview are used below, since they are null
        // until injection.
        ButterKnife.inject(this, view);
        mFragmentTb.setTitleBarListener(this);
        headerView = inflater.inflate(
                R.layout.red_packet_detail_listview_header, null);
        moneyView = (TextView) headerView
                .findViewById(R.id.red_packet_detail_money);
        descriptionView = (TextView) headerView
                .findViewById(R.id.red_packet_detail_title);
        timeView = (TextView) headerView.findViewById(R.id.red_packet_detail_time);
        ((ListView) mFragmentListview.getRefreshableView()).addHeaderView(headerView);
        // Created once here; only the first, non-refresh load shows it.
        dialog = Methods.createDialog(this.getActivity(), "红包数据获取中...");
        recordAdapter = new RedPacketDetailRecordAdapter();
        mFragmentListview.setAdapter(recordAdapter);
        mFragmentListview.setOnPullDownListener(this);
        // Called last because it starts loadRecords, which needs the dialog, the adapter and the
        // header views to exist already.
        populateHeader();
        return view;
    }

    @Override
    public void onPullDownToRefresh() {
        // Passes true, so no progress dialog is shown for a pull-down reload.
        loadRecords(packetId, true);
    }

    @Override
    public void onPullUpToRefresh() {
    }

    class RedPacketDetailRecordAdapter extends BaseAdapter {
        private List<RedPacketDetailRecord> records = new ArrayList<RedPacketDetailRecord>();

        /**
         * Copies the given items into its own list instead of keeping the reference, then tells
         * the list view to redraw.
         */
        public void setRecords(List<RedPacketDetailRecord> list) {
            records.clear();
            records.addAll(list);
            notifyDataSetChanged();
        }

        public RedPacketDetailRecord getRecord(int position) {
            return records.get(position);
        }

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return getRecord(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RedPacketDetailRecord record = records.get(position);
            ViewHolder holder = null;
            // Recycled rows carry their ViewHolder in the tag, so the child views are found only
            // once per inflated row.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.red_packet_detail_listview_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // Amounts above zero get the receive colour and a "+" sign. Zero and negatives get the
            // send colour with no added sign, e.g. 12.5 shows "+" plus formatDecimal(12.5), while
            // -3 shows formatDecimal(-3).
            if (record.money > 0) {
                holder.mMoney.setTextColor(RedPacketDetailFragment.this.getResources().getColor(R.color.red_packet_receive_red));
                holder.mMoney.setText("+" + Methods.formatDecimal(record.money));
            } else {
                holder.mMoney.setTextColor(RedPacketDetailFragment.this.getResources().getColor(R.color.red_packet_send_red));
                holder.mMoney.setText(Methods.formatDecimal(record.money));
            }
            holder.mRecordType.setText(record.recordType);
            // createTime is read as epoch milliseconds by the Date constructor.
            holder.mCreateTime.setText(DateFormat.format(new Date(record.createTime),
                    "yyyy/MM/dd HH:mm"));
            return convertView;
        }
    }

    static class ViewHolder {
        @InjectView(R.id.red_packet_detail_item_money)
        TextView mMoney;
        @InjectView(R.id.red_packet_detail_item_title)
        TextView mRecordType;
        @InjectView(R.id.red_packet_detail_item_time)
        TextView mCreateTime;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    final void finishRefresh() {
        // Posts refreshComplete through AppInfo's handler instead of calling it directly from the
        // network callback.
        AppInfo.getHandler().post(new Runnable() {
            @Override
            public void run() {
                mFragmentListview.refreshComplete();
            }
        });
    }

    private void loadRecords(final long packetId, boolean isReflush) {
        // A pull-down refresh skips the dialog, while the initial load shows it.
        if (!isReflush) {
            Methods.showDialog(getActivity(), dialog);
        }
        ServiceProvider.getRedPacketUsedInfo(packetId,
                new INetResponse() {

                    @Override
                    public void onResponse(INetRequest iNetRequest, JsonValue response) {
                        // A response that is not an object, fails checkResult, or has no "data"
                        // array leaves the list unchanged, yet still reaches the dismiss and
                        // refresh steps below.
                        if (response instanceof JsonObject) {
                            JsonObject obj = (JsonObject) response;
                            if (ServiceError.checkResult(obj)) {
                                JsonArray dataJsons = obj.getJsonArray("data");
                                if (dataJsons != null) {
                                    // Copies the array into a JsonObject array of the same size,
                                    // so each element is expected to be an object.
                                    JsonObject[] dataObjs = new JsonObject[dataJsons.size()];
                                    dataJsons.copyTo(dataObjs);
                                    // Clearing first makes a reload replace the records instead of
                                    // appending to them.
                                    records.clear();
                                    for (JsonObject json : dataObjs) {
                                        RedPacketDetailRecord record = new RedPacketDetailRecord();
                                        record.fillFromJson(json);
                                        records.add(record);
                                    }
                                    // The adapter update is posted to the UI handler because
                                    // notifyDataSetChanged must run on the UI thread.
                                    AppInfo.getUiHandler().post(new Runnable() {

                                        @Override
                                        public void run() {
                                            recordAdapter.setRecords(records);
                                        }
                                    });
                                }
                            }
                        }
                        // Runs on every response path, so the dialog and the pull-down indicator
                        // end even when the result check fails.
                        Methods.dismissDialog(getActivity(), dialog);
                        finishRefresh();
                    }
                });
    }

    private void populateHeader() {
        Bundle b = getArguments();
        // With no arguments, the header stays empty and no records are loaded.
        if (b != null) {
            // Expects a RedPacketBalanceFragment$RedPacketItem under "red_packet_item". A missing
            // key gives null and fails on the next line.
            RedPacketBalanceFragment$RedPacketItem item = (RedPacketBalanceFragment$RedPacketItem) b
                    .get("red_packet_item");
            packetId = item.redPacketId;
            String formattedMoney = Methods.formatDecimal(item.remainingSum);
            // Follows the same sign rule as the rows: 5 shows "+" plus the formatted value, while
            // 0 or less shows the value alone.
            if (item.remainingSum > 0) {
                moneyView.setText("+" + formattedMoney);
            } else {
                moneyView.setText(formattedMoney);
            }
            // Packets of type 4 show their own description instead of the type name
            if (item.packetType == 4) {
                descriptionView.setText(item.description);
            } else {
                descriptionView.setText(item.redPacketType);
            }
            // The deadline is formatted to day precision and inserted into the timer string
            // resource.
            timeView.setText(getString(R.string.red_packet_floating_window_timer, DateFormat.format(new Date(item.deadline),
                    "yyyy/MM/dd")));
            loadRecords(packetId, false);
        }
    }

    /**
     * One row's signed amount, type label and creation time, read from one element of the
     * response's data array.
     */
    class RedPacketDetailRecord {
        Double money;
        String recordType;
        long createTime;

        public void fillFromJson(JsonObject json) {
            money = json.getDouble("money");
            recordType = json.getString("recordType");
            createTime = json.getLong("createTime");
        }
    }
}
