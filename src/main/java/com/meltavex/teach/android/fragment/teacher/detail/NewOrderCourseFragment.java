/*
 * Drives the screen where a student books a lesson with one teacher: it gathers teacher, course
 * and teaching-method details, a start time and a lesson count, then submits the order. Details
 * come from the fragment arguments or, when a favorite id is passed, from a favorite-detail
 * request whose response fills the same fields and rebinds the header. onPickDate chains a date
 * dialog into a time dialog that writes orderCalendar and sets timeSelected, and onSelectDuration
 * sets mDuration. onClickStartOrder requires both, then checkAvailability asks the server whether
 * the teacher is free; either createOrder runs directly or a conflict dialog lets the user order
 * anyway.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.HomeActivity;
import com.meltavex.teach.android.fragment.courses.AppointmentItem;
import com.meltavex.teach.android.fragment.courses.CourseTeachingMethod;
import com.meltavex.teach.android.fragment.wallet.CoursePacketEvent;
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
import com.meltavex.teach.android.view.TeachDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 老师详情页内约课界面
 */
public class NewOrderCourseFragment extends Fragment implements ITitleBar{

	/**
	 * Filled by loadArguments or favoriteResponse; teacherId and purchaseId are sent with the
	 * order, and favoriteId stays -1 on the direct-argument path and goes into the posted
	 * CoursePacketEvent.
	 */
	long teacherId, favoriteId, purchaseId;
	/**
	 * Header texts shown by bindOrderInfo; null until one of the two loading paths has set them.
	 */
	String courseName, teacherName, teacherHead;
	
	/**
	 * Progress dialog shown only while the favorite detail loads; any response dismisses
	 * it.
	 */
	Dialog dialog;
	
	@InjectView(2131231222)
	ScrollView mScrollLayout;
	@InjectView(2131231224)
	RoundedImageView mOrderTeacherHead;
	@InjectView(2131231225)
	TextView mOrderTeacherName;
	@InjectView(2131231229)
	TextView mOrderDate;
	@InjectView(2131230898)
	TextView mOrderCourse;
	@InjectView(2131231233)
	TextView mOrderTeachingMethod;
	@InjectView(2131231221)
	TitleBar mOrderCourseTb;
	@InjectView(2131231231)
	TextView mOrderDuration;
	@InjectView(2131231237)
	EditText mOrderAdditional;
	@InjectView(2131231238)
	Button mStartOrderBtn;

	/**
	 * Start of the lesson being ordered; created at the current moment in onCreate, it seeds both
	 * pickers, and its millisecond value is what checkAvailability and createOrder send.
	 */
	Calendar orderCalendar;
	/**
	 * Formats the picked start for mOrderDate: a pick of March 5 at 14:30 shows month 3, day 5,
	 * the weekday name in the default locale, then 14:30.
	 */
	SimpleDateFormat dateTimeFormat = new SimpleDateFormat("M月d日 EEEE HH:mm");
	/**
	 * dateFormat and timeFormat are used only by onActivityResult, which joins their outputs with
	 * no separator.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	//约课课程列表
	ArrayList<AppointmentItem> appointmentItems = new ArrayList<AppointmentItem>();
	//邀课类别
	int courseId = -1 ,  modelId = -1, mDuration; 
	/**
	 * -1 in courseId and modelId means nothing is chosen, and applyCourseSelection resets them to
	 * -1 when the loaded list lacks them; mDuration stays 0 until onSelectDuration sets it, and
	 * onClickStartOrder refuses to order while it is 0.
	 */
	String modelName = "";
	//邀课开始时间 到底选没选上
	boolean timePickerOpen = false, timeSelected = false;
	
	/**
	 * 接收 约课界面 参数
	 */
	private void loadArguments() {
		// A missing bundle leaves all fields at their initial values, so courseId and modelId stay
		// -1.
		Bundle bundle = getArguments();
		if (bundle != null) {
			// -1 is the default when favorite_id is absent and selects the branch that reads every
			// detail from the bundle; any other value sends a favorite-detail request instead.
			// Example: a bundle holding only teacher_id 42 and course_id 7 gives favoriteId -1
			// with those two fields set.
			favoriteId = bundle.getLong("favorite_id", -1);
			//约课 界面未接到id
			if (favoriteId == -1) {
				teacherId = bundle.getLong("teacher_id");
				teacherName = bundle.getString("teacher_name");
				teacherHead = bundle.getString("teacher_head");
				courseId = bundle.getInt("course_id");
				modelId = bundle.getInt("model_id");
				// The key is read as "perchase_id", so callers must put the purchase id under that
				// exact spelling.
				purchaseId = bundle.getLong("perchase_id"); 
				courseName = bundle.getString("course_name");
				// extraDuration caps the lesson counts onSelectDuration offers.
				extraDuration = bundle.getInt("extraDuration");
				modelName = bundle.getString("model_name");
			} else {
				//约课 界面接到id 直接调接口 请求老师信息
				dialog = Methods.createProgressDialog(getActivity(),
						getResources().getString(
								R.string.home_profile_nodata_loading));
				// dialog is assigned before this call because favoriteResponse dismisses it as its
				// first step.
				ServiceProvider.getFavoriteDetail(favoriteId, false, favoriteResponse);
				Methods.showDialog(getActivity(), dialog);
			}
		}
	}

	/**
	 * On a success reply it parses data into appointmentItem and, on the UI thread, copies owner,
	 * names, head URL, course, model, purchase id and timeLong into the fragment fields before
	 * rebinding the header. A non-success reply finishes the activity; a reply that is not a
	 * JsonObject only dismisses the progress dialog.
	 */
	private INetResponse favoriteResponse = new INetResponse() {
		@Override
		public void response(INetRequest iNetRequest, JsonValue jsonValue) {
			dialog.dismiss();
			if (jsonValue instanceof JsonObject) {
				JsonObject jsonObject = (JsonObject) jsonValue;
				if (ServiceError.isSuccess(jsonObject)) {
					JsonObject data = jsonObject.getJsonObject("data");
					appointmentItem = new AppointmentItem();
					appointmentItem.parseAppointmentDetail(data);
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							teacherId = appointmentItem.ownerId;
							teacherName = appointmentItem.teacherName;
							teacherHead = appointmentItem.headUrl;
							courseId = appointmentItem.courseId;
							modelId = appointmentItem.modelId;
							purchaseId = appointmentItem.purchaseId;
							courseName = appointmentItem.courseName;
							// timeLong becomes extraDuration, the cap for the lesson-count
							// choices.
							extraDuration = appointmentItem.timeLong;
							modelName = appointmentItem.modelName;

							// Second bind: onCreateView already bound once right after
							// loadArguments, before these values arrived.
							bindOrderInfo();// 设置老师内容
						}
					});
				} else {
					getActivity().finish();
				}
			}
		}
	};

	/**
	 * Holds the parsed favorite detail so the UI-thread runnable can read it after the response
	 * callback returns.
	 */
	AppointmentItem appointmentItem;
	/**
	 * Uses the default head as both placeholder and failure image, then sets name, course and
	 * method texts from the current fields; runs from onCreateView and again after
	 * favoriteResponse fills the fields.
	 */
	final void bindOrderInfo() {
		LoadOptions loadOptions = new LoadOptions();
		loadOptions.stubImage = R.drawable.common_default_head;
		loadOptions.imageOnFail = R.drawable.common_default_head;
		mOrderTeacherHead.loadImage(teacherHead, loadOptions,null);

		mOrderTeacherName.setText(teacherName);
		mOrderCourse.setText(courseName);
		mOrderTeachingMethod.setText(modelName);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Starts at the current time, so the first date dialog opens on today and the time dialog
		// on the next whole hour.
		orderCalendar = new GregorianCalendar();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent; ButterKnife.inject then fills the @InjectView fields and click
		// handlers, and every line below relies on those fields being set.
		final View rootView = inflater.inflate(R.layout.fragment_new_order_course, null);
		ButterKnife.inject(this, rootView);

		//防止滑动的时候键盘未消失
		mScrollLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				AppMethods.hideInputMethod(rootView);
				// Returning the view's own onTouchEvent result keeps normal scrolling after the
				// keyboard is hidden.
				return v.onTouchEvent(event);
			}
		});
		// The fragment supplies the title bar's left, middle and right views through the ITitleBar
		// methods below.
		mOrderCourseTb.setTitleBarListener(this);
		
		// loadArguments runs after injection because its favorite path ends in bindOrderInfo,
		// which needs the views.
		loadArguments();
		bindOrderInfo();
		return rootView;
	}
 
	@OnClick(2131231228)
	void onPickDate() {
		// Opens a date dialog seeded from orderCalendar; choosing a date opens a time dialog, and
		// only setting a time marks timeSelected and writes mOrderDate.
		MyDatePickerDialog dialog = new MyDatePickerDialog(this,
				getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int
					year, int monthOfYear, int dayOfMonth) {

				// The flag lets only the first onDateSet call of this date dialog open a time
				// dialog; it is reset to false just before each date dialog shows.
				if (! timePickerOpen) {
					timePickerOpen = true;
					// Only year, month and day change here; hour and minute from the last pick or
					// from onCreate stay until onTimeSet replaces them.
					orderCalendar.set(year, monthOfYear, dayOfMonth);
					//初始化并 选择 课程开始时间
					MyTimePickerDialog dialog = new MyTimePickerDialog(NewOrderCourseFragment.this,
							getActivity(), new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							//选择了课开始时间
							timeSelected = true; 
							orderCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
							orderCalendar.set(Calendar.MINUTE, minute);
							// Seconds and milliseconds are zeroed so the value sent to the server
							// is a whole minute, such as 14:30:00.000.
							orderCalendar.set(Calendar.SECOND, 0);
							orderCalendar.set(Calendar.MILLISECOND, 0);
							mOrderDate.setText(dateTimeFormat.format(orderCalendar.getTime()));
						}
					}, orderCalendar.get(Calendar.HOUR_OF_DAY) + 1, 0, true);
					dialog.show();
				}
			}
		}, orderCalendar.get(Calendar.YEAR),
				orderCalendar.get(Calendar.MONTH),
				orderCalendar.get(Calendar.DAY_OF_MONTH));
		timePickerOpen = false;
		dialog.show();
	}
	/**
	 * Largest lesson count offered, set by loadArguments or favoriteResponse; onSelectDuration
	 * never offers more than 3.
	 */
	int extraDuration;
	/**
	 * 请求最新课程列表的接口 ，供 用户 选择 课程类型 
	 */
	private INetResponse appointmentListResponse = new INetResponse() {
		@Override
		public void response(INetRequest iNetRequest, JsonValue jsonValue) {
			if (jsonValue instanceof JsonObject) {
				JsonObject jsonObject = (JsonObject) jsonValue;
				if (ServiceError.isSuccess(jsonObject)) {
					appointmentItems.clear();
					JsonArray data = jsonObject.getJsonArray("data");
					if (data != null && data.size() > 0) {
						for (int i = 0; i < data.size(); i++) {
							AppointmentItem item = new AppointmentItem();
							item.parseCourseDetail((JsonObject) data.get(i));
							appointmentItems.add(item);
						}
					}
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							applyCourseSelection();
						}
					});
				}
			}
		}
	};

	/**
	 * Index into appointmentItems of the entry whose courseId matches, set by
	 * applyCourseSelection.
	 */
	private int selectedCourseIndex;

	/**
	 * Runs only when both ids are set. It takes the first item with the same courseId and shows
	 * its fullName, then searches that item's teachingMethods for modelId. A missing course clears
	 * courseId and the course text; a missing method clears modelId and the method text. Example:
	 * courseId 7 and modelId 3 against a list whose course 7 offers methods 1 and 2 keeps the
	 * course but resets modelId to -1.
	 */
	final void applyCourseSelection() {
		boolean valid = false;
		if (courseId != -1 && modelId != -1) {
			for (int i = 0; i < appointmentItems.size(); i++) {
				if (appointmentItems.get(i).courseId == courseId) {
					selectedCourseIndex = i;
					mOrderCourse.setText(appointmentItems.get(selectedCourseIndex).fullName);
					courseName = appointmentItems.get(selectedCourseIndex).courseName;
					valid = true;
					break;
				}
			}
			if (!valid) {
				courseId = -1;
				mOrderCourse.setText("");
				courseName = "";
			} else {
				valid = false;
				if (selectedCourseIndex != -1) {
					ArrayList<CourseTeachingMethod> methods = appointmentItems.get(selectedCourseIndex).teachingMethods;
					for (int i = 0; i < methods.size(); i++) {
						if (methods.get(i).modelId == modelId) {
							mOrderTeachingMethod.setText(methods.get(i).modelName);
							valid = true;
							break;
						}
					}
					if (!valid) {
						modelId = -1;
						mOrderTeachingMethod.setText("");
					}
				}
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 111 with RESULT_OK only updates the duration and date texts; mDuration,
		// orderCalendar and timeSelected keep their values, so onClickStartOrder still checks
		// them. Any other request code goes to the superclass.
		switch (requestCode) {
			case 111:
				if (resultCode == Activity.RESULT_OK) {
					// Defaults to 0 when the extra is missing; the float goes through
					// String.valueOf, so 1.5 shows as "1.5" and 2 as "2.0".
					float duration = data.getFloatExtra("order_duration", 0);
					mOrderDuration.setText(getActivity().getResources().getString(R.string.order_duration_text,String.valueOf(duration)));

					Date orderDate = (Date) data.getSerializableExtra("order_date");
					Calendar orderTime = (Calendar) data.getSerializableExtra("order_time");
					// The two formats are joined with no separator: March 5 and 14:30 give
					// 03月05日14:30.
					mOrderDate.setText(dateFormat.format(orderDate) + timeFormat.format(orderTime.getTime()));
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	
	/**
	 * 点击  约课按钮之后 ，会有弹窗，问老师是否排期中
	 */
	@OnClick(2131231238)
	void onClickStartOrder() {
		// Checks run in order: no picked time shows the no-time toast, otherwise a zero lesson
		// count shows the no-duration toast; only with both set does the availability check start.
		if (!timeSelected) {
			AppMethods.showToast(getString(R.string.invite_no_time));
		} else if (mDuration == 0) {
			AppMethods.showToast(getString(R.string.invite_no_duration));
		} else {
			checkAvailability();
		}
	}

	private void checkAvailability() {
		// Disabled to block repeat submits while the requests run. A failed check, showOrderFailure
		// and the order response enable it again.
		mStartOrderBtn.setEnabled(false);
		// Sends teacherId and the start as epoch milliseconds. A success reply whose data.result
		// is 0 places the order at once, and any other result opens the conflict dialog; both
		// return early and leave re-enabling the button to those paths. A failed or non-object
		// reply re-enables it here.
		ServiceProvider.checkTeacherTime(teacherId, orderCalendar.getTime().getTime(),
				new INetResponse() {
					@Override
					public void response(INetRequest iNetRequest, JsonValue jsonValue) {
						if (jsonValue instanceof JsonObject) {
							JsonObject jsonObject = (JsonObject) jsonValue;
							if (ServiceError.isSuccess(jsonObject)) {
								JsonObject data = jsonObject.getJsonObject("data");
								int result = (int) data.getNum("result");
								if (result == 0) {
									createOrder();
								} else {
									showOrderFailure();
								}
								return;
							}
						}
						enableStartOrder();
					}
				});
	}

	/**
	 * Wraps the re-enable in runOnUiThread so network callbacks can call it.
	 */
	private void enableStartOrder() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mStartOrderBtn.setEnabled(true);
			}
		});
	}

	/**
	 * 老师撞期的弹窗
	 */
	final void showOrderFailure() {
		// Builds the conflict dialog on the UI thread: the know button's listener does nothing
		// itself, and the still-want button dismisses the dialog and calls createOrder anyway. The
		// start button is re-enabled as soon as the dialog shows.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final TeachDialog dialog = new TeachDialog.Builder(getActivity()).setMessageResource(R.string.teacher_in_arrangement).create();
				dialog.setNegativeButton(getString(R.string.global_know), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				dialog.setPositiveButton(getString(R.string.teacher_still_want), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						createOrder();
					}
				});
				dialog.show();
				mStartOrderBtn.setEnabled(true);
			}
		});
	}

	/**
	 * Sends teacher, course, method, start milliseconds, lesson count, purchase id and the trimmed
	 * note. A success reply with non-null data posts a CoursePacketEvent on the default EventBus
	 * and shows the success dialog. Every reply, successful or not, ends by re-enabling the start
	 * button.
	 */
	final void createOrder() {
		ServiceProvider.orderCourse(new INetResponse () {
			@Override
			public void response(INetRequest iNetRequest, JsonValue jsonValue) {
				if (jsonValue instanceof JsonObject) {
					JsonObject jsonObject = (JsonObject) jsonValue;
					if (ServiceError.isSuccess(jsonObject)) {
						JsonObject data = jsonObject.getJsonObject("data");
						if(data!=null){
							CoursePacketEvent event = new CoursePacketEvent();
							// The event fields are filled as they stand: type 2, packetId gets
							// favoriteId, packetAmount gets purchaseId and packetStatus gets
							// mDuration.
							event.type = 2;
							event.packetId = favoriteId;
							event.packetAmount = purchaseId;
							event.packetStatus = mDuration;
							EventBus.getDefault().post(event);
							showOrderSuccess();
						}
					}
				}
				enableStartOrder();
			}
		}, teacherId, courseId, modelId, orderCalendar.getTime().getTime(), mDuration, purchaseId, mOrderAdditional.getText().toString().trim());
	}

	/**
	 * 邀课成功后的弹窗
	 */
	final void showOrderSuccess() {
		// The "yueke_success" broadcast is sent as soon as the dialog is built, before the user
		// picks a button. Either button finishes the activity, and the confirm button first opens
		// HomeActivity on tab 2.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final TeachDialog dialog = new TeachDialog.Builder(getActivity()).setMessage(getString(R.string.order_course_success)).create();
				Intent intent = new Intent();
				intent.setAction("yueke_success");
				getActivity().sendBroadcast(intent);
				dialog.setTitle(getString(R.string.order_success_dialog_tip));
				dialog.setNegativeButton(getString(R.string.order_false_cancel), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
					}
				});
				dialog.setPositiveButton(getString(R.string.order_false_confirm), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						HomeActivity.startWithTab(getActivity(), 2, null);
						getActivity().finish();
					}
				});
				dialog.show();
			}
		});

	}

	/**
	 * 选择 课程时长
	 */
	@OnClick(2131231230)
	void onSelectDuration() {
		// The choice count is extraDuration capped at 3: extraDuration 5 gives "1课时", "2课时",
		// "3课时", and 0 gives an empty list. Picking position 1 sets mDuration to 2 and shows
		// "2课时".
		int dropTeacheringTimes = extraDuration > 3 ? 3 : extraDuration;
		final String[] modelString = new String[dropTeacheringTimes];
		for (int i = 1; i <= dropTeacheringTimes; ++i) {
			modelString[i - 1] = String.format("%d课时", i);
		}
		new TeachDialog.Builder(getActivity()).setItems(modelString, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mDuration = position + 1;
				mOrderDuration.setText(modelString[position]);
			}
		}).setCancelable(false).create().show();
	}

	@Override
	public View getLeftView(Context context, ViewGroup rootView) {
		// The left title-bar icon finishes the host activity, leaving the booking screen without
		// ordering.
		ImageView view = TitleBarUtils.createIconView(context);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		return view;
	}

	@Override
	public void updateLeftView(ViewGroup rootView) {

	}

	@Override
	public View getMiddleView(Context context, ViewGroup rootView) {
		// The middle title-bar view is a plain title text taken from order_course_title.
		TextView view = TitleBarUtils.createTitleTextView(context);
		view.setText(getActivity().getResources().getString(R.string.order_course_title));
		return view;
	}

	@Override
	public void updateMiddleView(ViewGroup rootView) {

	}

	@Override
	public View getRightView(Context context, ViewGroup rootView) {
		return null;
	}

}
