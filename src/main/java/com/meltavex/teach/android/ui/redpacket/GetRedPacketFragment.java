/*
 * Shows the ways to earn red packets and opens the screen that belongs to the tapped way.
 * onCreateView sets up the list, shows a loading dialog and asks the server for the list. The
 * reply dismisses the dialog whatever it holds, and a good reply is parsed in the callback and
 * then swapped into items on the UI thread. InspireAdapter reads items directly, so items is the
 * one list that both the adapter and the click handler index by position.
 */
package com.meltavex.teach.android.ui.redpacket;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.share.ShareIntroFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 领红包: the ways to earn red packets, from the red-inspire list. A tap on an "invite a friend"
 * way (type 1) opens ShareIntroFragment, on a "packet code" way (type 2) AddRedPacketFragment.
 */
public class GetRedPacketFragment extends Fragment implements ITitleBar {

    /**
     * Type values that come in the server's items; an item of any other type is still listed, but
     * a tap on it does nothing.
     */
    static final int TYPE_INVITE = 1;
    static final int TYPE_PACKET_CODE = 2;

    /**
     * Shared by the adapter and the click listener, and changed only on the UI thread, with each
     * change followed by notifyDataSetChanged.
     */
    final List<RedPacketInspireItem> items = new ArrayList<RedPacketInspireItem>();
    InspireAdapter adapter;
    Dialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_red_packet, null);
        ((TitleBar) view.findViewById(R.id.get_red_packet_tb)).setTitleBarListener(this);
        ListView list = (ListView) view.findViewById(R.id.get_red_packet_list);
        adapter = new InspireAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes items directly, which holds because this ListView has no header
                // views to shift the positions.
                RedPacketInspireItem item = items.get(position);
                if (item.type == TYPE_INVITE) {
                    TerminalActivity.start(getActivity(), ShareIntroFragment.class, null);
                } else if (item.type == TYPE_PACKET_CODE) {
                    TerminalActivity.start(getActivity(), AddRedPacketFragment.class, null);
                }
            }
        });
        // The dialog is kept in a field so the response callback dismisses the same instance that
        // was shown.
        dialog = Methods.createDefaultDialog(getActivity());
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.getRedInspireList(new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                // Dismissed before the result check, so a failed or malformed reply still removes
                // the loading dialog; the list then stays empty.
                Methods.dismissDialog(getActivity(), dialog);
                if (response instanceof JsonObject && ServiceError.checkResult((JsonObject) response)) {
                    // Parsed into a new list inside the callback, so items itself changes only in
                    // the posted runnable.
                    final List<RedPacketInspireItem> loaded =
                            RedPacketInspireItem.parseList(((JsonObject) response).getJsonArray("data"));
                    AppInfo.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared and refilled rather than replaced, because the adapter reads
                            // this same items object.
                            items.clear();
                            items.addAll(loaded);
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        return view;
    }

    class InspireAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id; the click listener never reads it.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when the ListView offers no recycled row; a recycled row has all four
            // of its texts overwritten below, so no old value remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.get_red_packet_item, parent, false);
            }
            // The money is passed through String.valueOf as the format argument of the chengmao
            // string, so a money of 5 fills its placeholder with "5".
            RedPacketInspireItem item = items.get(position);
            ((TextView) convertView.findViewById(R.id.get_red_packet_item_title)).setText(item.title);
            ((TextView) convertView.findViewById(R.id.get_red_packet_item_content)).setText(item.content);
            ((TextView) convertView.findViewById(R.id.get_red_packet_item_money)).setText(
                    getString(R.string.chengmao, String.valueOf(item.money)));
            ((TextView) convertView.findViewById(R.id.get_red_packet_item_rule)).setText(item.rule);
            return convertView;
        }
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView back = TitleBarUtils.createBackButton(context);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the host activity rather than popping a fragment.
                getActivity().finish();
            }
        });
        return back;
    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView title = TitleBarUtils.createTitleTextView(context);
        title.setText(R.string.get_red_packet_way);
        return title;
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        return null;
    }
}
