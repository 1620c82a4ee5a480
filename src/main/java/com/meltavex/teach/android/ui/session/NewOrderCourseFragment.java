/*
 * Screen for booking a lesson with a teacher: it collects a start date and time, a lesson count
 * and a note, checks the slot with the server and submits the booking. onCreateView binds the
 * views and calls loadArguments, which either copies teacher and course details from the arguments
 * or, when a favorite id is given, fetches them and refills the header in favoriteResponse. The
 * date picker chains into a time picker that writes the shared calendar. onStartOrderClick
 * requires a picked time and a lesson count, then checkTimeAvailable, optionally
 * showConflictDialog, and submitOrder run in turn, with the start button disabled from the check
 * until its outcome is known.
 */
package com.meltavex.teach.android.ui.session;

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
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.courses.AppointmentItem;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.orders.CoursePacketEvent;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class NewOrderCourseFragment extends Fragment implements ITitleBar {

    @InjectView(R.id.order_course_tb)
    TitleBar mOrderCourseTb;
    @InjectView(R.id.scroll_layout)
    ScrollView mScrollLayout;
    @InjectView(R.id.order_teacher_head)
    RoundedImageView mOrderTeacherHead;
    @InjectView(R.id.order_teacher_name)
    TextView mOrderTeacherName;
    @InjectView(R.id.order_date)
    TextView mOrderDate;
    @InjectView(R.id.order_course)
    TextView mOrderCourse;
    @InjectView(R.id.order_teaching_method)
    TextView mOrderTeachingMethod;
    @InjectView(R.id.select_duration_duration)
    TextView mOrderDuration;
    @InjectView(R.id.order_additional_content)
    EditText mOrderAdditional;
    @InjectView(R.id.order_start_order)
    Button mStartOrderBtn;

    /**
     * Formats the confirmed start for mOrderDate in the default locale: month and day without
     * padding, the full weekday name and a 24-hour time.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("M月d日 EEEE HH:mm");

    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    long teacherId;
    String teacherName, teacherHead;

    /**
     * courseId and modelId stay -1 until loaded; mDuration stays 0 until a lesson count is picked,
     * and onStartOrderClick treats 0 as nothing chosen.
     */
    int courseId = -1, modelId = -1, mDuration;
    long purchaseId;
    String courseName, modelName = "";

    /**
     * -1 when the arguments carry the details directly; otherwise it is the id whose detail is
     * fetched, and it is later sent as the event's startTime.
     */
    long favoriteId;
    // 最大可选课时数
    int extraDuration;

    /**
     * Holds the chosen start; it starts at the current time, so the pickers first open at today.
     */
    Calendar calendar;
    /**
     * datePicked keeps one date dialog from opening more than one time picker; timePicked is never
     * cleared once set, and it is what allows ordering.
     */
    boolean datePicked = false, timePicked = false;

    /**
     * Loading dialog, created only on the favorite path and dismissed by favoriteResponse.
     */
    Dialog dialog;
    AppointmentItem appointmentItem;

    @Override
    public void onCreate(Bundle argS) {
        super.onCreate(argS);
        // Created once per fragment instance, so a chosen start persists if the view is rebuilt.
        calendar = new GregorianCalendar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle b) {
        final View view = inflater.inflate(R.layout.new_order_course_layout, null);
        ButterKnife.inject(this, view);
        mScrollLayout.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Hides the keyboard on any touch in the scroll area, then hands the event to the
                // ScrollView's own handler so scrolling still works.
                AppMethods.hideSoftInput(view);
                return v.onTouchEvent(event);
            }
        });
        mOrderCourseTb.setTitleBarListener(this);
        // loadArguments must run before fillInfo; on the favorite path the fields are still empty
        // at this point, and the header is filled again when the detail arrives.
        loadArguments();
        fillInfo();

        return view;
    }

    /**
     * Handles the favorite detail reply: parsing happens in the callback, while the field updates
     * and fillInfo are posted with runOnUiThread. Any reply that is not a successful JSON object
     * dismisses the loading dialog and closes the activity.
     */
    private INetResponse favoriteResponse = new INetResponse() {
        @Override
        public void onResponse(INetRequest req, JsonValue response) {
            if (response instanceof JsonObject) {
                JsonObject result = (JsonObject) response;
                if (ServiceError.checkResult(result)) {
                    JsonObject data = result.getJsonObject("data");

                    appointmentItem = new AppointmentItem();
                    appointmentItem.parseAppointment(data);
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            dialog.dismiss();
                            teacherId = appointmentItem.ownerId;
                            teacherName = appointmentItem.itemName;
                            teacherHead = appointmentItem.headUrl;
                            courseId = appointmentItem.courseId;
                            modelId = appointmentItem.modelId;
                            purchaseId = appointmentItem.purchaseId;
                            courseName = appointmentItem.courseName;
                            extraDuration = appointmentItem.timeLong;
                            modelName = appointmentItem.modelName;
                            fillInfo();
                        }
                    });
                    // Returning here skips the failure branch below.
                    return;
                }
            }
            getActivity().runOnUiThread(() -> {
                dialog.dismiss();
                getActivity().finish();
            });
        }
    };

    /**
     * Shows the teacher avatar, using the same placeholder while loading and on error, plus the
     * name, course and teaching method from the current fields; it is called again whenever those
     * fields change.
     */
    final void fillInfo() {
        LoadOptions lo = new LoadOptions();
        lo.stubImage = R.drawable.common_recents_headphoto_2;
        lo.errorImage = R.drawable.common_recents_headphoto_2;
        mOrderTeacherHead.loadImage(teacherHead, lo, null);

        mOrderTeacherName.setText(teacherName);
        mOrderCourse.setText(courseName);
        mOrderTeachingMethod.setText(modelName);
    }

    @Override
    public View getLeftView(Context ctx, ViewGroup root) {
        ImageView ivIcon = TitleBarUtils.getBackIcon(ctx);
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return ivIcon;
    }

    @Override
    public void onLeftView(ViewGroup root) {

    }

    @Override
    public View getMiddleView(Context ctx, ViewGroup root) {
        TextView tvTitle = TitleBarUtils.getTitleText(ctx);
        tvTitle.setText(getActivity().getResources().getString(
                R.string.order_class_title));

        return tvTitle;
    }

    @Override
    public View getRightView(Context ctx, ViewGroup root) {
        return null;
    }

    @Override
    public void onMiddleView(ViewGroup root) {

    }

    @OnClick(R.id.order_date_layout)
    void showDatePicker() {

        MyDatePickerDialog dp = new MyDatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                            int monthOfYear, int dayOfMonth) {
                        // Only the first onDateSet for this dialog opens a time picker.
                        if (!datePicked) {
                            datePicked = true;
                            // monthOfYear is zero-based like Calendar.MONTH, so it is stored
                            // unchanged; the hour and minute keep their old values until a time is
                            // chosen.
                            calendar.set(year, monthOfYear, dayOfMonth);
                            MyTimePickerDialog tp = new MyTimePickerDialog(
                                    getActivity(),
                                    new TimePickerDialog.OnTimeSetListener() {

                                        @Override
                                        public void onTimeSet(TimePicker view,
                                                int hourOfDay, int minute) {
                                            // Seconds and milliseconds are cleared so the
                                            // submitted start falls exactly on the minute.
                                            timePicked = true;
                                            calendar.set(Calendar.HOUR_OF_DAY,
                                                    hourOfDay);
                                            calendar.set(Calendar.MINUTE,
                                                    minute);
                                            calendar.set(Calendar.SECOND, 0);
                                            calendar.set(Calendar.MILLISECOND,
                                                    0);
                                            mOrderDate
                                                    .setText(dateTimeFormat.format(calendar
                                                            .getTime()));
                                        }
                                    }, calendar.get(Calendar.HOUR_OF_DAY) + 1,
                                    0, true);

                            tp.show();
                        }
                    }
                }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));

        // Reset before each show so the new dialog's date can open a time picker.
        datePicked = false;

        dp.show();
    }

    @OnClick(R.id.select_duration_layout)
    void showDurationPicker() {

        int maxDuration = extraDuration > 3 ? 3 : extraDuration;

        // 最多可选三个课时
        final String[] items = new String[maxDuration];

        for (int i = 1; i <= maxDuration; i++) {
            items[i - 1] = String.format("%d课时", i);
        }

        TeachDialog dialog = new TeachDialog.Builder(getActivity())
                .setItems(items, new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        mDuration = position + 1;
                        mOrderDuration.setText(items[position]);
                    }
                }).setCancelable(false).create();
        dialog.show();
    }

    @OnClick(R.id.order_start_order)
    void onStartOrderClick() {

        if (!timePicked) {
            AppMethods.showToast(getString(R.string.order_tip_empty_time));
        } else if (mDuration == 0) {
            AppMethods
                    .showToast(getString(R.string.select_duration_tip_empty_duration));
        } else {
            // 检查时间冲突
            checkTimeAvailable();

        }

    }

    private void checkTimeAvailable() {
        // Stays disabled until the check's outcome is known, so repeated taps do not send more
        // checks.
        mStartOrderBtn.setEnabled(false);
        // Sends the chosen start as epoch milliseconds.
        ServiceProvider.checkTimeConflictV4(teacherId, calendar.getTime()
                .getTime(), new INetResponse() {

            @Override
            public void onResponse(INetRequest req, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject result = (JsonObject) response;
                    if (ServiceError.checkResult(result)) {
                        JsonObject data = result.getJsonObject("data");
                        int d = (int) data.getNum("result");

                        // A result of 0 means no conflict; the button stays disabled through
                        // submitOrder, which re-enables it.
                        if (d == 0) {
                            // 无冲突
                            submitOrder();
                            return;
                        }

                        // Any other result asks the user whether to book anyway.
                        showConflictDialog();
                        return;

                    }

                }

                // Reached only on a failed or malformed reply; post runs the re-enable on the
                // view's UI thread.
                mStartOrderBtn.post(() -> mStartOrderBtn.setEnabled(true));

            }
        });
    }

    /**
     * Confirming books the conflicting slot anyway. The start button is re-enabled as soon as the
     * dialog appears, not after the user chooses.
     */
    final void showConflictDialog() {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final TeachDialog dialog = new TeachDialog.Builder(getActivity())
                        .setMessageRes(R.string.order_lesson_time_conflict_bottom_text).create();

                dialog.setNegativeButton(getString(R.string.cancel),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 取消时不提交
                            }
                        });

                dialog.setPositiveButton(getString(R.string.ok), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        submitOrder();
                    }
                });
                dialog.show();
                mStartOrderBtn.setEnabled(true);
            }
        });
    }

    /**
     * Submits the booking with the chosen values and the trimmed note. On a successful reply with
     * data, it posts a CoursePacketEvent carrying favoriteId as startTime, purchaseId as endTime
     * and the lesson count, then shows the success dialog. The start button is re-enabled whatever
     * the outcome.
     */
    final void submitOrder() {
        // 提交预约
        ServiceProvider.applyAppointmentV4(

                new INetResponse() {

                    @Override
                    public void onResponse(INetRequest req, JsonValue response) {
                        if (response instanceof JsonObject) {
                            JsonObject result = (JsonObject) response;
                            if (ServiceError.checkResult(result)) {

                                JsonObject data = result.getJsonObject("data");

                                if (data != null) {
                                    
                                    // 预约成功,立即更新课程列表
                                    CoursePacketEvent event = new CoursePacketEvent();
                                    event.packetId = 2;
                                    event.startTime = favoriteId;
                                    event.endTime = purchaseId;
                                    event.courseHours = mDuration;
                                    EventBus.getDefault().post(event);
                                    showSuccessDialog();
                                }
                            }
                        }

                        mStartOrderBtn.post(() -> mStartOrderBtn.setEnabled(true));

                    }
                },

                teacherId, courseId, modelId, calendar.getTime().getTime(),
                mDuration, purchaseId, mOrderAdditional.getText().toString()
                        .trim());
    }

    /**
     * Built on the UI thread. It also broadcasts an intent with the action shown, for any
     * registered receiver. The later button closes the activity, and the positive button opens the
     * home screen on tab 2 before closing it.
     */
    final void showSuccessDialog() {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                final TeachDialog dialog = new TeachDialog.Builder(getActivity())
                        .setMessage(getString(R.string.order_lesson_success_content))
                        .create();
                Intent intent = new Intent();
                intent.setAction("yueke_success");
                getActivity().sendBroadcast(intent);
                dialog.setTitle(getString(R.string.order_made));
                dialog.setNegativeButton(getString(R.string.later),
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                getActivity().finish();
                            }
                        });
                dialog.setPositiveButton(getString(R.string.global_show),
                        new View.OnClickListener() {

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
     * With no arguments nothing is loaded, and the fields keep their defaults. A favorite_id other
     * than -1 switches to fetching the details; the loading dialog is assigned before the request
     * is sent, so favoriteResponse can dismiss it.
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            favoriteId = bundle.getLong("favorite_id", -1);
            if (favoriteId == -1) {

                teacherId = (bundle.getLong("teacher_id"));
                teacherName = (bundle.getString("teacher_name"));
                teacherHead = bundle.getString("teacher_head");

                courseId = bundle.getInt("course_id");
                modelId = bundle.getInt("model_id");
                purchaseId = bundle.getLong("purchase_id");

                courseName = bundle.getString("course_name");
                extraDuration = bundle.getInt("extraDuration");
                modelName = bundle.getString("model_name");
            } else {
                String loading = getResources().getString(
                        R.string.loading_data);
                dialog = Methods.createDialog(getActivity(), loading);
                ServiceProvider.getFavoriteCourseDetail(favoriteId, false,
                        favoriteResponse);
                Methods.showDialog(getActivity(), dialog);
            }
        }
    }

    /**
     * Date dialog whose onStop has an empty body, so DatePickerDialog's own stop handling does not
     * run.
     */
    class MyDatePickerDialog extends DatePickerDialog {

        public MyDatePickerDialog(Context context,
                OnDateSetListener callBack, int year, int monthOfYear,
                int dayOfMonth) {
            super(context, callBack, year, monthOfYear, dayOfMonth);
        }

        @Override
        protected void onStop() {
        }

    }

    /**
     * Time dialog with the same empty onStop; theme 0 selects the platform's default dialog theme.
     */
    class MyTimePickerDialog extends TimePickerDialog {

        public MyTimePickerDialog(Context context,
                OnTimeSetListener callBack, int hourOfDay, int minute,
                boolean is24HourView) {
            super(context, 0, callBack, hourOfDay, minute, is24HourView);
        }

        @Override
        protected void onStop() {
        }

    }
}
