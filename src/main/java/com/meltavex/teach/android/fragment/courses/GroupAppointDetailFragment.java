/*
 * Shows the details of one group appointment, loads them from the service and lets the user
 * confirm that a class has ended. onCreate reads the appointment id from the arguments.
 * onCreateView injects the views and builds a progress dialog, and onViewCreated wires
 * pull-to-refresh and the end-of-class button before the first requestDetail call. requestDetail
 * stores the response in the appointment model and in the beginTimeId, groupClassId, location,
 * beginTimeText and classOverState fields, then posts refreshViews and stopRefreshing to the main
 * handler. Confirming the end of class calls finishClass with ids from the last loaded detail and
 * reloads on success; the title bar adds a back icon and a contact menu.
 */
package com.meltavex.teach.android.fragment.courses;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.module.AppointmentModel;
import com.meltavex.teach.android.fragment.BaseFragment;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.view.PullToRefreshScrollView;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 一对多预约课程详情Fragment
 *
 */
public class GroupAppointDetailFragment extends BaseFragment implements ITitleBar{

	@InjectView(R.id.courseDetailTb)
	TitleBar courseDetailTb;
	@InjectView(R.id.teacherHead)
	RoundedImageView teacherHead;
	@InjectView(R.id.teacherName)
	TextView teacherName;
	@InjectView(R.id.courseSubject)
	TextView courseSubject;
	@InjectView(R.id.courseAddress)
	TextView courseAddress;
	@InjectView(R.id.courseStyle)
	TextView courseStyle;
	@InjectView(R.id.appointTime)
	TextView appointTime;
	@InjectView(R.id.appointHour)
	TextView appointHour;
	@InjectView(R.id.courseStatus)
	TextView courseStatus;
	@InjectView(R.id.classOverBtn)
	TextView classOverBtn;
	@InjectView(R.id.overIllustrateOne)
	LinearLayout overIllustrateOne;
	@InjectView(R.id.overIllustrateTwo)
	LinearLayout overIllustrateTwo;
	@InjectView(R.id.scollList)
	PullToRefreshScrollView scollList;
	
	/**
	 * 透传参数，预约Id
	 */
	AppointmentModel appointment = new AppointmentModel();
	String beginTimeText;
	String location;
	long beginTimeId;
	long groupClassId;
	/**
	 * The pattern gives month, day, weekday name and 24-hour hour:minute, with the weekday text in
	 * the device's default locale.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MM月dd日 E HH:mm");
	Context mContext;
	/**
	 * The progress dialog is created in onCreateView and shown before the first load and before
	 * finishClass. Each response handler dismisses it.
	 */
	Dialog dialog;
	int classOverState = 0;//0未超过下课时间,1已超过下课时间
	
	/**
	 * Bundle.getLong returns 0 when the key is absent, so a missing appointId becomes 0 rather
	 * than an error.
	 */
	private void readAppointId(Bundle bundle) {
		appointment.appointId = bundle.getLong("appointId");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle argusBundle = this.getArguments();
		if (argusBundle != null) {
			readAppointId(argusBundle);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_group_appoint_detail_layout, null);
		// This must run before any injected field is read, or courseDetailTb on the next line
		// would be null.
		ButterKnife.inject(this, view);

		courseDetailTb.setTitleBarListener(this);
		dialog = Methods.createProgressDialog(getActivity(), "");
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// A pull reloads the detail without showing the progress dialog, and stopRefreshing ends
		// the pull state afterwards.
		scollList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				requestDetail();
			}
		});
		classOverBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final TeachDialog.Builder builder = new TeachDialog.Builder(
						getActivity());
				builder.setTitle("是否确认上课结束？");
				builder.setMessage("平台将本次上课费用支付给老师");
				// This local dialog shadows the progress-dialog field, so the callbacks below
				// reach the field through GroupAppointDetailFragment.this.dialog.
				final TeachDialog dialog = builder.create();
				dialog.setPositiveButton(getActivity().getResources()
						.getString(R.string.verifiction_confirm),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								Methods.showDialog(mContext,
										GroupAppointDetailFragment.this.dialog);
								// groupClassId and beginTimeId are not passed in here; they come
								// from the last detail response that requestDetail stored. A
								// successful finish reloads the detail, so the status and the
								// button's visibility come from the server again.
								ServiceProvider.finishClass(
										appointment.appointId, groupClassId,
										beginTimeId, new INetResponse() {

											@Override
											public void onResponse(
													INetRequest req,
													JsonValue response) {
												Methods.dismissDialog(
														mContext,
														GroupAppointDetailFragment.this.dialog);
												// Non-object responses and failures only close the
												// progress dialog; nothing is reloaded or reported.
												if (response instanceof JsonObject) {
													JsonObject jsonrst = (JsonObject) response;
													if (ServiceError.isSuccess(jsonrst)) {
														requestDetail();
													}
												}
											}

										});
							}
						});
				dialog.setNegativeButton(getActivity().getResources()
						.getString(R.string.jxjc),
						new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						});
				dialog.show();
			}
		});
		// Shown before the first load; the response handler in requestDetail dismisses it.
		Methods.showDialog(mContext, dialog);
		requestDetail();
	}

	/**
	 * Fetches the appointment by appointId and copies its fields into the model and into this
	 * fragment's fields. View updates go through refreshViews and stopRefreshing, which post to
	 * the main handler instead of touching views inside the callback.
	 */
	final void requestDetail() {
		ServiceProvider.getAppointDetail(appointment.appointId,new INetResponse() {
			@Override
			public void onResponse(INetRequest req, JsonValue response) {
				Methods.dismissDialog(mContext, dialog);
				JsonObject json = (JsonObject) response;
				if (ServiceError.isSuccess(json)) {
					JsonObject data = json.getJsonObject("data");
					// A success without a data object keeps the previous values, which
					// refreshViews still redraws.
					if(data!=null){
						appointment.teacherId = data.getLong("teacherId");
						appointment.teacherName = data.getString("teacherName");
						appointment.teacherHeadUrl = data.getString("teacherHeadUrl");
						beginTimeId = data.getLong("beginTimeId");
						appointment.beginTime = data.getLong("beginTime");
						beginTimeText = dateFormat.format(new Date(appointment.beginTime));
						appointment.during = (int)data.getLong("during");
						appointment.courseName = data.getString("courseName");
						appointment.courseForthName = data.getString("courseForthName");
						appointment.typeDesc = data.getString("typeDesc");
						appointment.status = (int)data.getLong("status");
						appointment.statusDesc = data.getString("statusDesc");
						location = data.getString("location");
						groupClassId = data.getLong("groupClassId");
						long sysTime = data.getLong("sysTime");
						// The class ends at beginTime plus during units of 45 minutes, measured
						// against the server's sysTime rather than the device clock. Example:
						// during 2 gives 2*45*60*1000 = 5400000 ms. With beginTime 1000000 the end
						// is 6400000, so sysTime 7000000 yields 1 and sysTime 6000000 yields 0.
						classOverState = appointment.beginTime + appointment.during * 45 * 60 * 1000 > sysTime ? 0 : 1;
					}
					refreshViews();
				}
				// Runs after a service error as well as after success, so the pull indicator is
				// released either way.
				stopRefreshing();
			}
		});
	}
	
	/**
	 * Fills every detail view from the stored values on the main thread. The teacher head's click
	 * listener is replaced on each refresh and opens the teacher detail for teacherId.
	 */
	final void refreshViews(){
		AppInfo.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				LoadOptions options = new LoadOptions();
				options.loadingImageRes = R.drawable.message_box_photo_deflaut;
				options.failImageRes = R.drawable.message_box_photo_deflaut;
				teacherHead.loadImage(appointment.teacherHeadUrl, options, null);
				teacherHead.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Opens the teacher detail only when ClickUtil.isFastClick returns false.
						if (!ClickUtil.isFastClick())
							TeacherDetailInformationFragment.startTeacherDetail(getActivity(),appointment.teacherId);
					}
				});
				teacherName.setText(appointment.teacherName);
				appointTime.setText(beginTimeText);
				appointHour.setText(String.valueOf(appointment.during));
				courseSubject.setText(appointment.courseName+"-"+appointment.courseForthName);
				courseStyle.setText(appointment.typeDesc);
				courseAddress.setText(location);
				courseStatus.setText(appointment.statusDesc);
				
				// The end-of-class button and both notes appear only when server time has passed
				// the computed end and status is 0; any other case hides all three.
				if(classOverState == 1 && appointment.status == 0){
					classOverBtn.setVisibility(View.VISIBLE);
					overIllustrateOne.setVisibility(View.VISIBLE);
					overIllustrateTwo.setVisibility(View.VISIBLE);
				}else {
					classOverBtn.setVisibility(View.GONE);
					overIllustrateOne.setVisibility(View.GONE);
					overIllustrateTwo.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Releases the pull-to-refresh indicator, posted to the main handler the same way as
	 * refreshViews.
	 */
	final void stopRefreshing(){
		AppInfo.getMainHandler().post(new Runnable() {
			
			@Override
			public void run() {
				scollList.onRefreshComplete();
				
			}
		});
	}

	@Override
	public View createLeftView(Context context, ViewGroup parent) {
		final ImageView iconView = TitleBarUtils.createIconView(context);
		iconView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back icon closes the whole host activity, not just this fragment.
				getActivity().finish();
			}
		});
		return iconView;
	}

	@Override
	public void onLeftViewAttached(ViewGroup parent) {
	}

	@Override
	public View createTitleView(Context context, ViewGroup parent) {
		TextView titleView = TitleBarUtils.createTitleTextView(context);
		titleView.setText(R.string.appoint_detail);
		return titleView;
	}

	@Override
	public void onTitleViewAttached(ViewGroup parent) {
	}

	@Override
	public View createRightView(Context context, ViewGroup parent) {
		// The right title view is built with createLeftTextView and tinted pink. Tapping it opens
		// a list dialog of contact options that cannot be cancelled.
		TextView text = TitleBarUtils.createLeftTextView(context,
				getString(R.string.concat_service));
		text.setTextColor(getResources().getColor(R.color.pink));
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] items = getActivity().getResources().getStringArray(
						R.array.concat_service_dialog_items);
				TeachDialog dialog = new TeachDialog.Builder(getActivity())
						.setItems(items, new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								// Only the first item acts: it opens the dialer with a fixed
								// number filled in through ACTION_DIAL, which does not place the
								// call. Other positions do nothing.
								switch (position) {
								case 0:
									Intent intent = new Intent(
											"android.intent.action.DIAL",
											Uri.parse("tel:4000000000"));
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(intent);
									break;
								}

							}
						}).setCancelable(false).create();
				dialog.show();
			}
		});
		return text;
	}
}
