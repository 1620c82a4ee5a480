/*
 * Shows one appointment's details and offers the student the actions its current status allows.
 * onCreate reads the appointment id from the arguments. onResume and pull-to-refresh fetch the
 * appointment, copy its values into the fragment's fields, and bindDetailViews fills the views and
 * hands the status to showStatusActions. Each action either opens another screen or confirms
 * through a dialog and calls changeAppointment; on success that posts an AppointmentEvent and
 * reloads. The pay-online actions start a payment screen whose OK result switches the buttons to
 * the paid state. Network callbacks write the shared fields, and view updates are posted to the UI
 * handler.
 */
package com.meltavex.teach.android.ui.courses;

import android.app.Activity;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.AddCourseOrderFragment;
import com.meltavex.teach.android.ui.buyandpay.order.BuyCoursePackageFragment;
import com.meltavex.teach.android.ui.comment.CommentFragment;
import com.meltavex.teach.android.ui.message.MessagesNotificationManager;
import com.meltavex.teach.android.ui.session.OrderCourseFragment;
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
 * Implements ITitleBar so that the TitleBar injected as mCourseDetailTb builds its left, title and
 * right views from the create methods below, once onCreateView registers this fragment as its
 * listener.
 */
public class AppointmentDetailFragment extends Fragment implements ITitleBar
{
    /**
     * Appointment values copied from the server reply in loadAppointmentDetail. They feed
     * bindDetailViews and the bundles passed to the payment, ordering, buying and comment screens.
     */
    String teacherHeadUrl;
    String teacherName;
    long teacherId;
    /**
     * Start of the class, passed to java.util.Date and so read as milliseconds since the epoch,
     * then formatted into timeText.
     */
    long beginTime;
    String timeText;

    /**
     * Booked hours from the reply key "during". They are shown when newDuration is not positive,
     * and passed to the payment and confirm screens.
     */
    int mDuration;
    String durationText;
    /**
     * Stays -1 until a reply arrives. bindDetailViews shows it in place of mDuration only when it
     * is above zero.
     */
    int newDuration = -1;  // 新的上课时长
    String courseName;
    int courseId;
    /**
     * teachMode goes to the ordering, buying and confirm screens as model_id, while teachModeDesc
     * is the text shown.
     */
    int teachMode;
    String teachModeDesc;
    String location;
    String additionalText;
    String appointStatusDesc;
    /**
     * Raw status from the server. bindDetailViews subtracts one before it is used as an
     * AppointmentStatus ordinal, so status 1 selects ordinal 0.
     */
    int status;

    /**
     * Read from "packageRemains" on each load and overwritten from "remainingSum" when the
     * continue action fetches package info. Above zero there means the student books directly.
     */
    int packageRemains;     // 课程包剩余次数
    /**
     * Shown as the price only when zero or more, and passed as payCost to
     * PayAppointmentOnlineFragment.
     */
    double appointmentCost; // 约课花费
    int discount;           // 优惠折扣
    String payDesc;         // 支付信息描述

    /**
     * Set from the "appointId" argument. It is the key for every request made here and for the
     * notification cancelled in onResume.
     */
    long appointmentId; // 约课ID
    long purchaseStuId; // 购买ID

    /**
     * Filled by loadPurchaseInfo or by the continue action. It is used only to build the comment
     * screen's content text.
     */
    int totalTime;      // 课程总课时
    int commentFlag;    // 是否已评论，0：未评论

    /**
     * These view fields are assigned by AppointmentDetailFragment$$ViewInjector when onCreateView
     * calls ButterKnife.inject, and each is null until then.
     */
    @InjectView(R.id.scroll_view)
    PullToRefreshScrollView mScollList;

    @InjectView(R.id.tb_course_detail)
    TitleBar mCourseDetailTb;

    @InjectView(R.id.tv_teacher_head)
    RoundedImageView mTeacherHead;

    @InjectView(R.id.tv_teacher_name)
    TextView mTeacherName;

    @InjectView(R.id.tv_course_subject)
    TextView mCourseSubject;

    @InjectView(R.id.tv_appoint_time)
    TextView mAppointTime;

    @InjectView(R.id.tv_appoint_hour)
    TextView mAppointHour;

    @InjectView(R.id.ll_sm_more)
    LinearLayout mShowMoreLayout;

    @InjectView(R.id.tv_course_style)
    TextView mCourseStyle;

    @InjectView(R.id.tv_study_address)
    TextView mStudyAddress;

    @InjectView(R.id.tv_remark)
    TextView mRemark;

    @InjectView(R.id.ll_more_detail)
    LinearLayout mMoreDetailLayout;


    @InjectView(R.id.tv_course_pay_money)
    TextView mPayMoneyText;

    @InjectView(R.id.pay_money)
    FrameLayout mPayMoney;

    // 操作按钮
    @InjectView(R.id.tv_course_detail_status)
    TextView mCourseStatus;     // 课程状态

    /**
     * mShowPayMoneyText and the three buttons below are shared by every status: showStatusActions
     * re-labels them, shows or hides them and attaches new listeners.
     */
    @InjectView(R.id.tv_course_detail_money)
    TextView mShowPayMoneyText; // 费用金额
    @InjectView(R.id.tv_course_detail_btup)
    TextView mUpButton;         // 上方按钮
    @InjectView(R.id.tv_course_detail_btdown)
    TextView mDownButton;       // 下方按钮
    @InjectView(R.id.tv_course_detail_comment)
    TextView mCommentButton;    // 评论按钮

    /**
     * Progress dialog created in onCreateView. It is shown before each request and dismissed in
     * that request's reply callback.
     */
    Dialog dialog;

    /**
     * Formats beginTime as month, day, weekday name and 24-hour time. The weekday name follows the
     * device's default locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd号 E HH:mm");

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without arguments appointmentId stays 0, and every request is made with that id.
        Bundle args = getArguments();
        if (args != null){
            readArguments(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        // Inflated without a parent, so the root element's layout parameters are not applied
        // against container.
        View rootView = inflater.inflate(R.layout.appointment_detail_fragment,
                null);
        // Injection has to come first, because mCourseDetailTb and every other view field is null
        // until it runs.
        ButterKnife.inject(this, rootView);
        mCourseDetailTb.setTitleBarListener(this);
        // Created once per view. onResume, changeAppointment and the continue action all show this
        // same instance.
        dialog = Methods.createDialog(getActivity(), "课程数据获取中...");

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Runs on every resume, so coming back from the payment, ordering or comment screens
        // reloads the appointment and refreshes the actions.
        Methods.showDialog(getActivity(), dialog);
        loadAppointmentDetail();

        // Clears any pending chat notification tied to this appointment while its details are on
        // screen.
        MessagesNotificationManager.getInstance().cancelSecondaryChatNotification(appointmentId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // Registered here because mScollList exists only after injection in onCreateView. A pull
        // reloads without showing the progress dialog, and stopRefreshing ends the spinner.
        mScollList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                loadAppointmentDetail();
            }
        });
    }

    @OnClick(R.id.ll_sm_more)
    void clickShowMore()
    {
        // Swaps the show-more row for the extra detail rows. Nothing in this class collapses them
        // again.
        mShowMoreLayout.setVisibility(View.GONE);
        mMoreDetailLayout.setVisibility(View.VISIBLE);
    }

    private void readArguments(Bundle args)
    {
        // Bundle.getLong returns 0 when the "appointId" key is missing.
        appointmentId = args.getLong("appointId");
    }

    final void stopRefreshing()
    {
        // Posted like the other view updates. Every reply calls this, including failed ones, so
        // the pull spinner stops once any reply arrives.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                mScollList.onRefreshComplete();
            }
        });
    }
    /**
     * Shared request path for onResume, pull-to-refresh and changeAppointment. Its reply updates
     * the fields and then rebinds the whole screen.
     */
    final void loadAppointmentDetail()
    {

        ServiceProvider.getAppointment(appointmentId, new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue response) {
                // Dismissed first so the dialog closes on every reply, including errors and
                // non-object bodies.
                Methods.dismissDialog(getActivity(), AppointmentDetailFragment.this.dialog);

                if (response instanceof JsonObject) {
                    JsonObject obj = (JsonObject) response;
                    // The fields are overwritten only when checkResult accepts the reply.
                    // Otherwise the views keep their last values and only the spinner stops.
                    if (ServiceError.checkResult(obj)) {
                        JsonObject data = obj.getJsonObject("data");
                        // When data is missing, bindDetailViews still runs and rebinds whatever
                        // the fields held before.
                        if (data != null) {
                            teacherHeadUrl = data.getString("teacherHeadUrl");
                            teacherName = data.getString("teacherName");
                            teacherId = data.getNum("teacherId");
                            beginTime = data.getNum("beginTime");

                            // Formatted here, so timeText always matches the beginTime of the same
                            // reply.
                            timeText = dateFormat.format(new Date(beginTime));
                            // getNum results are narrowed by int casts, so a value above
                            // Integer.MAX_VALUE would wrap to a negative int.
                            mDuration = (int) data.getNum("during");
                            courseId = (int) data.getNum("courseId");
                            courseName = data.getString("courseName");
                            teachMode = (int) data.getNum("teachMode");
                            appointStatusDesc = data.getString("appointStatusDesc");
                            teachModeDesc = data.getString("teachModeDesc");
                            location = data.getString("location");
                            additionalText = data.getString("additional");
                            status = (int) data.getNum("status");
                            // Read on every reply, so a later reply whose newDuring is zero or
                            // less makes bindDetailViews show mDuration again.
                            newDuration = (int) data.getNum("newDuring");
                            packageRemains = (int) data.getNum("packageRemains");
                            appointmentCost = data.getDouble("appointmentCost");
                            discount = (int) data.getNum("discount");
                            payDesc = data.getString("payDesc");
                        }
                        // Runs only after every field of this reply has been written, so the
                        // posted binding sees one consistent set of values.
                        bindDetailViews();
                    }
                }
                stopRefreshing();
            }
        });
    }

    // 约课完成后再获取购买ID和课时
    final void loadPurchaseInfo(){

        // Called from the FINISH case after mCommentButton is hidden, and the reply decides
        // whether that button comes back. Unlike loadAppointmentDetail, it neither shows nor
        // dismisses the progress dialog.
        ServiceProvider.getUsedPackageInfo(appointmentId, teacherId, new INetResponse() {
            @Override
            public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                if (jsonValue instanceof JsonObject) {
                    JsonObject obj = (JsonObject)jsonValue;
                    if (ServiceError.checkResult(obj)) {
                        JsonObject data = obj.getJsonObject("data");
                        if (data != null) {
                            // The reply key is spelled "perchaseStuId", and the continue action
                            // reads the same key.
                            purchaseStuId = data.getNum("perchaseStuId");
                            totalTime = (int)data.getNum("totalTime");
                            commentFlag = (int)data.getNum("commentFlag");

                            // Only a zero commentFlag reveals the button. Any other value leaves
                            // it hidden as showStatusActions set it.
                            if (commentFlag == 0) {
                                /**
                                 * 前提是已经显示对应的UI
                                 */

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
     * Sets the status color, the price line and the up/down buttons for a zero-based
     * AppointmentStatus ordinal. It is called by bindDetailViews (server status minus one) and by
     * onActivityResult. All of it runs in one runnable posted to the UI handler, so the
     * hide-then-show steps are applied together.
     */
    final void showStatusActions(final int statusVal)
    {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run()
            {
                // The same views serve every status, so both buttons and the price text are hidden
                // first and each case turns back on only what it uses. Listeners from an earlier
                // status stay attached to the hidden buttons. mPayMoney is not reset here, so once
                // shown it stays visible; FINISH hides mCommentButton until loadPurchaseInfo shows
                // it.
                mUpButton.setVisibility(View.GONE);
                mDownButton.setVisibility(View.GONE);
                mShowPayMoneyText.setVisibility(View.GONE);
                // Guards the values() lookup. An ordinal outside 0..13 skips the switch, leaving
                // both buttons and the price text hidden and the status color unchanged.
                if (statusVal >= 0 && statusVal <= 13)
                {
                    // For example, server status 3 arrives here as 2 and selects the third
                    // constant of AppointmentStatus.
                    switch (AppointmentStatus.values()[statusVal]){
                        // Only the down button shows, and it offers to cancel. Its confirm sends
                        // STUDENT_APPLY_CANCEL_CLASS with -1, which changeAppointment passes on to
                        // postAppointmentEvent.
                        case WAIT_TEACHER_ACCEPT:
                            mCourseStatus.setTextColor(getResources().getColor(R.color.course_status_waiting));
                            mShowPayMoneyText.setVisibility(View.VISIBLE);

                            mDownButton.setText(R.string.cancel_appointment);
                            mDownButton.setVisibility(View.VISIBLE);
                            mDownButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The request is sent only from the positive button. The
                                    // negative listener is empty, so declining leaves the
                                    // appointment unchanged.
                                    final TeachDialog diag = new TeachDialog.Builder(getActivity()).setMessage(R.string.cancel_appointment_tip).create();
                                    diag.setPositiveButton(getActivity().getResources().getString(R.string.abandon_appointment_ok),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    diag.dismiss();
                                                    changeAppointment(
                                                            ChangeAppointmentOperation.STUDENT_APPLY_CANCEL_CLASS.getCode(),
                                                            -1);
                                                }
                                            });
                                    diag.setNegativeButton(getActivity().getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    diag.show();
                                }
                            });
                            break;

                        // Down cancels the class as in the state above. Up marks the class
                        // finished, naming CLASS_OVER_WAIT_PAY as the target status.
                        case WAIT_FOR_CLASS:
                            mCourseStatus.setTextColor(getResources().getColor(R.color.course_status_finish));
                            mShowPayMoneyText.setVisibility(View.VISIBLE);

                            mDownButton.setText(R.string.cancel_appointment);
                            mDownButton.setVisibility(View.VISIBLE);
                            mDownButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final TeachDialog diag = new TeachDialog.Builder(getActivity()).setMessage(R.string.cancel_appointment_tip).create();
                                    diag.setPositiveButton(getActivity().getResources().getString(R.string.abandon_appointment_ok),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    diag.dismiss();
                                                    changeAppointment(
                                                            ChangeAppointmentOperation.STUDENT_APPLY_CANCEL_CLASS.getCode(),
                                                            -1);
                                                }
                                            });
                                    diag.setNegativeButton(getActivity().getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    diag.show();
                                }
                            });

                            mUpButton.setText(R.string.finish_class);
                            mUpButton.setVisibility(View.VISIBLE);
                            mUpButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final TeachDialog diag = new TeachDialog.Builder(getActivity()).setMessage(R.string.finish_class_tip).create();
                                    diag.setPositiveButton(getActivity().getResources().getString(R.string.abandon_appointment_ok),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    diag.dismiss();
                                                    changeAppointment(
                                                            ChangeAppointmentOperation.STUDENT_APPLY_FINISH_CLASS.getCode(),
                                                            AppointmentStatus.CLASS_OVER_WAIT_PAY.ordinal());
                                                }
                                            });
                                    diag.setNegativeButton(getActivity().getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    diag.show();
                                }
                            });
                            break;

                        // Up opens the online payment screen with request code 1, which
                        // onActivityResult matches. Down records an offline payment with
                        // PAY_SUCCESS_WAIT_CONFIRM as the target.
                        case CLASS_OVER_WAIT_PAY:
                            mCourseStatus.setTextColor(getResources().getColor(R.color.course_status_waiting));
                            mShowPayMoneyText.setVisibility(View.VISIBLE);

                            mUpButton.setText(R.string.pay_online);
                            mUpButton.setVisibility(View.VISIBLE);
                            mUpButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle args = new Bundle();
                                    // false marks a first payment. The PAY_ONLINE_NOT_FINISH
                                    // branch sends the same keys with true.
                                    args.putBoolean("isContinuePay", false);
                                    args.putLong("appointmentId", appointmentId);
                                    args.putDouble("payCost", appointmentCost);
                                    args.putLong("teacherId", teacherId);
                                    args.putString("teacherName", teacherName);
                                    args.putString("teacherHeadUrl", teacherHeadUrl);
                                    args.putString("courseName", courseName);
                                    args.putInt("during", mDuration);
                                    args.putLong("time", beginTime);
                                    args.putInt("discount", discount);
                                    TerminalActivity.startForResult(AppointmentDetailFragment.this,
                                            PayAppointmentOnlineFragment.class, args, 1);
                                }
                            });

                            mDownButton.setText(R.string.pay_offline);
                            mDownButton.setVisibility(View.VISIBLE);
                            mDownButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final TeachDialog diag = new TeachDialog.Builder(getActivity()).setMessage(R.string.pay_offline_tip).create();
                                    diag.setPositiveButton(getActivity().getResources().getString(R.string.abandon_appointment_ok),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    diag.dismiss();
                                                    changeAppointment(
                                                            ChangeAppointmentOperation.STUDENT_PAY_OFFLINE_SUCCESS.getCode(),
                                                            AppointmentStatus.PAY_SUCCESS_WAIT_CONFIRM.ordinal());
                                                }
                                            });
                                    diag.setNegativeButton(getActivity().getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    diag.show();
                                }
                            });
                            break;

                        // Opens the same payment screen, but to resume an unfinished payment.
                        // Abandoning sends STUDENT_ABANDON_PAY_ONLINE.
                        case PAY_ONLINE_NOT_FINISH:
                            mCourseStatus.setTextColor(getResources().getColor(R.color.course_status_waiting));
                            mShowPayMoneyText.setVisibility(View.VISIBLE);

                            mUpButton.setText(R.string.continue_pay);
                            mUpButton.setVisibility(View.VISIBLE);
                            mUpButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle args = new Bundle();
                                    args.putBoolean("isContinuePay", true);
                                    args.putLong("appointmentId", appointmentId);
                                    args.putDouble("payCost", appointmentCost);
                                    args.putLong("teacherId", teacherId);
                                    args.putString("teacherName", teacherName);
                                    args.putString("teacherHeadUrl", teacherHeadUrl);
                                    args.putString("courseName", courseName);
                                    args.putInt("during", mDuration);
                                    args.putLong("time", beginTime);
                                    args.putInt("discount", discount);
                                    TerminalActivity.startForResult(AppointmentDetailFragment.this,
                                            PayAppointmentOnlineFragment.class, args, 1);
                                }
                            });

                            mDownButton.setText(R.string.abandon_pay_online);
                            mDownButton.setVisibility(View.VISIBLE);
                            mDownButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final TeachDialog diag = new TeachDialog.Builder(getActivity()).setMessage(R.string.abandon_pay_online_tip).create();
                                    diag.setPositiveButton(getActivity().getResources().getString(R.string.abandon_appointment_ok),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    diag.dismiss();
                                                    changeAppointment(
                                                            ChangeAppointmentOperation.STUDENT_ABANDON_PAY_ONLINE.getCode(),
                                                            AppointmentStatus.PAY_SUCCESS_WAIT_CONFIRM.ordinal());
                                                }
                                            });
                                    diag.setNegativeButton(getActivity().getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    diag.show();
                                }
                            });
                            break;

                        // Shows payDesc in mPayMoney, offers to book again, and prepares the
                        // comment button for loadPurchaseInfo to reveal.
                        case FINISH:
                            mCourseStatus.setTextColor(getResources().getColor(R.color.course_status_finish));
                            //课程费用
                            mPayMoney.setVisibility(View.VISIBLE);
                            mPayMoneyText.setText(payDesc);

                            mUpButton.setText(R.string.continue_appointment);
                            mUpButton.setVisibility(View.VISIBLE);
                            mUpButton.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {

                                    // Shows the progress dialog because this tap waits for a
                                    // request before leaving the screen.
                                    Methods.showDialog(getActivity(), dialog);
                                    ServiceProvider.getUsedPackageInfo(appointmentId, teacherId , new INetResponse() {
                                        @Override
                                        public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                                            Methods.dismissDialog(getActivity(), AppointmentDetailFragment.this.dialog);
                                            if (jsonValue instanceof JsonObject) {
                                                JsonObject obj = (JsonObject)jsonValue;
                                                if (ServiceError.checkResult(obj)) {
                                                    JsonObject data = obj.getJsonObject("data");
                                                    if (data != null) {
                                                        purchaseStuId = data.getNum("perchaseStuId");
                                                        totalTime = (int)data.getNum("totalTime");

                                                        // remainingSum replaces the packageRemains value
                                                        // from the detail reply, so the choice below uses
                                                        // the balance from this reply.
                                                        packageRemains = (int)data.getNum("remainingSum");

                                                        Bundle intent = new Bundle();
                                                        // With lessons left the student books directly; for
                                                        // example, remainingSum 2 opens OrderCourseFragment.
                                                        // At 0 or below, a new course order starts for the
                                                        // same teacher and course.
                                                        if (packageRemains > 0) {
                                                            intent.putLong("teacher_id", teacherId);
                                                            intent.putString("teacher_name",teacherName);
                                                            intent.putString("teacher_head", teacherHeadUrl);
                                                            intent.putInt("model_id",teachMode);
                                                            intent.putInt("course_id",courseId);

                                                            TerminalActivity.start(getActivity(),
                                                                    OrderCourseFragment.class,
                                                                    intent);
                                                        } else {
                                                            TeacherItem item = new TeacherItem();
                                                            item.headUrl = teacherHeadUrl;
                                                            item.teacherId = teacherId;
                                                            item.name = teacherName;
                                                            intent.putSerializable("teacher", item);
                                                            intent.putBoolean("direct_back", false);
                                                            intent.putInt("course_id", courseId);
                                                            intent.putString("course_name", courseName);
                                                            intent.putInt("model_id", teachMode);

                                                            TerminalActivity.start(getActivity(),
                                                                    AddCourseOrderFragment.class,
                                                                    intent);
                                                        }
                                                    }
                                                    // 跳转之后销毁约课详情页
                                                    AppInfo.getUiHandler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Finishes the host 500 ms later. This is scheduled
                                                            // whenever checkResult passes, even when data was
                                                            // missing and no screen was opened. isAdded guards
                                                            // the getActivity call in case the fragment has left
                                                            // in the meantime.
                                                            if (!isAdded()) {
                                                                return;
                                                            }
                                                            getActivity().finish();
                                                        }
                                                    }, 500);

                                                }
                                            }
                                        }
                                    });

                                }
                            });

                            mCommentButton.setVisibility(View.GONE);
                            // The request is asynchronous, so the text and listener set below are
                            // already in place when its reply makes the button visible.
                            loadPurchaseInfo();
                            mCommentButton.setText(R.string.remark_course);

                            mCommentButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle args = new Bundle();
                                    args.putLong("teacher_id", teacherId);
                                    // 课程购买ID
                                    args.putLong("course_purchase_id", purchaseStuId);
                                    // For example, courseName "Math" with totalTime 10 gives
                                    // "Math-" followed by total_class_hours formatted with 10.
                                    args.putString("comment_type_content", courseName + "-" + getString(R.string.total_class_hours, totalTime));
                                    args.putInt("type", 10);
                                    TerminalActivity.start(getActivity(), CommentFragment.class, args);
                                }
                            });
                            break;

                        // Paid and awaiting confirmation, so no buttons appear, only payDesc in
                        // mPayMoney. onActivityResult also lands here after an online payment.
                        case PAY_SUCCESS_WAIT_CONFIRM:
                            mCourseStatus.setTextColor(getResources().getColor(R.color.course_status_finish));
                            mPayMoney.setVisibility(View.VISIBLE);
                            mPayMoneyText.setText(payDesc);

                            break;

                        // Cancelled and refused appointments only change the status color, and no
                        // buttons remain.
                        case CANCEL:
                            mCourseStatus.setTextColor(getResources().getColor(R.color.course_status_finish));
                            break;
                        case REFUSED:
                            mCourseStatus.setTextColor(getResources().getColor(R.color.course_status_finish));
                            break;
                        // The student's own cancel request is pending. Up withdraws it with
                        // STUDENT_UNDO_APPLY_CANCEL and names WAIT_FOR_CLASS as the target.
                        // STUDENT_CANCEL_WAIT_CONFIRM below offers the same action.
                        case CONFLICT_STUDENT_APPLY_CANCEL:
                            mCourseStatus.setTextColor(getResources().getColor(R.color.course_status_waiting));
                            mShowPayMoneyText.setVisibility(View.VISIBLE);

                            mUpButton.setText(R.string.cancel_cancel_appointment);
                            mUpButton.setVisibility(View.VISIBLE);
                            mUpButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    final TeachDialog diag = new TeachDialog.Builder(getActivity()).setMessage(R.string.cancel_cancel_appointment_tip).create();
                                    diag.setPositiveButton(getActivity().getResources().getString(R.string.abandon_appointment_ok),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    diag.dismiss();
                                                    changeAppointment(
                                                            ChangeAppointmentOperation.STUDENT_UNDO_APPLY_CANCEL.getCode(),
                                                            AppointmentStatus.WAIT_FOR_CLASS.ordinal());
                                                }
                                            });
                                    diag.setNegativeButton(getActivity().getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    diag.show();

                                }
                            });

                            break;
                        // The up button agrees to cancel with STUDENT_AGREE_CANCEL_APPOINTMENT,
                        // with CANCEL as the target.
                        case CONFLICT_TEACHER_APPLY_CANCEL:
                            mCourseStatus.setTextColor(getResources().getColor(R.color.course_status_waiting));
                            mShowPayMoneyText.setVisibility(View.VISIBLE);

                            mUpButton.setText(R.string.agree_cancel_appointment);
                            mUpButton.setVisibility(View.VISIBLE);
                            mUpButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final TeachDialog diag = new TeachDialog.Builder(getActivity()).setMessage(R.string.agree_cancel_appointment_tip).create();
                                    diag.setPositiveButton(getActivity().getResources().getString(R.string.abandon_appointment_ok),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    diag.dismiss();
                                                    changeAppointment(
                                                            ChangeAppointmentOperation.STUDENT_AGREE_CANCEL_APPOINTMENT.getCode(),
                                                            AppointmentStatus.CANCEL.ordinal());
                                                }
                                            });
                                    diag.setNegativeButton(getActivity().getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    diag.show();
                                }
                            });

                            break;
                        case STUDENT_CANCEL_WAIT_CONFIRM:
                            mCourseStatus.setTextColor(getResources().getColor(R.color.course_status_waiting));
                            mShowPayMoneyText.setVisibility(View.VISIBLE);

                            mUpButton.setText(R.string.cancel_cancel_appointment);
                            mUpButton.setVisibility(View.VISIBLE);
                            mUpButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final TeachDialog diag = new TeachDialog.Builder(getActivity()).setMessage(R.string.cancel_cancel_appointment_tip).create();
                                    diag.setPositiveButton(getActivity().getResources().getString(R.string.abandon_appointment_ok),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    diag.dismiss();
                                                    changeAppointment(
                                                            ChangeAppointmentOperation.STUDENT_UNDO_APPLY_CANCEL.getCode(),
                                                            AppointmentStatus.WAIT_FOR_CLASS.ordinal());
                                                }
                                            });
                                    diag.setNegativeButton(getActivity().getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    diag.show();

                                }
                            });

                            break;
                        // Both answers to a cancel request. Down refuses with
                        // CONFLICT_TEACHER_APPLY_CANCEL as the target, and up agrees with CANCEL
                        // as the target.
                        case TEACHER_CANCEL_WAIT_CONFIRM:
                            mCourseStatus.setTextColor(getResources().getColor(R.color.course_status_waiting));
                            mShowPayMoneyText.setVisibility(View.VISIBLE);

                            mDownButton.setText(R.string.refuse_cancel_cancel_appointment);
                            mDownButton.setVisibility(View.VISIBLE);
                            mDownButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final TeachDialog diag = new TeachDialog.Builder(getActivity()).setMessage(R.string.not_agree_cancel_appointment_tip).create();
                                    diag.setPositiveButton(getActivity().getResources().getString(R.string.abandon_appointment_ok),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    diag.dismiss();
                                                    changeAppointment(
                                                            ChangeAppointmentOperation.STUDENT_NOT_AGREE_CANCEL_APPOINTMENT.getCode(),
                                                            AppointmentStatus.CONFLICT_TEACHER_APPLY_CANCEL.ordinal());
                                                }
                                            });
                                    diag.setNegativeButton(getActivity().getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    diag.show();

                                }
                            });

                            mUpButton.setText(R.string.agree_cancel_appointment);
                            mUpButton.setVisibility(View.VISIBLE);
                            mUpButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    final TeachDialog diag = new TeachDialog.Builder(getActivity()).setMessage(R.string.agree_cancel_appointment_tip).create();
                                    diag.setPositiveButton(getActivity().getResources().getString(R.string.abandon_appointment_ok),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    diag.dismiss();
                                                    changeAppointment(
                                                            ChangeAppointmentOperation.STUDENT_AGREE_CANCEL_APPOINTMENT.getCode(),
                                                            AppointmentStatus.CANCEL.ordinal());
                                                }
                                            });
                                    diag.setNegativeButton(getActivity().getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    diag.show();


                                }
                            });
                            break;

                        // The student answers a booking. Down refuses with CANCEL as the target,
                        // and up opens StudentConfirmDialog, whose confirm compares the lesson
                        // balance with the duration first.
                        case WAIT_ACCEPT:
                            mCourseStatus.setTextColor(getResources().getColor(R.color.course_status_waiting));
                            mShowPayMoneyText.setVisibility(View.VISIBLE);
                            mDownButton.setText(R.string.refuse_appointment);
                            mDownButton.setVisibility(View.VISIBLE);
                            mDownButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    final TeachDialog diag = new TeachDialog.Builder(getActivity()).setMessage(R.string.refuse_appointment_tip).create();
                                    diag.setPositiveButton(getActivity().getResources().getString(R.string.abandon_appointment_ok),
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    diag.dismiss();
                                                    changeAppointment(
                                                            ChangeAppointmentOperation.STUDENT_REFUSE_APPOINTMENT.getCode(),
                                                            AppointmentStatus.CANCEL.ordinal());
                                                }
                                            });
                                    diag.setNegativeButton(getActivity().getResources().getString(R.string.cancel), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    diag.show();

                                }
                            });

                            mUpButton.setText(R.string.agree_appointment);
                            mUpButton.setVisibility(View.VISIBLE);
                            mUpButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    final StudentConfirmDialog diag = new StudentConfirmDialog(getActivity(), mDuration, courseId,
                                            teachMode, teacherHeadUrl, teacherId, teacherName);

                                    diag.setConfirmListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // When the balance is below the duration, for example
                                            // balance 1 and duration 2, the student is sent to buy
                                            // a package instead of agreeing. With enough balance
                                            // the agree request is sent.
                                            if (diag.balance < diag.duration) {
                                                // 课时不足
                                                TeacherItem item = new TeacherItem();
                                                item.headUrl = teacherHeadUrl;
                                                item.teacherId = teacherId;
                                                item.name = teacherName;
                                                Bundle intent = new Bundle();
                                                intent.putSerializable("teacher", item);
                                                intent.putBoolean("direct_back", true);
                                                intent.putInt("course_id", courseId);
                                                intent.putInt("model_id", teachMode);

                                                TerminalActivity.start(getActivity(),
                                                        BuyCoursePackageFragment.class,
                                                        intent);


                                            } else {
                                                changeAppointment(
                                                        ChangeAppointmentOperation.STUDENT_AGREE_APPOINTMENT.getCode(),
                                                        AppointmentStatus.WAIT_FOR_CLASS.ordinal());
                                            }

                                            // Dismissed after either branch, so the dialog closes
                                            // whether or not a request was sent.
                                            diag.dismiss();
                                        }
                                    });
                                    diag.show();

                                }
                            });

                            break;

                        default:
                            break;
                    }
                }
            }
        });
    }

    /**
     * Shared by every confirm action. operationCode goes to the server, and changeStatus is only
     * handed on to postAppointmentEvent. A failed reply dismisses the dialog but posts no event
     * and leaves the screen as it is. Success reloads, so showStatusActions reflects the server's
     * new status.
     */
    private void changeAppointment(final String operationCode, final int changeStatus)
    {
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.changeAppointment(this.appointmentId, operationCode,
                new INetResponse() {
                    @Override
                    public void onResponse(INetRequest req, JsonValue response) {
                        Methods.dismissDialog(getActivity(), AppointmentDetailFragment.this.dialog);
                        if (response instanceof JsonObject
                                && ServiceError.checkResult((JsonObject) response)) {
                            // The event is posted before the reload request starts, and the reload
                            // then redraws this screen from the server's status.
                            postAppointmentEvent(operationCode, changeStatus);
                            loadAppointmentDetail();
                        }
                    }
                });
    }

    /**
     * 修改约课信息后，事件通知
     */
    final void postAppointmentEvent(String operationCode, int changeStatus) {

        // 更新约课列表
        AppointmentEvent evt = new AppointmentEvent();
        // AppointmentDetailV4Fragment decides whether this change is a refused cancel. Only then
        // is the appointment removed locally and the event filled with selectedIndex 3 and this
        // appointment's id. The event is posted in every case, with default fields otherwise.
        if (AppointmentDetailV4Fragment.isRefuseCancel(operationCode, changeStatus)) {
            AppointmentDetailV4Fragment.deleteAppointmentLocally(appointmentId);

            evt.selectedIndex = 3;
            evt.eventId = appointmentId;
        }
        EventBus.getDefault().post(evt);
    }

    /**
     * Copies the fields into the views on the UI handler, then calls showStatusActions. That call
     * posts its own runnable, so the action buttons update one handler turn after the text.
     */
    final void bindDetailViews()
    {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run()
            {
                // A reply can arrive after the fragment has left its activity. Returning here
                // avoids calling getString and getResources on a detached fragment, which would
                // throw.
                if (!isAdded()) {
                    return;
                }
                LoadOptions options = new LoadOptions();
                options.stubImage = R.drawable.default_head;
                options.imageOnFail = R.drawable.default_head;

                // default_head is shown while the image loads and when the load fails.
                mTeacherHead.loadImage(teacherHeadUrl, options, null);
                mTeacherHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that isFastDoubleClick reports are ignored.
                        if (!ClickUtil.isFastDoubleClick()) {
                            TeacherDetailInformationFragment.start(getActivity(), teacherId);
                        }
                    }
                });
                mTeacherName.setText(teacherName);
                mAppointTime.setText(timeText);

                // 上课时长
                if (newDuration > 0) {
                    durationText = getString(R.string.total_class_hours,
                            newDuration);
                } else {
                    durationText = getString(R.string.total_class_hours,
                            mDuration);
                }
                mAppointHour.setText(durationText);

                mCourseSubject.setText(courseName);
                mCourseStyle.setText(teachModeDesc);
                mStudyAddress.setText(location);
                mRemark.setText(additionalText);

                mCourseStatus.setText(appointStatusDesc);
                // The server value is shifted down by one to index AppointmentStatus. Status 0
                // becomes -1, which falls outside showStatusActions' range and leaves no buttons.
                showStatusActions(status - 1);

                // A negative cost leaves the price text as it was. For example, 120.5 goes through
                // Methods.formatDecimal into payment_price.
                if (appointmentCost >= 0) {
                    mShowPayMoneyText.setText(getString(R.string.payment_price, Methods.formatDecimal(appointmentCost)));
                }
            }
        });
    }

    @Override
    public View createLeftView(Context context, ViewGroup root)
    {
        ImageView leftBack = TitleBarUtils.getLeftBackView(context);
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });

        return leftBack;
    }

    @Override
    public void onLeftViewDetached(ViewGroup root)
    {
    }

    @Override
    public View createTitleView(Context context, ViewGroup root)
    {
        TextView tv = TitleBarUtils.getTitleView(context);
        tv.setText(R.string.title_course_detail_fragment);

        return tv;
    }

    @Override
    public void onTitleViewDetached(ViewGroup root)
    {
    }

    @Override
    public View createRightView(Context context, ViewGroup root)
    {
        // Customer-service text in the right slot. A tap opens a list built from
        // R.array.studentCallService.
        TextView btRight = TitleBarUtils
                .getRightTextView(
                        context,
                        getString(R.string.title_customer_service));
        btRight.setTextColor(getResources().getColor(
                        R.color.titlebar_txt_self_blue));
        btRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String[] items = getActivity().getResources()
                        .getStringArray(R.array.studentCallService);
                new TeachDialog.Builder(getActivity()).setItems(items,
                        new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView parent,
                                    View view, int position, long id) {
                                // Only position 0 has an action, which opens the dialer; the other
                                // items do nothing.
                                switch (position) {
                                    case 0:
                                        Intent intent = new Intent(
                                                Intent.ACTION_DIAL,
                                                Uri.parse("tel:4000000000"));
                                        // ACTION_DIAL only opens the dialer with the number filled
                                        // in and does not place the call. The flag starts it as a
                                        // new task.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        break;
                                }
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
            }
        });

        return btRight;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the code both pay-online buttons use. On RESULT_OK the buttons switch
        // to the paid state without a server round trip, and other results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            showStatusActions(AppointmentStatus.PAY_SUCCESS_WAIT_CONFIRM.ordinal());
        }
    }
}
