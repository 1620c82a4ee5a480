/*
 * Builds a course-booking form in which the user picks a teacher, a course, a teaching method, a
 * start date and time and a duration, then books it through the server. Teacher data comes from
 * the local database via BusinessDBEvent, and course lists come from
 * ServiceProvider.requestAppointItems. Both fill the shared fields teacherId, appointItems,
 * courseId and modelId, which the click handlers and onActivityResult also change. Starting an
 * order runs a fixed chain: the field checks in clickStartOrder, a balance query,
 * OrderCourseConfirmDialog, an optional time confirmation, and finally submitOrder. submitOrder
 * saves the appointment locally, posts an EventBus event and opens the appointment detail screen.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.AppointmentModel;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.fragment.courses.AppointmentDetailFragment;
import com.meltavex.teach.android.fragment.courses.AppointmentEvent;
import com.meltavex.teach.android.fragment.courses.AppointmentItem;
import com.meltavex.teach.android.fragment.courses.CourseTeachingMethod;
import com.meltavex.teach.android.fragment.personal.order.BuyCoursePackageFragment;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.TeachDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Implements ITitleBar so the title bar builds its left, right and center views from this
 * fragment.
 */
public class OrderCourseFragment extends Fragment implements ITitleBar {

    // 上课时间
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("M月d日 EEEE HH:mm");
    /**
     * dateFormat and timeFormat are used only by the request-code-111 result, whose date and time
     * strings are joined with no separator.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @InjectView(2131231222)
    ScrollView mScrollLayout;
    // 老师布局
    @InjectView(2131231223)
    LinearLayout mOrderTeacherLayout;
    // 选择老师布局
    @InjectView(2131231226)
    LinearLayout mSelectTeacherLayout;
    // 老师头像
    @InjectView(2131231224)
    RoundedImageView mOrderTeacherHead;
    // 老师姓名
    @InjectView(2131231225)
    TextView mOrderTeacherName;
    // 上课时间
    @InjectView(2131231229)
    TextView mOrderDate;
    // 选择的课程
    @InjectView(2131230898)
    TextView mOrderCourse;
    // 上课方式
    @InjectView(2131231233)
    TextView mOrderTeachingMethod;
    // 上课地点
    @InjectView(2131231235)
    EditText mOrderAddress;
    // 标题栏
    @InjectView(2131231221)
    TitleBar mOrderCourseTb;
    // 课程时长
    @InjectView(2131231231)
    TextView mOrderDuration;
    // 补充说明
    @InjectView(2131231237)
    EditText mOrderAdditional;

    /**
     * Zero means no teacher is chosen; the course, method and order handlers check it before
     * acting.
     */
    long teacherId;
    String teacherName;
    String teacherHead;
    /**
     * Courses offered by the current teacher, rebuilt from each successful requestAppointItems
     * response; selectedCourseIndex points into this list and is only meaningful for the list it
     * was chosen from.
     */
    ArrayList<AppointmentItem> appointItems = new ArrayList<AppointmentItem>();
    int selectedCourseIndex;

    /**
     * courseId and modelId use -1 for "not chosen"; updateSelectedCourse, the method dialog and
     * clickStartOrder all test for -1.
     */
    int courseId = -1;
    String courseTag;
    int modelId = -1;
    /**
     * 1-based position of the picked duration entry; 0 means none was picked and blocks the order.
     */
    int mDuration;
    /**
     * Holds the picked date and then the picked hour and minute, with seconds and milliseconds
     * zeroed; its millisecond value is the start time sent to the server, stored locally and put
     * on the event.
     */
    Calendar orderCalendar;
    /**
     * datePicked lets only the first onDateSet of each dialog showing open the time picker;
     * timePicked is what clickStartOrder checks, so a date alone is not enough.
     */
    boolean datePicked = false;
    boolean timePicked = false;
    
    /**
     * Shared image options for the teacher avatar; the stub and failure images are set in
     * onCreateView.
     */
    LoadOptions loadOptions = LoadOptions.newInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts at the current moment, so the pickers first open on today and on the next hour.
        orderCalendar = new GregorianCalendar();
        // Bundle.getInt returns 0 for a missing key, so arguments that lack course_id or model_id
        // leave 0 rather than -1 in those fields.
        Bundle args = getArguments();
        if (args != null) {
            teacherId = args.getLong("teacher_id");
            teacherName = args.getString("teacher_name");
            teacherHead = args.getString("teacher_head");
            courseId = args.getInt("course_id");
            modelId = args.getInt("model_id");
        }
        // The course list is requested as soon as the teacher id is known, before the view exists;
        // the response later restores the preset course and method through updateSelectedCourse.
        if (teacherId != 0) {
            ServiceProvider.requestAppointItems(teacherInfoResponse, teacherId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_order_course, null);
        ButterKnife.inject(this, view);
        // Any touch on the scroll area hides the keyboard, then passes the event to the view's own
        // handling so scrolling still works.
        mScrollLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppMethods.hideSoftInput(view);
                return v.onTouchEvent(event);
            }
        });
        
        loadOptions.stubImage = R.drawable.profile_head_default_square;
        loadOptions.failImage = R.drawable.profile_head_default_square;
        
        mOrderCourseTb.setTitleBarListener(this);

        // There are three ways to fill the teacher row: full arguments show it at once and lock
        // it; an id alone loads name and avatar from TeacherModel; no id loads all stored
        // teachers.
        if (teacherId != 0 && !TextUtils.isEmpty(teacherName) && !TextUtils.isEmpty(teacherHead)) {
            // 老师
            mOrderTeacherName.setText(teacherName);
            mOrderTeacherHead.loadImage(teacherHead, loadOptions, null);
            mOrderTeacherLayout.setVisibility(View.VISIBLE);
            // Turned non-clickable after ButterKnife bound its click, so a teacher passed in by
            // the caller cannot be changed from this screen.
            mOrderTeacherLayout.setClickable(false);
        } else if (teacherId != 0) {
            // dbOperation does the lookup and onDbOperationFinishInUI receives its result to
            // update the views; the course list for this id was already requested in onCreate.
            BusinessDBEvent.post(new BusinessDBInUiRequest(null) {

                public TeacherModel queryTeacher(Object param) {
                    TeacherModel teacher = TeacherModel.findById(teacherId);
                    return teacher;
                }

                public void showTeacher(Object param, TeacherModel result) {
                    // If no stored teacher matches, the teacher layout stays hidden.
                    if (result != null) {
                        teacherName = result.teacherName;
                        teacherHead = result.headUrl;
                        mOrderTeacherName.setText(result.teacherName);
                        mOrderTeacherHead.loadImage(result.headUrl, loadOptions, null);
                        mOrderTeacherLayout.setVisibility(View.VISIBLE);
                        mOrderTeacherLayout.setClickable(false);
                    }
                }

                @Override
                public TeacherModel dbOperation(Object param) {
                    return queryTeacher(param);
                }

                @Override
                public void onDbOperationFinishInUI(Object param, Object result) {
                    showTeacher(param, (TeacherModel) result);
                }
            });
        } else {
            BusinessDBEvent.post(new BusinessDBInUiRequest(null) {

                public List queryTeachers(Object param) {
                    List teachers = TeacherModel.findAll();
                    return teachers;
                }

                public void showTeachers(Object param, List result) {
                    // A single stored teacher is selected automatically and its courses are
                    // fetched; with none or several, the "select teacher" row is shown instead.
                    if (result != null && result.size() == 1) {
                        teacherId = ((TeacherModel) result.get(0)).teacherId;
                        teacherName = ((TeacherModel) result.get(0)).teacherName;
                        teacherHead = ((TeacherModel) result.get(0)).headUrl;
                        mOrderTeacherName.setText(teacherName);
                        mOrderTeacherHead.loadImage(teacherHead, loadOptions, null);
                        ServiceProvider.requestAppointItems(teacherInfoResponse, teacherId);
                        mOrderTeacherLayout.setVisibility(View.VISIBLE);
                        // Left clickable so the user can still switch teachers through
                        // SelectTeacherFragment.
                        mOrderTeacherLayout.setClickable(true);
                    } else {
                        mSelectTeacherLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public Object dbOperation(Object param) {
                    return queryTeachers(param);
                }

                @Override
                public void onDbOperationFinishInUI(Object param, Object result) {
                    showTeachers(param, (List) result);
                }
            });
        }
        return view;
    }

    /**
     * Fills appointItems from the data array and then reapplies the preset course and method;
     * responses that are not JSON objects or not successful leave the list as it was.
     */
    INetResponse teacherInfoResponse = new INetResponse() {

        @Override
        public void onResponse(INetRequest request, JsonValue response) {
            if (response instanceof JsonObject) {
                JsonObject jsonObj = (JsonObject) response;
                if (ServiceError.isSuccess(jsonObj)) {
                    // Clearing first means a teacher change replaces the course list rather than
                    // appending to it; an empty data array leaves it empty.
                    appointItems.clear();

                    JsonArray jsonArray = jsonObj.getJsonArray("data");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            AppointmentItem appointItem = new AppointmentItem();
                            appointItem.parseCourseDetail((JsonObject) jsonArray.get(i));
                            appointItems.add(appointItem);
                        }
                    }

                    // Hands over to the UI thread because updateSelectedCourse changes views.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        	updateSelectedCourse();
                        }
                    });
                }
            }
        }
    };
    
    /**
     * Matches courseId and modelId against appointItems and shows them, resetting whichever cannot
     * be found. Example: courseId 5 and modelId 2, where course 5 offers methods 1 and 2, show
     * both and prefill the address; if course 5 offers only method 1, modelId becomes -1 and the
     * method text is cleared.
     */
    final void updateSelectedCourse() {
    	boolean update_success = false;
        // Does nothing unless both a course and a method are set, so a course alone is never
        // restored here.
        if (courseId == -1 || modelId == -1) {
            return;
        }
        for (int i = 0; i < appointItems.size(); i++) {
            if (appointItems.get(i).courseId == courseId) {
                selectedCourseIndex = i;
                mOrderCourse.setText(appointItems.get(selectedCourseIndex).fullName);
                courseTag = appointItems.get(selectedCourseIndex).courseName;

                if (selectedCourseIndex != -1) {
                    ArrayList<CourseTeachingMethod> modelTypes = appointItems.get(
                            selectedCourseIndex).teachingMethods;
                    for (int j = 0; j < modelTypes.size(); j++) {
                        if (modelTypes.get(j).modelId == modelId) {
                            mOrderTeachingMethod.setText(modelTypes.get(j).modelName);
                            // Method 2 prefills the address with the user's signature and any
                            // other method clears it; the method dialog and the course result
                            // repeat the same rule.
                            if (modelId == 2) {
                                mOrderAddress.setText(UserInfo.getInstance().getSignature());
                            } else {
                                mOrderAddress.setText("");
                            }
                            update_success = true;
                            break;
                        }
                    }
                    if (!update_success) {
                        modelId = -1;
                        mOrderTeachingMethod.setText("");
                    }
                }
                // Set after the inner search, so a found course is kept even when its method was
                // not found.
                update_success = true;
                break;
            }
        }
        // No course has this id, so the course is cleared and the user must choose again.
        if (!update_success) {
            courseId = -1;
            mOrderCourse.setText("");
            courseTag = "";
        }    	
    }

    /**
     * Request code 112 routes the chosen teacher back to onActivityResult.
     */
    @OnClick(2131231223)
    void clickTeacherLayout() {
        TerminalActivity.startForResult(this, SelectTeacherFragment.class, null,
                112);
    }

    // 请选择老师
    @OnClick(2131231226)
    void clickSelectTeacherLayout() {
        TerminalActivity.startForResult(this, SelectTeacherFragment.class, null,
                112);
    }

    // 点击上课时间
    @OnClick(2131231228)
    void clickOrderDate() {
    	// The date picker opens on orderCalendar's date; setting a date opens the time picker, and
    	// only setting the time updates mOrderDate.
    	MyDatePickerDialog datePickDlg = new MyDatePickerDialog(this, getActivity(), new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// Later onDateSet calls for the same showing return at once, so the time picker
				// opens only once per date choice.
				if (!datePicked) {
					datePicked = true;
					// Only year, month and day change here; the hour and minute come from the time
					// picker.
					orderCalendar.set(year, monthOfYear, dayOfMonth);					
				} else {
					return;
				}
				// popup time picker
	            MyTimePickerDialog timePickDlg = new MyTimePickerDialog(
	            		OrderCourseFragment.this,
	                    getActivity(),
	                    new TimePickerDialog.OnTimeSetListener() {
	                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
	                        	timePicked = true;
	                        	orderCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
	                        	orderCalendar.set(Calendar.MINUTE, minute);
	                        	orderCalendar.set(Calendar.SECOND, 0);
	                        	orderCalendar.set(Calendar.MILLISECOND, 0);
	                        	mOrderDate.setText(dateTimeFormat.format(orderCalendar.getTime()));
	                        }
	                    }, orderCalendar.get(Calendar.HOUR_OF_DAY) + 1, 0, true);
	            timePickDlg.show();
			}
        	
        }, orderCalendar.get(Calendar.YEAR), orderCalendar.get(Calendar.MONTH),
        orderCalendar.get(Calendar.DATE));
    	// Reset before each showing so the next date choice is accepted.
    	datePicked = false;
    	datePickDlg.show();
    }
    
    // 继承并override onStop无动作
    static class MyDatePickerDialog extends DatePickerDialog {

    	final OrderCourseFragment fragment;
		/**
		 * The empty onStop override below keeps the base dialog's onStop handling from running
		 * when the dialog stops.
		 */
		public MyDatePickerDialog(OrderCourseFragment fragment, Context context,
				OnDateSetListener callBack, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
			this.fragment = fragment;
		}
		
		@Override
		protected void onStop() {}
    	
    }
    
    static class MyTimePickerDialog extends TimePickerDialog {

    	final OrderCourseFragment fragment;
		/**
		 * Same empty onStop as MyDatePickerDialog; theme 0 is passed to the base constructor.
		 */
		public MyTimePickerDialog(OrderCourseFragment fragment, Context context,
				OnTimeSetListener callBack, int hourOfDay, int minute,
				boolean is24HourView) {
			super(context, 0, callBack, hourOfDay, minute, is24HourView);
			this.fragment = fragment;
		}
		
		@Override
		protected void onStop() {}
    	
    }

    // 点击时长
    @OnClick(2131231230)
    void clickSelectDuration() {
        // Each listed duration maps to its 1-based position: picking the second entry sets
        // mDuration to 2 and shows that entry's text.
        final String[] durationItems = getActivity().getResources().getStringArray(
                R.array.order_duration_array);
        TeachDialog orderDuration = new TeachDialog.Builder(getActivity())
                .setItems(durationItems, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
                        mDuration = position + 1;
                        mOrderDuration.setText(durationItems[position]);
                    }
                }).setCancelable(false).create();
        orderDuration.show();
    }

    // 选择课程
    @OnClick(2131231227)
    void clickOrderCourse() {

        // A teacher must be chosen and its course list loaded before the course picker opens.
        if (teacherId == 0) {
            AppMethods.showMessage(getString(R.string.order_course_tip000));
            return;
        } else {
            if (appointItems.size() == 0) {
                AppMethods.showMessage("无可选课程~");
                return;
            }
        }
        Bundle args = new Bundle();
        // The whole list is passed as a serializable extra; request code 113 returns the picked
        // index, not the course id.
        args.putSerializable("course", appointItems);
        TerminalActivity.startForResult(this,
                SelectCourseFragment.class, args, 113);
    }

    // 选择上课方式
    @OnClick(2131231232)
    void clickOrderTeachingMethod() {
        if (teacherId == 0) {
            AppMethods.showMessage(getString(R.string.order_course_tip000));
            return;
        }

        // Requires a course, because the method names come from the course at selectedCourseIndex.
        if (courseId == -1) {
            AppMethods.showMessage(getString(R.string.order_course_tip001));
            return;
        }
        final String[] methodNames = new String[appointItems.get(selectedCourseIndex).teachingMethods
                .size()];
        for (int i = 0; i < appointItems.get(selectedCourseIndex).teachingMethods.size(); i++) {
            methodNames[i] = appointItems.get(selectedCourseIndex).teachingMethods.get(i).modelName;
        }
        TeachDialog orderDuration = new TeachDialog.Builder(getActivity())
                .setItems(methodNames, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView parent, View view,
                            int position, long id) {
                        mOrderTeachingMethod.setText(methodNames[position]);
                        // Maps the picked row back to its modelId through the same position in
                        // teachingMethods.
                        modelId = appointItems.get(selectedCourseIndex).teachingMethods.get(position).modelId;
                        if (modelId == 2) {
                            mOrderAddress.setText(UserInfo.getInstance().getSignature());
                        } else {
                            mOrderAddress.setText("");
                        }
                    }
                }).setCancelable(false).create();
        orderDuration.show();

    }

    // 开始预约
    @OnClick(2131231238)
    void clickStartOrder() {
        // Checks run in form order (teacher, course, time, duration, method) and stop at the first
        // gap with its own message.
        if (teacherId == 0) {
            AppMethods.showMessage(getString(R.string.order_course_tip000));
            return;
        }

        if (courseId == -1) {
            AppMethods.showMessage(getString(R.string.order_course_tip002));
            return;
        }
        
        if (!timePicked) {
        	AppMethods.showMessage(getString(R.string.order_course_tip003));
        	return;
        }

        if (mDuration == 0) {
            AppMethods.showMessage(getString(R.string.order_course_tip004));
            return;
        }

        if (modelId == -1) {
            AppMethods.showMessage(getString(R.string.order_course_tip005));
            return;
        }

        // 判断余额是否足够
        requestBalance();
    }

    /**
     * Queries the balance for this teacher, course and method, then shows OrderCourseConfirmDialog
     * with it; failed or empty responses show nothing.
     */
    private void requestBalance() {
        ServiceProvider.queryBalance(new INetResponse() {

            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    final JsonObject jsonObj = (JsonObject) response;
                    if (ServiceError.isSuccess(jsonObj)) {
                        final JsonObject jsonObject = jsonObj.getJsonObject("data");
                        if (jsonObject != null) {
                            // The balance is narrowed from long to int before the dialog compares
                            // it with mDuration.
                            final int balance = (int) jsonObject.getLong("balance");
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new OrderCourseConfirmDialog(OrderCourseFragment.this, getActivity(), balance).show();
                                }
                            });
                        }
                    }
                }
            }

        }, teacherId, courseId, modelId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        // Result 111 carries a float duration and separate date and time extras, shown through a
        // string resource and the two formatters.
        case 111:
            if (resultCode == Activity.RESULT_OK) {
                mOrderDuration.setText(getActivity().getResources().getString(2131428046,
                        String.valueOf(data.getFloatExtra("order_duration", 0.0F))));
                mOrderDate.setText(dateFormat.format((Date) data.getSerializableExtra("order_date"))
                        + timeFormat.format(((Calendar) data.getSerializableExtra("order_time")).getTime()));
            }
            break;
        // Teacher pick: choosing the same teacher again keeps the course and method; a new teacher
        // replaces the name and avatar, refetches courses and clears the course and method.
        case 112:
            if (resultCode == Activity.RESULT_OK) {
                long tmpTeacherId = 0;
                Bundle args = data.getBundleExtra("teacher");
                if (args != null) {
                    tmpTeacherId = args.getLong("teacher_id");
                    teacherName = args.getString("teacher_name");
                    teacherHead = args.getString("teacher_head");
                }
                if (teacherId != 0 && teacherId == tmpTeacherId) {
                    break;
                } else {
                    teacherId = tmpTeacherId;
                    teacherName = args.getString("teacher_name");
                    teacherHead = args.getString("teacher_head");
                    // 老师
                    mOrderTeacherName.setText(teacherName);
                    mOrderTeacherHead.loadImage(teacherHead, loadOptions, null);
                    ServiceProvider.requestAppointItems(teacherInfoResponse, teacherId);
                    // The course and method belong to the old teacher, so both are reset; the new
                    // list arrives later through teacherInfoResponse, whose updateSelectedCourse
                    // then returns early because courseId is -1.
                    courseId = -1;
                    mOrderCourse.setText("");
                    modelId = -1;
                    mOrderTeachingMethod.setText("");
                    mOrderTeacherLayout.setVisibility(View.VISIBLE);
                    mSelectTeacherLayout.setVisibility(View.GONE);
                }
            }
            break;
        // Course pick: the returned index selects from appointItems; a single teaching method is
        // chosen automatically, while several leave the method empty for the user.
        case 113:
            if (resultCode == Activity.RESULT_OK) {
                selectedCourseIndex = data.getIntExtra("index", -1);
                mOrderCourse.setText(appointItems.get(selectedCourseIndex).fullName);
                courseId = appointItems.get(selectedCourseIndex).courseId;
                courseTag = appointItems.get(selectedCourseIndex).courseName;
                if (selectedCourseIndex != -1) {
                    if (appointItems.get(selectedCourseIndex).teachingMethods.size() == 1) {
                        mOrderTeachingMethod
                                .setText(appointItems.get(selectedCourseIndex).teachingMethods
                                        .get(0).modelName);
                        modelId = appointItems.get(selectedCourseIndex)
                                .teachingMethods.get(0).modelId;
                        if (modelId == 2) {
                            mOrderAddress.setText(UserInfo.getInstance().getSignature());
                        } else {
                            mOrderAddress.setText("");
                        }
                    } else {
                        modelId = -1;
                        mOrderTeachingMethod.setText("");
                    }
                }
            }
            break;
        // Other request codes go to the base Fragment handling.
        default:
            super.onActivityResult(requestCode, resultCode, data);
            break;
        }
    }

    @Override
    public View createLeftView(Context context, ViewGroup header) {
        // The back icon closes the hosting activity.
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
    public void onLeftAttached(ViewGroup header) {

    }

    @Override
    public View createRightView(Context context, ViewGroup header) {

        // The right side shows the screen title text.
        TextView textView = TitleBarUtils.createTitleTextView(context);
        textView.setText(getActivity().getResources().getString(
                R.string.title_create_order_list));
        return textView;
    }

    @Override
    public void onRightAttached(ViewGroup header) {

    }

    @Override
    public View createCenterView(Context context, ViewGroup header) {
        // No center view is supplied.
        return null;
    }
    
    /**
     * Second confirmation, shown when confirmOrder returns a nonzero result; confirm dismisses and
     * submits, and the cancel listener does nothing itself.
     */
    final void showConfirmDialog() {
        // Posted to the UI thread because it is called from a network response.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final TeachDialog dialog = new TeachDialog.Builder(getActivity()).setTitle(R.string.order_course_tip006)
                        .create();
                dialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                dialog.setRightButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        submitOrder();
                    }
                });
                dialog.show();
            }
        });
    }
    
    /**
     * Sends teacher, course, method, start time in milliseconds, duration, and the trimmed address
     * and note. On success it broadcasts yueke_success, stores the appointment locally, posts an
     * AppointmentEvent, opens the detail screen and closes this one.
     */
    final void submitOrder() {
        ServiceProvider.submitAppointment(new INetResponse() {

            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject jsonObj = (JsonObject) response;
                    if (ServiceError.isSuccess(jsonObj)) {
                        JsonObject jsonObject = jsonObj.getJsonObject("data");
                        if (jsonObject != null) {
                            AppMethods.showToast(R.string.order_course_tip007);
                            Intent rst = new Intent();
                            rst.setAction("yueke_success");
                            getActivity().sendBroadcast(rst);
                            
                            // Captured before the database request is posted; the other model
                            // fields are read from this fragment when dbOperation runs.
                            final String modelName = mOrderTeachingMethod.getText().toString();
                            
                            final long appointmentId = jsonObject.getLong("appointmentId");
                            BusinessDBEvent.post(new BusinessDBRequest(null) {
								
								@Override
								public Object dbOperation(Object param) {
									// The local copy starts as not deleted, with version 0 and the
									// waiting-for-confirmation status text.
									AppointmentModel am = new AppointmentModel();
		                            am.appointmentId = appointmentId;
		                            am.deleted = false;
		                            am.courseId = courseId;
		                            am.fullName = mOrderCourse.getText().toString();
		                            am.courseName = courseTag;
		                            am.modelId = modelId;
		                            am.teacherName = teacherName;
		                            am.teacherHead = teacherHead;
		                            am.during = mDuration;
		                            am.teachingMethodText = modelName;
		                            am.statusDesc = getString(R.string.status_wait_confirm);
		                            am.startTime = orderCalendar.getTime().getTime();
		                            am.version = 0;
		                            am.save();
		                            
									return null;
								}
								
								@Override
								public void onDbOperationFinish(Object param, Object result) {
								}
							});
                            
                            // eventFlag 2, mStatus 1 and eventCount 0 are fixed for a new booking;
                            // the other fields copy the form values for EventBus subscribers.
                            AppointmentEvent eventVo = new AppointmentEvent();
                            eventVo.eventFlag = 2;
                            eventVo.eventTime = appointmentId;
                            eventVo.eventId = orderCalendar.getTime().getTime();
                            eventVo.eventTitle = teacherHead;
                            eventVo.eventOwner = teacherName;
                            eventVo.eventState = mDuration;
                            eventVo.eventType = modelId;
                            eventVo.mStatus = 1;
                            eventVo.eventDesc = getString(R.string.status_wait_confirm);
                            eventVo.eventNote = modelName;
                            eventVo.eventExtra = mOrderCourse.getText().toString();
                            eventVo.eventUrl = courseTag;
                            eventVo.eventCount = 0;
                            
                            EventBus.getDefault().post(eventVo);
                            // The detail screen gets the new appointment id, then finish removes
                            // this form.
                            Bundle args = new Bundle();
                            args.putLong("appointId", appointmentId);
                            TerminalActivity.start(getActivity(), AppointmentDetailFragment.class, args);
                            getActivity().finish();
                        }
                    }
                }
            }
        }, teacherId, courseId, modelId, orderCalendar.getTime().getTime(), mDuration, mOrderAddress.getText().toString().trim(), mOrderAdditional.getText().toString().trim());
    }
    
    /**
     * Shows the duration and balance and chooses the next step: a buy-package screen when the
     * balance is below mDuration, otherwise a server time check that leads to submission.
     */
    static class OrderCourseConfirmDialog extends Dialog {
    	final OrderCourseFragment fragment;
        @InjectView(2131230987)
        TextView mCourseDuration;
        @InjectView(2131230988)
        TextView mCourseBalance;
        @InjectView(2131230989)
        Button mCancelBtn;
        @InjectView(2131230990)
        Button mOkBtn;
        @InjectView(2131230793)
        TextView mTitle;
        private View contentView;

        private int balance;

        OrderCourseConfirmDialog(OrderCourseFragment fragment, Context context, int balance) {
            super(context, R.style.NoticeDialogStyle);
            this.fragment = fragment;
            this.balance = balance;
            // The layout is inflated in the constructor and bound in onCreate before
            // setContentView.
            contentView = LayoutInflater.from(getContext()).inflate(
                    R.layout.order_course_confirm_layout, null);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ButterKnife.inject(this, contentView);
            setContentView(contentView);

            mCourseDuration.setText(String.valueOf(fragment.mDuration));
            mCourseBalance.setText(String.valueOf(balance));

            // Example: balance 2 and duration 3 switch the title to the shortage message and the
            // OK button to the charge text.
            if (balance < fragment.mDuration) {
                mTitle.setText(fragment.getResources().getString(R.string.order_course_tip009));
                mOkBtn.setText(fragment.getResources().getString(R.string.charge));
            }
        }

        @OnClick(2131230989)
        void clickCancelBtn() {
            dismiss();
        }

        @OnClick(2131230990)
        void clickOkBtn() {

            // Same test as in onCreate, so the OK button's label matches its action.
            if (balance < fragment.mDuration) {
                Bundle bundle = new Bundle();
                // Passes the teacher, course and method so the purchase screen receives the
                // current selection.
                TeacherItem item = new TeacherItem();
                item.sessionId = fragment.teacherId;
                item.name = fragment.teacherName;
                item.headUrl = fragment.teacherHead;
                bundle.putSerializable("teacher", item);
                bundle.putBoolean("direct_back", true);
                bundle.putInt("course_id", fragment.courseId);
                bundle.putInt("model_id", fragment.modelId);
                TerminalActivity.start(fragment.getActivity(), BuyCoursePackageFragment.class, bundle);
            } else {
                // 确认时间
                ServiceProvider.confirmOrder(fragment.teacherId, fragment.orderCalendar.getTime().getTime(),
                new INetResponse() {

                    @Override
                    public void onResponse(INetRequest request,
                            JsonValue response) {
                        // Result 0 submits at once; any other result asks the user again through
                        // showConfirmDialog, which submits on confirm.
                        if (response instanceof JsonObject) {
                            JsonObject jsonObj = (JsonObject) response;
                            if (ServiceError.isSuccess(jsonObj)) {
                                JsonObject jsonObject = jsonObj.getJsonObject("data");
                                int result = (int) jsonObject.getLong("result");
                                if (result == 0) {
                                	fragment.submitOrder();
                                } else {
                                	fragment.showConfirmDialog();
                                }
                            }
                        }
                    }
                });
            }
            // Dismissed on both paths right after starting the purchase screen or the request,
            // without waiting for the response.
            dismiss();
        }
    }
}
