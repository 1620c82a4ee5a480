/*
 * Shows one appointment's details to a student and offers the actions its current status allows.
 * onResume and pull-to-refresh call loadDetail. loadDetail fetches the appointment by appointId,
 * copies the response into fields and calls updateViews, which posts the text updates to the UI
 * handler. updateViews then calls updateButtons with the server status minus one, which decides
 * which buttons show and what they do. Most action buttons first ask for confirmation in a
 * TeachDialog; requestStatusChange then sends an operation code and, on success, posts an
 * AppointmentEvent and reloads. The progress dialog shared by all requests is created in
 * onCreateView, and appointId is read in onCreate, so both exist before onResume starts the first
 * request.
 */
package com.meltavex.teach.android.ui.courses;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.AppointmentModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.AddCourseOrderFragment;
import com.meltavex.teach.android.ui.comment.CommentFragment;
import com.meltavex.teach.android.ui.message.MessagesNotificationManager;
import com.meltavex.teach.android.ui.session.NewOrderCourseFragment;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshScrollView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements ITitleBar so the title bar from the layout asks this fragment for its back button,
 * title and customer-service view once onCreateView registers it with setTitleBarListener(this).
 */
public class AppointmentDetailV4Fragment extends Fragment implements ITitleBar {
    /**
     * The view fields below are bound by ButterKnife.inject in onCreateView; they are null before
     * that call, so nothing that touches them may run earlier.
     */
    @InjectView(R.id.courses_detail_tb)
    TitleBar mCourseDetailTb;
    @InjectView(R.id.teacher_head)
    RoundedImageView mTeacherHead;
    @InjectView(R.id.teacher_name)
    TextView mTeacherName;
    @InjectView(R.id.appoint_course_subject)
    TextView mCourseSubject;
    @InjectView(R.id.appoint_time)
    TextView mAppointTime;
    @InjectView(R.id.appoint_hour)
    TextView mAppointHour;
    @InjectView(R.id.appoint_course_style)
    TextView mCourseStyle;
    @InjectView(R.id.appoint_remark)
    TextView mRemark;
    @InjectView(R.id.appoint_status)
    TextView mCourseStatus;
    @InjectView(R.id.up_button)
    TextView mUpButton;
    @InjectView(R.id.down_button)
    TextView mDownButton;
    @InjectView(R.id.comment_button)
    TextView mCommentButton;
    /**
     * Pull-to-refresh container whose listener, set in onViewCreated, reloads the detail;
     * refreshComplete stops its indicator after each response.
     */
    @InjectView(R.id.scroll_view)
    PullToRefreshScrollView mScollList;

    /**
     * Set only from the "appointId" argument and used as the key of every server request and of
     * the local delete.
     */
    private long appointId;
    /**
     * Progress dialog made in onCreateView; each request shows it before the call and the matching
     * response dismisses it.
     */
    Dialog dialog;
    
    /**
     * Fields from here down to payDesc are overwritten by each successful detail response;
     * updateViews and the button handlers read them later, so handlers always see the latest
     * loaded values.
     */
    String teacherHeadUrl;
    String teacherName;
    long teacherId;
    long beginTime;
    String beginTimeText;
    int mDuration;
    long courseId;
    String courseName;
    int modelId;
    String modelName;
    String additional;
    String appointStatusDesc;
    int status;
    int packageRemains;
    double appointmentCost;
    int discount;
    String payDesc;
    /**
     * Filled first from the detail's "perchaseId" key, then replaced by loadPurchaseInfo with
     * "perchaseStuId" when the status shows the finished case.
     */
    long purchaseId;
    /**
     * totalTime and commentFlag come only from loadPurchaseInfo, so they keep their zero defaults
     * until that request succeeds.
     */
    int totalTime;
    int commentFlag;

    /**
     * Pattern prints month and day with literal Chinese separators, the short weekday name, then
     * 24-hour time; the constructor uses the default locale, so the weekday text follows the
     * device language.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 E HH:mm");

    /**
     * Static helper that removes one appointment from the local database through a
     * BusinessDBRequest, so it can run without a fragment instance.
     */
    public static void deleteAppointmentLocally(final long appointId) {
        BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null) {
            @Override
            public Object dbOperation(Object argument) {
                // The lookup first means an id with no stored row skips deleteById entirely.
                AppointmentModel appointment = AppointmentModel.findById(appointId);
                if (appointment != null) {
                    AppointmentModel.deleteById(appointId);
                }
                // No result is needed, which is why onDbOperationFinish below does nothing.
                return null;
            }

            @Override
            public void onDbOperationFinish(Object argument, Object result) {
            }
        });
    }

    /**
     * Chooses the action buttons for a status ordinal and wires their click handlers; the work is
     * posted to the UI handler so view changes run on that handler's thread whatever thread calls
     * this.
     */
    final void updateButtons(final int status) {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // Both buttons are hidden first, so buttons from a previous status don't stay
                // visible after a reload changes the status; each case then shows only what it
                // wires.
                mUpButton.setVisibility(View.GONE);
                mDownButton.setVisibility(View.GONE);
                // Example: a server status of 3 arrives as 2 from updateViews and selects
                // values()[2]; a server status of 0 arrives as -1 and, like anything outside
                // 0..14, leaves both buttons hidden.
                if (status >= 0 && status <= 14) {
                    switch (AppointmentStatus.values()[status]) {
                        // Down button asks for confirmation, then sends STUDENT_APPLY_CANCEL_CLASS
                        // with target -1; -1 never satisfies isRefuseCancel, so success only posts
                        // a plain event and reloads.
                        case WAIT_TEACHER_ACCEPT:
                            mDownButton.setText(2131427528);
                            mDownButton.setVisibility(View.VISIBLE);
                            mDownButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TeachDialog.Builder d = new TeachDialog.Builder(getActivity());
                                    d.setMessage(2131427595);
                                    final TeachDialog dialog = d.create();
                                    dialog.setPositiveButton(getActivity().getResources()
                                            .getString(2131428052),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    requestStatusChange(
                                                            ChangeAppointmentOperation.STUDENT_APPLY_CANCEL_CLASS.getCode(),
                                                            -1);
                                                }
                                            });
                                    dialog.setNegativeButton(getActivity().getResources()
                                                    .getString(2131427527),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        View v) {

                                                }
                                            });
                                    dialog.show();
                                }
                            });
                            break;
                        // Offers the same confirmed cancel request on the down button as the
                        // previous case, plus a confirmed finish-class request on the up button.
                        case WAIT_FOR_CLASS:
                            mDownButton.setText(2131427528);
                            mDownButton.setVisibility(View.VISIBLE);
                            mDownButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TeachDialog.Builder d = new TeachDialog.Builder(getActivity());
                                    d.setMessage(2131427595);
                                    final TeachDialog dialog = d.create();
                                    dialog.setPositiveButton(getActivity().getResources()
                                                    .getString(2131428052),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    requestStatusChange(
                                                            ChangeAppointmentOperation.STUDENT_APPLY_CANCEL_CLASS.getCode(),
                                                            -1);
                                                }
                                            });
                                    dialog.setNegativeButton(getActivity().getResources()
                                                    .getString(2131427527),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        View v) {

                                                }
                                            });
                                    dialog.show();
                                }
                            });

                            mUpButton.setText(2131427636);
                            mUpButton.setVisibility(View.VISIBLE);
                            mUpButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TeachDialog.Builder d = new TeachDialog.Builder(getActivity());
                                    d.setTitle(2131427592);
                                    d.setMessage(2131427593);
                                    final TeachDialog dialog = d.create();
                                    dialog.setPositiveButton(getActivity().getResources()
                                                    .getString(2131428052),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    // The FINISH ordinal is never sent to the server; it
                                                    // only reaches onStatusChanged, where it doesn't
                                                    // match the refuse case.
                                                    requestStatusChange(
                                                            ChangeAppointmentOperation.STUDENT_APPLY_FINISH_CLASS_V4.getCode(),
                                                            AppointmentStatus.FINISH.ordinal());
                                                }
                                            });
                                    dialog.setNegativeButton(getActivity().getResources()
                                                    .getString(2131427527),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        View v) {

                                                }
                                            });
                                    dialog.show();
                                }
                            });
                            break;
                        // Finished appointment: the up button decides between booking more time
                        // and buying a new order, and the comment button is prepared for
                        // loadPurchaseInfo to reveal.
                        case FINISH_V4:
                            mUpButton.setText(2131427615);
                            mUpButton.setVisibility(View.VISIBLE);
                            mUpButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Shows progress before the remaining-time request; the
                                    // response dismisses it whether or not it succeeded.
                                    Methods.showDialog(getActivity(), dialog);
                                    ServiceProvider.getRemainTime(purchaseId, new INetResponse() {
                                        @Override
                                        public void onResponse(INetRequest req, JsonValue json) {
                                            Methods.dismissDialog(getActivity(), dialog);
                                            // A non-object or failed result leaves the user on
                                            // this screen without navigating or finishing.
                                            if (json instanceof JsonObject) {
                                                final JsonObject result = (JsonObject) json;
                                                if (ServiceError.checkResult(result)) {
                                                    JsonObject data = result.getJsonObject("data");
                                                    if (data != null) {
                                                        Bundle bd = new Bundle();
                                                        int remainTime = (int) data.getNum("remainTime");
                                                        // A positive remaining time for purchaseId opens
                                                        // NewOrderCourseFragment with extraDuration set to
                                                        // that value; zero or less opens
                                                        // AddCourseOrderFragment with a TeacherItem built
                                                        // from the loaded teacher fields instead.
                                                        if (remainTime > 0) {
                                                            bd.putLong("teacher_id", teacherId);
                                                            bd.putString("teacher_head", teacherHeadUrl);
                                                            bd.putString("teacher_name", teacherName);
                                                            // courseId is a long but is narrowed to int for the
                                                            // bundle, as it is again below for the order screen.
                                                            bd.putInt("course_id", (int) courseId);
                                                            bd.putString("course_name", courseName);
                                                            bd.putInt("model_id", modelId);
                                                            bd.putString("model_name", modelName);
                                                            bd.putInt("extraDuration", remainTime);
                                                            bd.putLong("purchase_id", purchaseId);
                                                            TerminalActivity.start(getActivity(), NewOrderCourseFragment.class, bd);
                                                        } else {
                                                            TeacherItem item = new TeacherItem();
                                                            item.headUrl = teacherHeadUrl;
                                                            item.teacherId = teacherId;
                                                            item.name = teacherName;
                                                            bd.putSerializable("teacher", item);
                                                            bd.putBoolean("direct_back", false);
                                                            bd.putInt("course_id", (int) courseId);
                                                            bd.putString("course_name", courseName);
                                                            bd.putInt("model_id", modelId);
                                                            TerminalActivity.start(getActivity(), AddCourseOrderFragment.class, bd);
                                                        }
                                                    }
                                                    // Finishes the host activity 500 ms after any
                                                    // successful result, including when data was null
                                                    // and no screen was started.
                                                    AppInfo.getUiHandler().postDelayed(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    getActivity().finish();
                                                                }
                                                            }, 500);
                                                }
                                            }
                                        }
                                    });
                                }
                            });

                            // Fetches the package use and comment state; the comment button's text
                            // and listener are set here, but it only becomes visible when that
                            // response reports commentFlag 0.
                            loadPurchaseInfo();
                            mCommentButton.setText(2131427658);
                            mCommentButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bd = new Bundle();
                                    bd.putLong("teacher_id", teacherId);
                                    bd.putLong("course_purchase_id", purchaseId);
                                    // Builds the comment subject from the course name and a
                                    // resource string formatted with totalTime; with courseName
                                    // "Math" and totalTime 10 it is "Math-" followed by that
                                    // string filled with 10.
                                    bd.putString("comment_type_content", courseName + "-" + getString(2131427464, totalTime));
                                    bd.putInt("type", 10);
                                    TerminalActivity.start(getActivity(), CommentFragment.class, bd);
                                }
                            });
                            break;
                        // The student's own cancel request is pending; the confirmed up button
                        // withdraws it with STUDENT_UNDO_APPLY_CANCEL.
                        case STUDENT_CANCEL_WAIT_CONFIRM:
                            mUpButton.setText(2131428538);
                            mUpButton.setVisibility(View.VISIBLE);
                            mUpButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TeachDialog.Builder d = new TeachDialog.Builder(getActivity());
                                    d.setMessage(2131427611);
                                    final TeachDialog dialog = d.create();
                                    dialog.setPositiveButton(getActivity().getResources()
                                                    .getString(2131428052),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    requestStatusChange(
                                                            ChangeAppointmentOperation.STUDENT_UNDO_APPLY_CANCEL.getCode(),
                                                            AppointmentStatus.WAIT_FOR_CLASS.ordinal());
                                                }
                                            });
                                    dialog.setNegativeButton(getActivity().getResources()
                                                    .getString(2131427527),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        View v) {

                                                }
                                            });
                                    dialog.show();
                                }
                            });
                            break;
                        // The teacher asked to cancel: the down button rejects with
                        // STUDENT_NOT_AGREE_CANCEL_APPOINTMENT and the up button accepts with
                        // STUDENT_AGREE_CANCEL_APPOINTMENT, both after confirmation.
                        case TEACHER_CANCEL_WAIT_CONFIRM:
                            mDownButton.setText(2131428265);
                            mDownButton.setVisibility(View.VISIBLE);
                            mDownButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TeachDialog.Builder d = new TeachDialog.Builder(getActivity());
                                    d.setMessage(2131427607);
                                    final TeachDialog dialog = d.create();
                                    dialog.setPositiveButton(getActivity().getResources()
                                                    .getString(2131428052),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    requestStatusChange(
                                                            ChangeAppointmentOperation.STUDENT_NOT_AGREE_CANCEL_APPOINTMENT.getCode(),
                                                            AppointmentStatus.CONFLICT_TEACHER_APPLY_CANCEL.ordinal());
                                                }
                                            });
                                    dialog.setNegativeButton(getActivity().getResources()
                                                    .getString(2131427527),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        View v) {

                                                }
                                            });
                                    dialog.show();
                                }
                            });

                            mUpButton.setText(2131427444);
                            mUpButton.setVisibility(View.VISIBLE);
                            mUpButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TeachDialog.Builder d = new TeachDialog.Builder(getActivity());
                                    d.setMessage(2131427591);
                                    final TeachDialog dialog = d.create();
                                    dialog.setPositiveButton(getActivity().getResources()
                                                    .getString(2131428052),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    // Passes the CANCEL ordinal but with an agree code,
                                                    // so isRefuseCancel is false and the local row
                                                    // stays.
                                                    requestStatusChange(
                                                            ChangeAppointmentOperation.STUDENT_AGREE_CANCEL_APPOINTMENT.getCode(),
                                                            AppointmentStatus.CANCEL.ordinal());
                                                }
                                            });
                                    dialog.setNegativeButton(getActivity().getResources()
                                                    .getString(2131427527),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        View v) {

                                                }
                                            });
                                    dialog.show();
                                }
                            });
                            break;
                        // Waiting for the student's answer: the down button refuses after
                        // confirmation, the up button accepts at once.
                        case WAIT_ACCEPT:
                            mDownButton.setText(2131428281);
                            mDownButton.setVisibility(View.VISIBLE);
                            mDownButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TeachDialog.Builder d = new TeachDialog.Builder(getActivity());
                                    d.setMessage(2131427606);
                                    final TeachDialog dialog = d.create();
                                    dialog.setPositiveButton(getActivity().getResources()
                                                    .getString(2131428052),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                    // Only this pairing of STUDENT_REFUSE_APPOINTMENT
                                                    // with the CANCEL ordinal makes isRefuseCancel true,
                                                    // so success here deletes the local row.
                                                    requestStatusChange(
                                                            ChangeAppointmentOperation.STUDENT_REFUSE_APPOINTMENT.getCode(),
                                                            AppointmentStatus.CANCEL.ordinal());
                                                }
                                            });
                                    dialog.setNegativeButton(getActivity().getResources()
                                                    .getString(2131427527),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        View v) {

                                                }
                                            });
                                    dialog.show();
                                }
                            });

                            mUpButton.setText(2131427443);
                            mUpButton.setVisibility(View.VISIBLE);
                            mUpButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Accepting sends the request directly, without the
                                    // confirmation dialog the other actions use.
                                    requestStatusChange(ChangeAppointmentOperation.STUDENT_AGREE_APPOINTMENT.getCode(), AppointmentStatus.WAIT_FOR_CLASS.ordinal());
                                }
                            });
                            break;
                        // Any other status in range keeps both buttons hidden.
                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * operation is the code sent to the server for appointId; status is never sent and only feeds
     * onStatusChanged. Non-object or failed responses change nothing and don't reload.
     */
    private void requestStatusChange(final String operation, final int status) {
        Methods.showDialog(getActivity(), dialog);

        ServiceProvider.changeAppointmentV4(appointId, operation, new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue jsonObj) {
                Methods.dismissDialog(getActivity(), dialog);
                if (jsonObj instanceof JsonObject) {
                    final JsonObject result = (JsonObject) jsonObj;
                    if (ServiceError.checkResult(result)) {
                        // onStatusChanged runs before the reload, so the local delete and the
                        // event go out before fresh detail data arrives.
                        onStatusChanged(operation, status);
                        loadDetail();
                    }
                }
            }
        });
    }

    /**
     * Always posts an AppointmentEvent on the default EventBus; only for a refused appointment
     * does it delete the local copy and set selectedIndex to 3 and eventId to this appointment,
     * otherwise those fields are left unset.
     */
    final void onStatusChanged(String operation, int status) {
        AppointmentEvent event = new AppointmentEvent();
        if (isRefuseCancel(operation, status)) {
            deleteAppointmentLocally(appointId);
            event.selectedIndex = 3;
            event.eventId = appointId;
        }
        EventBus.getDefault().post(event);
    }

    /**
     * operation must not be null, since equals is called on it. Example: the
     * STUDENT_REFUSE_APPOINTMENT code with CANCEL.ordinal() gives true; the same code with -1
     * gives false.
     */
    public static boolean isRefuseCancel(String operation, int status) {
        return operation.equals(ChangeAppointmentOperation.STUDENT_REFUSE_APPOINTMENT.getCode()) &&
                status == AppointmentStatus.CANCEL.ordinal();
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so an absent id leaves appointId at 0 and
     * requests are sent with 0.
     */
    private void readArguments(Bundle bd) {
        appointId = bd.getLong("appointId");
    }

    /**
     * Posted to the UI handler because the pull-to-refresh view must be touched on that thread
     * while responses arrive through callbacks.
     */
    final void refreshComplete() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                mScollList.onRefreshComplete();
            }
        });
    }

    /**
     * Requests the appointment detail and, on success, copies it into the fields before redrawing.
     */
    final void loadDetail() {
        INetResponse response = new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue json) {
                // Dismisses on every response, including pull-to-refresh loads that did not show
                // the dialog.
                Methods.dismissDialog(getActivity(), dialog);
                if (json instanceof JsonObject) {
                    final JsonObject result = (JsonObject) json;
                    if (ServiceError.checkResult(result)) {
                        JsonObject data = result.getJsonObject("data");
                        if (data != null) {
                            teacherHeadUrl = data.getString("teacherHeadUrl");
                            teacherName = data.getString("teacherName");
                            teacherId = data.getNum("teacherId");
                            beginTime = data.getNum("beginTime");
                            // Date(long) reads beginTime as milliseconds since the epoch before
                            // formatting.
                            beginTimeText = dateFormat.format(new Date(beginTime));
                            // The server key "during" holds the duration shown in the hour view.
                            mDuration = (int) data.getNum("during");
                            courseId = data.getNum("courseId");
                            courseName = data.getString("courseName");
                            modelId = (int) data.getNum("teachMode");
                            appointStatusDesc = data.getString("appointStatusDesc");
                            modelName = data.getString("teachModeDesc");
                            additional = data.getString("additional");
                            status = (int) data.getNum("status");
                            packageRemains = (int) data.getNum("packageRemains");
                            appointmentCost = data.getDouble("appointmentCost");
                            discount = (int) data.getNum("discount");
                            payDesc = data.getString("payDesc");
                            // The key is spelled "perchaseId" and must match the response as
                            // written.
                            purchaseId = data.getNum("perchaseId");
                        }
                        // Called even when data is null, which redraws with the previous field
                        // values.
                        updateViews();
                    }
                }
                // Runs for every response, failures included, so the pull indicator always stops.
                refreshComplete();
            }
        };
        ServiceProvider.getAppointmentV4(appointId, response);
    }

    /**
     * Uses teacherId, so it relies on loadDetail having filled the fields first; that holds
     * because it is only reached from updateButtons after updateViews.
     */
    final void loadPurchaseInfo() {
        ServiceProvider.getUsedPackageInfo(appointId, teacherId, new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue json) {
                if (json instanceof JsonObject) {
                    final JsonObject result = (JsonObject) json;
                    if (ServiceError.checkResult(result)) {
                        JsonObject data = result.getJsonObject("data");
                        if (data != null) {
                            // Replaces the detail's purchase id; the remaining-time request and
                            // comment screen in the finished case then use this value.
                            purchaseId = data.getNum("perchaseStuId");
                            totalTime = (int) data.getNum("totalTime");
                            commentFlag = (int) data.getNum("commentFlag");
                            // A nonzero flag leaves the comment button's visibility untouched;
                            // nothing here hides it.
                            if (commentFlag == 0) {
                                AppInfo.getUiHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCommentButton.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the header and detail texts from the fields on the UI handler; updateButtons posts
     * again, so button changes land one handler turn later.
     */
    final void updateViews() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                LoadOptions loadOptions = new LoadOptions();
                // The same drawable serves as placeholder while loading and as the image when
                // loading fails.
                loadOptions.stubImage = 2130837841;
                loadOptions.imageOnFail = 2130837841;
                mTeacherHead.loadImage(teacherHeadUrl, loadOptions, null);
                mTeacherHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isFastClick filters rapid repeat taps so one tap sequence opens a single
                        // teacher detail screen.
                        if (!ClickUtil.isFastClick()) {
                            TeacherDetailInformationFragment.start(getActivity(), teacherId);
                        }
                    }
                });
                mTeacherName.setText(teacherName);
                mAppointTime.setText(beginTimeText);
                // The duration is shown as a bare number with no unit added here.
                mAppointHour.setText(String.valueOf(mDuration));
                mCourseSubject.setText(courseName);
                mCourseStyle.setText(modelName);
                mRemark.setText(additional);
                mCourseStatus.setText(appointStatusDesc);
                // Subtracting one turns the server's status into an AppointmentStatus ordinal, as
                // traced in updateButtons.
                updateButtons(status - 1);
            }
        });
    }

    @Override
    public View createLeftView(final Context context, final ViewGroup parent) {
        ImageView back = TitleBarUtils.createBackView(context);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return back;
    }

    @Override
    public void onLeftViewDetached(final ViewGroup parent) {
    }

    @Override
    public View createTitleView(final Context context, final ViewGroup parent) {
        TextView tv = TitleBarUtils.createTitleView(context);
        tv.setText(2131427632);
        return tv;
    }

    @Override
    public void onRightViewDetached(final ViewGroup parent) {
    }

    @Override
    public View createRightView(final Context context, final ViewGroup parent) {
        TextView tvCustomerService = TitleBarUtils.createTextView(context, getString(2131427672));
        tvCustomerService.setTextColor(getResources().getColor(2131165203));
        tvCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] dialogItem = getActivity().getResources().getStringArray(2131034122);
                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                builder.setItems(dialogItem, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int which, long id) {
                        // Only the first item acts; any other index does nothing in this listener.
                        switch (which) {
                            case 0:
                                // ACTION_DIAL opens the dialer with the number filled in but
                                // places no call, so no call permission is needed.
                                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
                                // NEW_TASK flag lets the dialer start as a separate task from this
                                // activity.
                                phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(phoneIntent);
                                break;
                            default:
                                break;
                        }
                    }
                }).setCancelable(false).create().show();
            }
        });
        return tvCustomerService;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bd = getArguments();
        if (bd != null) {
            readArguments(bd);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root layout_ attributes are not applied
        // against the container.
        View view = inflater.inflate(2130903140, null);

        // Views must be bound before the title bar listener is set, since the title bar field is
        // one of them.
        ButterKnife.inject(this, view);
        mCourseDetailTb.setTitleBarListener(this);

        // Created here so that the dialog exists before onResume first shows it.
        dialog = Methods.createDialog(getActivity(), "数据获取中...");

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Methods.showDialog(getActivity(), dialog);
        loadDetail();

        // Cancels the secondary chat notification for this appointment while its detail is on
        // screen.
        MessagesNotificationManager.getInstance().cancelSecondaryChatNotification(appointId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mScollList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                loadDetail();
            }
        });
    }
}
