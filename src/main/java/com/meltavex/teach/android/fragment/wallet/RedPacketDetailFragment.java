/*
 * Shows a red packet's remaining amount, type and deadline in a list header, with the packet's
 * records from the server listed below it. onCreateView binds the views, adds the header and
 * adapter, and then calls bindArguments, which reads the RedPacketItem from the arguments and
 * starts loadRecords. The network callback refills the fragment's records list and posts
 * setRecords to the UI handler, which copies that list into the adapter. A pull-down reruns the
 * same request without the loading dialog. The title bar callbacks supply a back button that
 * finishes the host activity and a fixed title.
 */
package com.meltavex.teach.android.fragment.wallet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.utils.AppInfo;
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
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RedPacketDetailFragment extends Fragment implements ITitleBar, RenrenPullToRefreshListView.OnPullDownListener {
	@InjectView(R.id.fragment_tb)
	TitleBar mFragmentTb;
	
	@InjectView(R.id.fragment_listview)
	RenrenPullToRefreshListView mFragmentListview;
	
	/**
	 * Header row inflated in onCreateView and placed above the records; amountView, titleView and
	 * dateView are its children.
	 */
	private View headerView;
	TextView amountView;
	TextView titleView;
	TextView dateView;
	RedPacketDetailRecordAdapter recordAdapter;
	
	Dialog dialog;
	/**
	 * Rebuilt by loadRecords on each successful response. The adapter keeps its own copy, so
	 * clearing this list does not change the rows on screen until setRecords runs.
	 */
	List records = new ArrayList();
	/**
	 * Packet id taken from the arguments and kept so that onRefresh can repeat the same request;
	 * it stays 0 when the fragment has no arguments.
	 */
	private long itemId;

	public RedPacketDetailFragment() {
	}

	@Override
	public View getLeftView(Context arg0, ViewGroup arg1) {
		ImageView backBtn = TitleBarUtils.createIconView(arg0);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});

		return backBtn;
	}

	@Override
	public void onLeftView(ViewGroup v) {
	}

	@Override
	public View getMiddleView(Context arg0, ViewGroup arg1) {
		TextView title = TitleBarUtils.createTitleTextView(arg0);
		title.setText(R.string.red_packet_record_detail);

		return title;
	}

	@Override
	public void onMiddleView(ViewGroup v) {

	}

	@Override
	public View getRightView(Context arg0, ViewGroup arg1) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_listview_fragment, null);
		
		// Must run before mFragmentTb and mFragmentListview are used below, because both are null
		// until then.
		ButterKnife.inject(this, rootView);
		
		mFragmentTb.setTitleBarListener(this);
		
		headerView = inflater.inflate(R.layout.list_header_red_packet_detail, null);
		amountView = (TextView) headerView.findViewById(R.id.amount);
		titleView = (TextView) headerView.findViewById(R.id.red_packet_title);
		dateView = (TextView) headerView.findViewById(R.id.red_packet_date);
		
		((ListView) mFragmentListview.getRefreshableView()).addHeaderView(headerView);
		dialog = Methods.createLoadingDialog(getActivity(), "红包数据获取中...");
		
		recordAdapter = new RedPacketDetailRecordAdapter();
		mFragmentListview.setAdapter(recordAdapter);
		mFragmentListview.setOnPullDownListener(this);
		
		// Runs last because it writes into the header text views and shows dialog, and both are
		// created above.
		bindArguments();
		
		return rootView;
	}

	private void bindArguments() {
		Bundle bundle = getArguments();
		if(bundle != null) {
			// Expects a RedPacketItem stored under the "red_packet_item" key.
			RedPacketBalanceFragment.RedPacketItem item = (RedPacketBalanceFragment.RedPacketItem) bundle.get("red_packet_item");
			itemId = item.redPacketId;
			
			// For a remainingSum of 12.5 the text is "+" followed by formatMoney's output; for 0
			// or less no sign is added.
			String amountStr = Methods.formatMoney(item.remainingSum); 
			if(item.remainingSum > 0)
				amountView.setText("+"+amountStr);
			else
				amountView.setText(amountStr);
			
			titleView.setText(item.redPacketType);
			// deadline is read as epoch milliseconds and shown as year/month/day inside the
			// red_packet_deadline string.
			dateView.setText(getString(R.string.red_packet_deadline, DateFormat.format(new Date(item.deadline), "yyyy/MM/dd")));
		
			loadRecords(itemId, false);
		}
	}
	
	/**
	 * Requests the detail records for redPacketId through ServiceProvider. The callback below
	 * updates the list, dismisses the dialog and stops the pull-down indicator.
	 */
	private void loadRecords(long redPacketId, final boolean isRefresh) {
		// Only the first load shows the loading dialog
		if(!isRefresh) {
			Methods.showDialog(getActivity(), dialog);
		}
		
		ServiceProvider.getRedPacketDetail(redPacketId, new INetResponse() {
			
			@Override
			public void onResponse(INetRequest arg0, JsonValue arg1) {
				// Only a JsonObject that ServiceError.isSuccess accepts and that holds a "data"
				// array replaces the list; any other response leaves the shown records unchanged.
				if(arg1 instanceof JsonObject) {
					JsonObject result = (JsonObject)arg1;
					if(ServiceError.isSuccess(result)) {
						JsonArray array = result.getJsonArray("data");
						if(array != null) {
							// The elements are copied into an array of matching size so that each
							// one can be iterated as a JsonObject.
							JsonObject[] jsons = new JsonObject[array.size()];
							array.toArray(jsons);
							
							// Clearing first makes this load replace the previous records instead
							// of adding to them.
							records.clear();
							for(JsonObject json : jsons) {
								RedPacketDetailRecord record = new RedPacketDetailRecord();
								record.populate(json);
								records.add(record);
							}
							
							// setRecords calls notifyDataSetChanged, which has to run on the UI
							// thread, so the call is posted to the UI handler.
							AppInfo.getUiHandler().post(new Runnable() {
								
								@Override
								public void run() {
									recordAdapter.setRecords(records);
								}
							});	
						}
					}
				}
				
				// Runs whatever the outcome of the response, so a failed or empty reply still
				// clears the dialog and the refresh indicator.
				Methods.dismissDialog(getActivity(), dialog);
				stopRefresh();
			}
		});
	}
	
	/**
	 * Posts refreshComplete to the UI handler so that the pull-down header is reset on the UI
	 * thread.
	 */
	final void stopRefresh() {
		AppInfo.getUiHandler().post(new Runnable() {

			@Override
			public void run() {
				mFragmentListview.refreshComplete();
			}
		});
	}
	
	@Override
	public void onRefresh() {
		// Repeats the request for the same itemId with isRefresh set to true, so no loading dialog
		// appears.
		loadRecords(itemId, true);
	}

	@Override
	public void onLoadMore() {
		
	}
	
	/**
	 * One entry of the data array. createTime is read as epoch milliseconds, because getView
	 * passes it to new Date.
	 */
	class RedPacketDetailRecord {
		Double money;
		String recordType;
		long createTime;
		
		public void populate(JsonObject json) {
			money = json.getDouble("money");
			recordType = json.getString("recordType");
			createTime = json.getLong("createTime");
		}
	}
	
	class RedPacketDetailRecordAdapter extends BaseAdapter {
		/**
		 * The adapter's own copy of the records, replaced in full on each setRecords call.
		 */
		private List records = new ArrayList();

		public RedPacketDetailRecord getRecord(int index) {
			return (RedPacketDetailRecord) records.get(index);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RedPacketDetailRecord item = getRecord(position);
			ViewHolder holder;
			// A row is inflated only when the ListView offers no recycled view; a recycled row
			// reuses the ViewHolder stored in its tag.
			if(convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_red_packet_detail, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Income is shown with a plus sign, spending without
			if(item.money > 0) {
				// A money value of 5.0 is shown orange with a leading "+". A value of 0.0 or -3.0
				// is shown green with formatMoney's text alone.
				holder.mMoney.setTextColor(getResources().getColor(R.color.common_orange));
				holder.mMoney.setText("+"+Methods.formatMoney(item.money));
			} else {
				holder.mMoney.setTextColor(getResources().getColor(R.color.common_green));
				holder.mMoney.setText(Methods.formatMoney(item.money));
			}
			
			holder.mRecordType.setText(item.recordType);
			// Unlike the header date, this one includes hours and minutes.
			holder.mCreateTime.setText(DateFormat.format(new Date(item.createTime), "yyyy/MM/dd HH:mm"));
			
			return convertView;
		}
		
		/**
		 * Copies the entries instead of keeping the given list, so later changes to the fragment's
		 * records do not reach the adapter until the next call.
		 */
		public void setRecords(List records) {
			this.records.clear();
			this.records.addAll(records);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Holds the three text views of one row; the constructor binds them from the row through
	 * ButterKnife.
	 */
	static class ViewHolder {
		@InjectView(R.id.money)
		TextView mMoney;
		@InjectView(R.id.record_type)
		TextView mRecordType;
		@InjectView(R.id.create_time)
		TextView mCreateTime;
		
		ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}
