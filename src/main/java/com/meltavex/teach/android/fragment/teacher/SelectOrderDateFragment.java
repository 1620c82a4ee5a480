/*
 * Runs the screen where a booking's date, duration and start time are chosen and handed back to
 * the calling activity. onCreateView inflates the layout, injects views, reads the id argument,
 * makes itself the title bar's view factory and attaches the booking adapter. It then requests the
 * plan details for that id and loads the parsed days into the adapter on the UI thread. Tapping a
 * day lets the adapter set orderDate and selectedPlan, the duration list sets orderDuration and
 * the time picker sets orderTime. Confirm puts these three values into the result intent and
 * finishes the activity.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.view.TeachDialog$Builder;
import com.meltavex.teach.android.view.booking.WidgetBookingCourses;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SelectOrderDateFragment extends Fragment implements ITitleBar {

	@InjectView(R.id.select_date_hint)
	TextView mSelectDateHint;
	
	@InjectView(R.id.ordered_date_text)
	TextView mOrderableDateText;
	
	@InjectView(R.id.ordered_time_text)
	TextView mOrderableTimeText;
	
	@InjectView(R.id.order_date)
	TextView mOrderDate;
	
	@InjectView(R.id.order_duration)
	TextView mOrderDuration;
	
	@InjectView(R.id.order_start_time)
	TextView mOrderStartTime;
	
	@InjectView(R.id.select_order_date_tb)
	TitleBar mSelectOrderDateTb;
	
	@InjectView(R.id.ordered_date_layout)
	WidgetBookingCourses mOrderableDateLayout;
	
	//当前选择的排课
	SelectOrderDateFragment$PlanDetail selectedPlan;
	
	/**
	 * Created in onCreateView before the plan request is made, so the response callback always
	 * finds it set.
	 */
	SelectOrderDateFragment$BookingCoursesAdapter coursesAdapter;
	
	//选课的时长
	float orderDuration;
	
	//预约的日期
	Date orderDate = new Date();
	
	//预约的开始时间
	Calendar orderTime = new GregorianCalendar();
	
	/**
	 * HH:mm formats the start-time label, yyyy-MM-dd parses planDate text from the server, and
	 * MM-dd formats the dates shown to the user.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd");
	
	ArrayList<SelectOrderDateFragment$PlanDetail> planDetails = new ArrayList<SelectOrderDateFragment$PlanDetail>();
	
	/**
	 * Plan id from the "id" argument; it stays 0 when there are no arguments or the key is absent.
	 */
	private long itemId;
	
	@Override
	public void attachLeftView(ViewGroup layoutLeft) {
		
	}
	
	@Override
	public void attachRightView(ViewGroup layoutRight) {
		
	}
	
	@Override
	public View createLeftView(Context context, ViewGroup parent) {
		// The left icon finishes the host activity without calling setResult, so the caller gets
		// the default cancelled result.
		ImageView leftView = TitleBarUtils.createIconView(context);
		leftView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		return leftView;
	}
	
	@Override
	public View createTitleView(Context context, ViewGroup parent) {
		TextView titleView = TitleBarUtils.createTitleTextView(context);
		titleView.setText(getActivity().getResources().getString(R.string.select_order_date));
		return titleView;
	}
	
	@Override
	public View createRightView(Context context, ViewGroup parent) {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.f_select_order_date, null);
		
		ButterKnife.inject(this, v);
		
		// The id must be read here, before the request below, because getPlanDetail is called with
		// itemId.
		Bundle args = getArguments();
		if(args!=null){
			itemId = args.getLong("id");
		}
		
		mSelectOrderDateTb.setTitleBarListener(this);
		
		coursesAdapter = new SelectOrderDateFragment$BookingCoursesAdapter(SelectOrderDateFragment.this, getActivity());
		mOrderableDateLayout.setDataAdapter(coursesAdapter);
		
		ServiceProvider.getPlanDetail(new INetResponse() {

			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				// Responses that are not objects, fail the success check or lack data are dropped
				// without any UI change.
				if (response instanceof JsonObject) {
					JsonObject jsonObject = (JsonObject) response;
					if (ServiceError.isSuccess(jsonObject)) {
						final JsonObject data = jsonObject.getJsonObject("data");
						if (data != null) {
							planDetails = SelectOrderDateFragment$PlanDetail.parsePlanDetails(data.getJsonArray("planDetail"));
							
							Activity activity = getActivity();
							// A null activity means the fragment is detached, so the update is
							// skipped.
							if (activity == null) {
								return;
							}
							activity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									// Parses the array again rather than reusing planDetails, so
									// the adapter gets its own list; runOnUiThread runs at once if
									// already on the UI thread.
									coursesAdapter.setData(SelectOrderDateFragment$PlanDetail.parsePlanDetails(data.getJsonArray("planDetail")));
								}
							});
						}
					}
				}
			}
		}, itemId);
		
		return v;
	}
	
	/**
	 * 点击添加日期
	 */
	@OnClick void clickSelectDate() {
	}
	
	/**
	 * 选择开始时间
	 */
	@OnClick void clickSelectStartTime() {
		new SelectOrderDateFragment$MyTimePickerDialog(this, getActivity(), 
				new TimePickerDialog.OnTimeSetListener() {
					
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						// Only hour and minute change, so orderTime keeps its creation date;
						// picking 9 and 5 shows 09:05.
						orderTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
						orderTime.set(Calendar.MINUTE, minute);
						mOrderStartTime.setText(timeFormat.format(orderTime.getTime().getTime()));
					}
				}, orderTime.get(Calendar.HOUR_OF_DAY), orderTime.get(Calendar.MINUTE),
				true).show();
	}
	
	/**
	 * 点击确认按钮，返回预约的提问详情信息
	 */
	@OnClick void clickConfirmBtn() {
		Intent retIntent = new Intent();
		// Date and GregorianCalendar go in as Serializable extras; with no prior choices the
		// duration is 0 and the date and time are from fragment creation.
		retIntent.putExtra("order_duration", orderDuration);
		retIntent.putExtra("order_date", orderDate);
		retIntent.putExtra("order_time", orderTime);
		
		getActivity().setResult(Activity.RESULT_OK, retIntent);
		getActivity().finish();
	}
	
	/**
	 * 点击选择提问时长
	 */
	@OnClick void clickSelectDuration() {
		final String[] stringArray = getActivity().getResources().getStringArray(R.array.order_pick_duration);
		TeachDialog$Builder builder = null;
		// On API level 11 and above the builder takes an extra argument; older devices use the
		// one-argument form.
		if (AppMethods.isSdkAtLeast(11)) {
			builder = new TeachDialog$Builder(getActivity(), 3);
		} else {
			builder = new TeachDialog$Builder(getActivity());
		}
		
		// A tap stores position plus one as the duration, so the first entry gives 1 and the third
		// gives 3, and shows the tapped label.
		builder.setItems(stringArray, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//设置选择时长
				orderDuration = position +1;
				mOrderDuration.setText(stringArray[position]);
			}
		});
		builder.create().show();
		
	}
	
}
