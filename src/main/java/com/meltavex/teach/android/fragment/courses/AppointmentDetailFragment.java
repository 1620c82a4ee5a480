/*
 * Shows one appointment's details to a student and offers the actions its current status allows.
 * onCreate reads appointId, and onCreateView binds the views and creates one shared loading
 * dialog. Each onResume or pull-to-refresh calls loadDetail, whose reply fills the fields and
 * posts refreshViews. refreshViews fills the text views and hands status minus one to
 * updateStatusButtons, which picks the buttons and their click handlers for that state. Confirmed
 * actions go through sendOperation, which on success posts an EventBus event and reloads the
 * details, so the screen is always redrawn from the server's answer.
 */
package com.meltavex.teach.android.fragment.courses;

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
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.message.MessagesNotificationManager;
import com.meltavex.teach.android.fragment.personal.CommentFragment;
import com.meltavex.teach.android.fragment.personal.addcourse.BuyCoursePackageFragment;
import com.meltavex.teach.android.fragment.teacher.OrderCourseFragment;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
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

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 预约详情
 */
public class AppointmentDetailFragment extends Fragment implements ITitleBar {
    
    @InjectView(R.id.teach_detail_tb)
    TitleBar mCourseDetailTb;

    @InjectView(R.id.teacher_head_image)
    RoundedImageView mTeacherHead;

    @InjectView(R.id.teacher_name_text)
    TextView mTeacherName;

    @InjectView(R.id.appoint_detail_gs_text)
    TextView mCourseSubject;

    @InjectView(R.id.appoint_detail_time_data_text)
    TextView mAppointTime;

    @InjectView(R.id.appoint_detail_hours_text)
    TextView mAppointHour;

    /**
     * Tapping this row hides it and reveals mMoreDetailLayout. No code in this class makes it
     * visible again, so the extra details stay open for the rest of this view's life.
     */
    @InjectView(R.id.appoint_detail_more_layout)
    LinearLayout mShowMoreLayout;

    @InjectView(R.id.appoint_detail_style_text)
    TextView mCourseStyle;

    @InjectView(R.id.appoint_detail_address_text)
    TextView mStudyAddress;

    @InjectView(R.id.appoint_detail_remark_text)
    TextView mRemark;

    @InjectView(R.id.appoint_detail_more_input_layout)
    LinearLayout mMoreDetailLayout;

    /**
     * Filled with payDesc only by the FINISH and PAY_SUCCESS_WAIT_CONFIRM cases of
     * updateStatusButtons; mPayMoney below is the container those cases make visible.
     */
    @InjectView(R.id.appoint_detail_pay_money_show_text)
    TextView mPayMoneyText;

    @InjectView(R.id.appoint_detail_pay_money)
    FrameLayout mPayMoney;

    // 状态描述
    @InjectView(R.id.appoint_detail_status_text)
    TextView mCourseStatus;

    // 支付金额
    @InjectView(R.id.appoint_detail_pay_money_text)
    TextView mShowPayMoneyText;

    // 上按钮
    @InjectView(R.id.appoint_detail_up)
    TextView mUpButton;

    // 下按钮
    @InjectView(R.id.appoint_detail_down)
    TextView mDownButton;

    // 评价按钮
    @InjectView(R.id.appoint_detail_comment)
    TextView mCommentButton;

    /**
     * Its pull gesture calls loadDetail, and stopRefresh ends the refresh indicator after every
     * detail reply, failed ones included.
     */
    @InjectView(R.id.app_desc_scollview)
    PullToRefreshScrollView mScollList;

    /**
     * Formats beginTime, read as milliseconds through new Date, as month, day, weekday and 24-hour
     * time. No Locale is passed, so the weekday word (pattern E) follows the device's default
     * locale.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("MM月dd号 E HH:mm");

    /**
     * Comes from the "appointId" argument; Bundle.getLong gives 0 when the key or the arguments
     * are missing. Every request in this class is made for this id.
     */
    long appointId;

    /**
     * Stays -1 until a detail reply arrives. refreshViews uses it for the hours label only when it
     * is above zero and otherwise falls back to mDuration.
     */
    int newDuring = -1;

    /**
     * The fields from teacherId to payDesc mirror the last detail reply: loadDetail overwrites
     * them together, and refreshViews and the button handlers read them later. A click handled
     * before the first reply sees zeros and nulls.
     */
    long teacherId;
    long beginTime;
    int mDuration;
    int courseId;
    String teacherHeadUrl;
    String teacherName;
    String timeText;
    String hourText;
    String courseName;
    int teachMode;
    String teachModeDesc;
    String location;
    String additional;
    String statusDesc;
    double appointmentCost;
    /**
     * Raw server value as received. refreshViews subtracts one to turn it into an
     * AppointmentStatus index.
     */
    int status;
    /**
     * Written by loadDetail and again by the FINISH re-book reply. There a value above zero leads
     * to booking again; zero or less leads to buying a package.
     */
    int packageRemains;
    int discount;
    String payDesc;

    /**
     * totalTime and purchaseStuId come from the purchase-info reply, written by loadPurchaseInfo
     * or by the FINISH re-book request. The comment button sends both, so they only hold real
     * values after one of those replies.
     */
    int totalTime;
    // purchaseStuId
    long purchaseStuId;
    /**
     * A value of 0 in the purchase-info reply makes loadPurchaseInfo show the comment button; any
     * other value leaves it hidden.
     */
    int commentFlag;

    /**
     * One loading dialog, created in onCreateView and shared by onResume, sendOperation and the
     * FINISH re-book request. Each of those shows it, and the matching reply callback dismisses
     * it.
     */
    Dialog dialog;

    /**
     * The generated injector calls this from its debounced listener. The change goes one way,
     * because the row that was tapped is now gone.
     */
    @OnClick(R.id.appoint_detail_more_layout)
    void onShowMoreClick() {
            mShowMoreLayout.setVisibility(View.GONE);
            mMoreDetailLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a zero-based AppointmentStatus index, not the raw server status. All the work runs in
     * a Runnable posted to the UI handler, so network callbacks may call this; the buttons change
     * only when that Runnable runs.
     */
    final void updateStatusButtons(final int status) {

        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {

                AppointmentStatus appointStatus;
                // Only these three views are reset on each call. mPayMoney keeps whatever visibility
                // an earlier call gave it; FINISH hides mCommentButton until loadPurchaseInfo shows
                // it. Each case below re-shows only its own controls and replaces their click
                // listeners.
                mUpButton.setVisibility(View.GONE);
                mDownButton.setVisibility(View.GONE);
                mShowPayMoneyText.setVisibility(View.GONE);

                // Values outside 0..13 return here, after the three views were already hidden. Such
                // a state shows no action buttons and no payment line, and keeps the previous status
                // color.
                if (status >= 0 && status <= 13) {
                    appointStatus = AppointmentStatus.values()[status];
                } else {
                    return;
                }
                switch (appointStatus) {
                    case WAIT_FOR_CLASS:
                        // The status color is given as a raw resource id here. CANCEL, REFUSED,
                        // FINISH and PAY_SUCCESS_WAIT_CONFIRM use this same id, while the other
                        // handled states use R.color.red.
                        mCourseStatus.setTextColor(getResources().getColor(2131165204));
                        mShowPayMoneyText.setVisibility(View.VISIBLE);

                        mDownButton.setText(R.string.cancel_course_btn);
                        mDownButton.setVisibility(View.VISIBLE);
                        // Each action in this switch asks first through a TeachDialog: only its
                        // positive button dismisses the dialog and calls sendOperation. The
                        // negative button's listener is empty in this class.
                        mDownButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                builder.setMessage(2131427590);
                                final TeachDialog dialog = builder.create();
                                dialog.setPositiveButton(getActivity().getResources().getString(R.string.tc_zhxz_title_text), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // The status passed is -1, so no expected state is named
                                        // for this request. It reaches
                                        // AppointmentDetailV4Fragment.isRemoveOperation as is.
                                        sendOperation(ChangeAppointmentOperation.STUDENT_APPLY_CANCEL_CLASS.getCode(), -1);
                                    }

                                });
                                dialog.setNegativeButton(getActivity().getResources().getString(R.string.tc_tag_cance_button), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }

                                });
                                dialog.show();
                            }
                        });
                        mUpButton.setText(2131427628);
                        mUpButton.setVisibility(View.VISIBLE);
                        mUpButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                builder.setMessage(2131427587);
                                final TeachDialog dialog = builder.create();
                                dialog.setPositiveButton(getActivity().getResources().getString(R.string.tc_zhxz_title_text), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // The second argument of sendOperation goes only into
                                        // postAppointmentEvent's removal check. The screen itself
                                        // is redrawn from the reload that follows a successful
                                        // reply.
                                        sendOperation(ChangeAppointmentOperation.STUDENT_APPLY_FINISH_CLASS.getCode(),
                                                AppointmentStatus.CLASS_OVER_WAIT_PAY.ordinal());
                                    }

                                });
                                dialog.setNegativeButton(getActivity().getResources().getString(R.string.tc_tag_cance_button), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }

                                });
                                dialog.show();
                            }
                        });
                        break;
                    case FINISH:
                        mCourseStatus.setTextColor(getResources().getColor(2131165204));
                        // Shows the paid-amount block filled with payDesc; the line with the
                        // formatted cost stays hidden in this state.
                        mPayMoney.setVisibility(View.VISIBLE);
                        mPayMoneyText.setText(payDesc);

                        mUpButton.setText(R.string.rllr_button_text);
                        mUpButton.setVisibility(View.VISIBLE);
                        // Re-book fetches purchase info first. When remainingSum is above zero,
                        // for example 3, it opens OrderCourseFragment with the teacher and course.
                        // At 0 or below it opens BuyCoursePackageFragment with direct_back false.
                        // Both paths then close this activity shortly after.
                        mUpButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Methods.showDialog(getActivity(), dialog);
                                ServiceProvider.getCoursePurchaseInfo(appointId, teacherId,
                                        new INetResponse() {

                                            @Override
                                            public void onResponse(
                                                    final INetRequest req,
                                                    final JsonValue jsonValue) {
                                                // Dismissed on every reply. A reply that is not a
                                                // JSON object, or that reports failure, leaves the
                                                // user on this screen with nothing opened.
                                                Methods.dismissDialog(getActivity(), dialog);

                                                if (jsonValue instanceof JsonObject) {
                                                    JsonObject jsonObject = (JsonObject) jsonValue;
                                                    if (ServiceError
                                                            .isSuccess(jsonObject)) {
                                                        JsonObject data = jsonObject.getJsonObject("data");
                                                        if (data != null) {
                                                            // Overwrites purchaseStuId, totalTime and
                                                            // packageRemains, the same fields that
                                                            // loadPurchaseInfo and the comment button use.
                                                            purchaseStuId = data.getNum("perchaseStuId");
                                                            totalTime = (int) data.getNum("totalTime");
                                                            packageRemains = (int) data.getNum("remainingSum");
                                                            Bundle bundle = new Bundle();
                                                            if (packageRemains > 0) {
                                                                bundle.putLong("teacher_id", teacherId);
                                                                bundle.putString("teacher_name", teacherName);
                                                                bundle.putString("teacher_head", teacherHeadUrl);                                 
                                                                bundle.putInt("model_id", teachMode); 
                                                                bundle.putInt("course_id", courseId);
                                                                TerminalActivity.startFragment(getActivity(), OrderCourseFragment.class, bundle);
                                                            } else {
                                                                TeacherItem teacherItem = new TeacherItem();
                                                                teacherItem.headUrl = teacherHeadUrl;
                                                                teacherItem.sessionId = teacherId;
                                                                teacherItem.name = teacherName;
                                                                bundle.putSerializable("teacher", teacherItem);
                                                                bundle.putBoolean("direct_back", false);
                                                                bundle.putInt("course_id", courseId);
                                                                bundle.putString("course_name", courseName);
                                                                bundle.putInt("model_id", teachMode);
                                                                TerminalActivity.startFragment(getActivity(), BuyCoursePackageFragment.class, bundle);
                                                            }
                                                        }
                                                        // Runs on every successful reply, even when data was
                                                        // missing, and finishes the host activity 500 ms
                                                        // later. The isAdded check skips this once the
                                                        // fragment is detached, when getActivity() could be
                                                        // null.
                                                        AppInfo.getUiHandler().postDelayed(new Runnable() {

                                                            @Override
                                                            public void run() {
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
                        // Hidden here and shown only by loadPurchaseInfo, whose UI post runs after
                        // this Runnable ends. The text and listener set just below are therefore
                        // in place before the button can appear.
                        mCommentButton.setVisibility(View.GONE);
                        loadPurchaseInfo();
                        mCommentButton.setText(R.string.app_comment);
                        mCommentButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                Bundle bundle = new Bundle();
                                bundle.putLong("teacher_id", teacherId);
                                bundle.putLong("course_purchase_id", purchaseStuId);
                                // The label is the course name, a dash and the hours text. For
                                // example, a course named Math with totalTime 2 gives "Math-"
                                // followed by lesson_hour_suffix formatted with 2.
                                bundle.putString("comment_type_content", courseName + "-" + getString(R.string.lesson_hour_suffix, totalTime));
                                bundle.putInt("type", 10);
                                TerminalActivity.startFragment(getActivity(), CommentFragment.class, bundle);
                            }
                        });
                        break;
                    // CANCEL and REFUSED only recolor the status text. Since the three views were
                    // hidden above, no action or payment line shows in these states.
                    case CANCEL:
                        mCourseStatus.setTextColor(getResources().getColor(2131165204));
                        break;

                    case STUDENT_CANCEL_WAIT_CONFIRM:
                        mCourseStatus.setTextColor(getResources().getColor(R.color.red));
                        mShowPayMoneyText.setVisibility(View.VISIBLE);
                        mUpButton.setText(R.string.btn_student_cancel_wait_teacher_confirm_cance);
                        mUpButton.setVisibility(View.VISIBLE);
                        // STUDENT_CANCEL_WAIT_CONFIRM and CONFLICT_STUDENT_APPLY_CANCEL offer the
                        // same single action, with the same message. It undoes the cancel request
                        // and names WAIT_FOR_CLASS as the expected state.
                        mUpButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                builder.setMessage(2131427606);
                                final TeachDialog dialog = builder.create();
                                dialog.setPositiveButton(getActivity().getResources().getString(R.string.tc_zhxz_title_text), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        sendOperation(ChangeAppointmentOperation.STUDENT_UNDO_APPLY_CANCEL.getCode(), AppointmentStatus.WAIT_FOR_CLASS.ordinal());
                                    }

                                });
                                dialog.setNegativeButton(getActivity().getResources().getString(R.string.tc_tag_cance_button), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }

                                });
                                dialog.show();
                            }
                        });
                        break;
                    case TEACHER_CANCEL_WAIT_CONFIRM:
                        mCourseStatus.setTextColor(getResources().getColor(R.color.red));
                        mShowPayMoneyText.setVisibility(View.VISIBLE);
                        // Two choices here. Refusing the teacher's cancel names
                        // CONFLICT_TEACHER_APPLY_CANCEL as the expected state, and agreeing names
                        // CANCEL. The CONFLICT_TEACHER_APPLY_CANCEL case below then offers only
                        // the agree button.
                        mDownButton.setText(R.string.btn_teacher_cancel_wait_student_confirm_not_cance);
                        mDownButton.setVisibility(View.VISIBLE);
                        mDownButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                builder.setMessage(2131427602);
                                final TeachDialog dialog = builder.create();
                                dialog.setPositiveButton(getActivity().getResources().getString(R.string.tc_zhxz_title_text), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        sendOperation(ChangeAppointmentOperation.STUDENT_NOT_AGREE_CANCEL_APPOINTMENT.getCode(), AppointmentStatus.CONFLICT_TEACHER_APPLY_CANCEL.ordinal());
                                    }

                                });
                                dialog.setNegativeButton(getActivity().getResources().getString(R.string.tc_tag_cance_button), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }

                                });
                                dialog.show();
                            }
                        });
                        mUpButton.setText(R.string.btn_teacher_cancel_wait_student_confirm_confirm);
                        mUpButton.setVisibility(View.VISIBLE);
                        mUpButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                builder.setMessage(2131427586);
                                final TeachDialog dialog = builder.create();
                                dialog.setPositiveButton(getActivity().getResources().getString(R.string.tc_zhxz_title_text), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        sendOperation(ChangeAppointmentOperation.STUDENT_AGREE_CANCEL_APPOINTMENT.getCode(),
                                                AppointmentStatus.CANCEL.ordinal());
                                    }

                                });
                                dialog.setNegativeButton(getActivity().getResources().getString(R.string.tc_tag_cance_button), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }

                                });
                                dialog.show();
                            }
                        });
                        break;
                    case CONFLICT_TEACHER_APPLY_CANCEL:
                        mCourseStatus.setTextColor(getResources().getColor(R.color.red));
                        mShowPayMoneyText.setVisibility(View.VISIBLE);
                        mUpButton.setText(R.string.btn_teacher_cancel_wait_student_confirm_confirm);
                        mUpButton.setVisibility(View.VISIBLE);
                        mUpButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                builder.setMessage(2131427586);
                                final TeachDialog dialog = builder.create();
                                dialog.setPositiveButton(getActivity().getResources().getString(R.string.tc_zhxz_title_text), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        sendOperation(ChangeAppointmentOperation.STUDENT_AGREE_CANCEL_APPOINTMENT.getCode(),
                                                AppointmentStatus.CANCEL.ordinal());
                                    }

                                });
                                dialog.setNegativeButton(getActivity().getResources().getString(R.string.tc_tag_cance_button), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }

                                });
                                dialog.show();
                            }
                        });
                        break;
                    case CONFLICT_STUDENT_APPLY_CANCEL:
                        mCourseStatus.setTextColor(getResources().getColor(R.color.red));
                        mShowPayMoneyText.setVisibility(View.VISIBLE);
                        mUpButton.setText(R.string.btn_student_cancel_wait_teacher_confirm_cance);
                        mUpButton.setVisibility(View.VISIBLE);
                        mUpButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                builder.setMessage(2131427606);
                                final TeachDialog dialog = builder.create();
                                dialog.setPositiveButton(getActivity().getResources().getString(R.string.tc_zhxz_title_text), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        sendOperation(ChangeAppointmentOperation.STUDENT_UNDO_APPLY_CANCEL.getCode(), AppointmentStatus.WAIT_FOR_CLASS.ordinal());
                                    }
                                });
                                dialog.setNegativeButton(getActivity().getResources().getString(R.string.tc_tag_cance_button), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                dialog.show();
                            }
                        });
                        break;
                    case CLASS_OVER_WAIT_PAY:
                        mCourseStatus.setTextColor(getResources().getColor(R.color.red));
                        mShowPayMoneyText.setVisibility(View.VISIBLE);

                        // Online payment opens PayAppointmentOnlineFragment for a result with
                        // isContinuePay false. The down button reports an offline transfer
                        // instead, naming PAY_SUCCESS_WAIT_CONFIRM as the expected state.
                        mUpButton.setText(R.string.student_card_pay);
                        mUpButton.setVisibility(View.VISIBLE);
                        mUpButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isContinuePay", false);
                                bundle.putLong("appointmentId", appointId);
                                bundle.putDouble("payCost", appointmentCost);
                                bundle.putLong("teacherId", teacherId);
                                bundle.putString("teacherName", teacherName);
                                bundle.putString("teacherHeadUrl", teacherHeadUrl);
                                bundle.putString("courseName", courseName);
                                bundle.putInt("during", mDuration);
                                bundle.putLong("time", beginTime);
                                bundle.putInt("discount", discount);
                                // Request code 1 must match the check in onActivityResult, which
                                // redraws the buttons when payment returns RESULT_OK.
                                TerminalActivity.startFragmentForResult(AppointmentDetailFragment.this, PayAppointmentOnlineFragment.class, bundle, 1);
                            }

                        });
                        mDownButton.setText(R.string.student_transfer_pay);
                        mDownButton.setVisibility(View.VISIBLE);
                        mDownButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                builder.setMessage(2131427599);
                                final TeachDialog dialog = builder.create();
                                dialog.setPositiveButton(getActivity().getResources().getString(R.string.tc_zhxz_title_text), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        sendOperation(ChangeAppointmentOperation.STUDENT_PAY_OFFLINE_SUCCESS.getCode(), AppointmentStatus.PAY_SUCCESS_WAIT_CONFIRM.ordinal());
                                    }

                                });
                                dialog.setNegativeButton(getActivity().getResources().getString(R.string.tc_tag_cance_button), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }

                                });
                                dialog.show();
                            }
                        });

                        break;
                    case REFUSED:
                        mCourseStatus.setTextColor(getResources().getColor(2131165204));
                        break;
                    case PAY_SUCCESS_WAIT_CONFIRM:
                        mCourseStatus.setTextColor(getResources().getColor(2131165204));
                        mPayMoney.setVisibility(View.VISIBLE);
                        mPayMoneyText.setText(payDesc);

                        break;
                    case PAY_ONLINE_NOT_FINISH:
                        mCourseStatus.setTextColor(getResources().getColor(R.color.red));
                        mShowPayMoneyText.setVisibility(View.VISIBLE);
                        // Reopens the same payment screen with isContinuePay true and the same
                        // arguments. The down button abandons online payment, naming
                        // PAY_SUCCESS_WAIT_CONFIRM as the expected state.
                        mUpButton.setText(R.string.btn_continue_pay_online);
                        mUpButton.setVisibility(View.VISIBLE);
                        mUpButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isContinuePay", true);
                                bundle.putLong("appointmentId", appointId);
                                bundle.putDouble("payCost", appointmentCost);
                                bundle.putLong("teacherId", teacherId);
                                bundle.putString("teacherName", teacherName);
                                bundle.putString("teacherHeadUrl", teacherHeadUrl);
                                bundle.putString("courseName", courseName);
                                bundle.putInt("during", mDuration);
                                bundle.putLong("time", beginTime);
                                bundle.putInt("discount", discount);
                                TerminalActivity.startFragmentForResult(AppointmentDetailFragment.this, PayAppointmentOnlineFragment.class, bundle, 1);
                            }
                        });

                        mDownButton.setText(R.string.btn_abondan_pay_online);
                        mDownButton.setVisibility(View.VISIBLE);
                        mDownButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                builder.setMessage(2131427585);
                                final TeachDialog dialog = builder.create();
                                dialog.setPositiveButton(getActivity().getResources().getString(R.string.tc_zhxz_title_text), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        sendOperation(ChangeAppointmentOperation.STUDENT_ABANDON_PAY_ONLINE.getCode(), AppointmentStatus.PAY_SUCCESS_WAIT_CONFIRM.ordinal());
                                    }

                                });
                                dialog.setNegativeButton(getActivity().getResources().getString(R.string.tc_tag_cance_button), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }

                                });
                                dialog.show();
                            }
                        });
                        break;
                    case WAIT_TEACHER_ACCEPT:
                        mCourseStatus.setTextColor(getResources().getColor(R.color.red));
                        mShowPayMoneyText.setVisibility(View.VISIBLE);
                        // Offers the same cancel request as WAIT_FOR_CLASS, with the same message
                        // and -1 as the status.
                        mDownButton.setText(R.string.cancel_course_btn);
                        mDownButton.setVisibility(View.VISIBLE);
                        mDownButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                builder.setMessage(2131427590);
                                final TeachDialog dialog = builder.create();
                                dialog.setPositiveButton(getActivity().getResources().getString(R.string.tc_zhxz_title_text), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        sendOperation(ChangeAppointmentOperation.STUDENT_APPLY_CANCEL_CLASS.getCode(), -1);
                                    }

                                });
                                dialog.setNegativeButton(getActivity().getResources().getString(R.string.tc_tag_cance_button), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }

                                });
                                dialog.show();
                            }
                        });
                        break;
                    case WAIT_ACCEPT:
                        mCourseStatus.setTextColor(getResources().getColor(R.color.red));
                        mShowPayMoneyText.setVisibility(View.VISIBLE);
                        // The student either refuses, which names CANCEL as the expected state, or
                        // accepts through StudentConfirmDialog below.
                        mDownButton.setText(2131428254);
                        mDownButton.setVisibility(View.VISIBLE);
                        mDownButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                                builder.setMessage(2131427601);
                                final TeachDialog dialog = builder.create();
                                dialog.setPositiveButton(getActivity().getResources().getString(R.string.tc_zhxz_title_text), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        sendOperation(ChangeAppointmentOperation.STUDENT_REFUSE_APPOINTMENT.getCode(),
                                                AppointmentStatus.CANCEL.ordinal());
                                    }

                                });
                                dialog.setNegativeButton(getActivity().getResources().getString(R.string.tc_tag_cance_button), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }

                                });
                                dialog.show();
                            }
                        });
                        mUpButton.setText(R.string.btn_teacher_accept);
                        mUpButton.setVisibility(View.VISIBLE);
                        mUpButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                final StudentConfirmDialog dialog = new StudentConfirmDialog(getActivity(), mDuration, courseId,
                                        teachMode, teacherHeadUrl, teacherId, teacherName);
                                dialog.setOkClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // If the dialog's balance is below its duration, for
                                        // example 1 against 2, the student is sent to the
                                        // personal.order package purchase screen with direct_back
                                        // true, and nothing is sent to the server. Otherwise
                                        // STUDENT_AGREE_APPOINTMENT is sent. The dialog closes in
                                        // both cases.
                                        if (dialog.balance < dialog.duration) {
                                            TeacherItem teacherItem = new TeacherItem();
                                            teacherItem.headUrl = teacherHeadUrl;
                                            teacherItem.sessionId = teacherId;
                                            teacherItem.name = teacherName;
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("teacher", teacherItem);
                                            bundle.putBoolean("direct_back", true);
                                            bundle.putInt("course_id", courseId);
                                            bundle.putInt("model_id", teachMode);
                                            TerminalActivity.startFragment(getActivity(), com.meltavex.teach.android.fragment.personal.order.BuyCoursePackageFragment.class, bundle);
                                        } else {
                                            sendOperation(ChangeAppointmentOperation.STUDENT_AGREE_APPOINTMENT.getCode(),
                                                    AppointmentStatus.WAIT_FOR_CLASS.ordinal());
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        });
                        break;
                    default:
                        break;
                }

            }
        });

       

    }

    /**
     * Shows the shared dialog and sends operation for appointId. A successful reply posts the
     * event and calls loadDetail, and loadDetail's reply redraws everything from the server. A
     * failed or non-object reply only dismisses the dialog, so the buttons stay as they were.
     */
    final void sendOperation(final String operation, final int status) {

        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.changeAppointmentStatus(appointId, operation,
                new INetResponse() {

                    @Override
                    public void onResponse(
                            final INetRequest req,
                            final JsonValue jsonValue) {
                        Methods.dismissDialog(getActivity(), dialog);

                        if (jsonValue instanceof JsonObject
                                && ServiceError
                                        .isSuccess((JsonObject) jsonValue)) {
                            postAppointmentEvent(operation, status);
                            loadDetail();
                        }
                    }
                });
    }

    /**
     * Posts an event on every call. Only when isRemoveOperation accepts the operation and status
     * pair does the event carry eventFlag 3 with appointId in eventTime, and only then is the
     * appointment removed through AppointmentDetailV4Fragment. Otherwise subscribers get an event
     * with AppointmentEvent's default field values.
     */
    final void postAppointmentEvent(String operation, int status) {

        AppointmentEvent event = new AppointmentEvent();
        if (AppointmentDetailV4Fragment.isRemoveOperation(operation, status)) {
            AppointmentDetailV4Fragment.removeAppointment(appointId);
            event.eventFlag = 3;
            event.eventTime = appointId;
        }

        EventBus.getDefault().post(event);
    }

    @Override
    public View getLeftView(Context context, ViewGroup group) {
        // Back icon for the title bar; it closes the whole host activity, not just this fragment.
        ImageView backView = TitleBarUtils.createIconView(context);
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                getActivity().finish();
            }
        });
        return backView;
    }

    @Override
    public void onLeftViewAdded(ViewGroup group) {
    }

    @Override
    public View getMiddleView(Context context, ViewGroup group) {
        TextView titleView = TitleBarUtils.createTitleTextView(context);
        titleView.setText(R.string.appount_detail_title);
        return titleView;
    }

    @Override
    public void onMiddleViewAdded(ViewGroup group) {
    }

    @Override
    public View getRightView(Context context, ViewGroup group) {
        // Title-bar text that opens a list from R.array.phone_call. Only position 0 acts: it
        // starts ACTION_DIAL, which opens the dialer with the number filled in and does not place
        // the call. Every other position does nothing.
        TextView phoneView = TitleBarUtils.createLeftTextView(context, getString(R.string.sale_phone_text));
        phoneView.setTextColor(getResources().getColor(R.color.bind_yx_text));
        phoneView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String[] charSequneces = getActivity().getResources().getStringArray(R.array.phone_call);
                new TeachDialog.Builder(getActivity()).setItems(charSequneces,  new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        switch (position) {
                            case 0:
                                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                }).setCancelable(false).create().show();
            }
        });
        return phoneView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1: 在线支付页面返回
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The ordinal is already zero-based, so it is passed without the minus one used in
            // refreshViews. Only the buttons and colors change here; the status text keeps its old
            // value until loadDetail runs again.
            updateStatusButtons(AppointmentStatus.PAY_SUCCESS_WAIT_CONFIRM.ordinal());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The arguments are read once here, before any view exists. Without them appointId stays
        // 0.
        Bundle bundle = getArguments();
        if (null != bundle) {
            readArguments(bundle);
        }
    }

    private void readArguments(Bundle bundle) {
        appointId = bundle.getLong("appointId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container. ButterKnife.inject must run before the title bar listener is set, because
        // mCourseDetailTb is null until then.
        View outView = inflater.inflate(R.layout.course_appoint_detail_layout, null);
        ButterKnife.inject(this, outView);
        mCourseDetailTb.setTitleBarListener(this);
        // Created here so that it exists before onResume first shows it; every later request
        // reuses this one instance.
        dialog = Methods.createLoadingDialog(getActivity(), "课程数据获取中...");

        return outView;
    }

    /**
     * Posted because it is called from loadDetail's network callback, and the refresh view must be
     * updated on the UI thread.
     */
    final void stopRefresh() {
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {

                mScollList.onRefreshComplete();
            }
        });
    }

    /**
     * 获取预约详情
     */
    final void loadDetail() {

        // Does not show the dialog itself: onResume and sendOperation show it first, and
        // pull-to-refresh relies on the list's own indicator. Every reply dismisses the dialog and
        // ends the refresh. Any successful reply calls refreshViews, even when data is missing, in
        // which case the old field values are redrawn.
        ServiceProvider.getAppointmentDetail(appointId,
                new INetResponse() {

                    @Override
                    public void onResponse(final INetRequest req,
                            final JsonValue jsonValue) {
                        Methods.dismissDialog(getActivity(), dialog);

                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (ServiceError.isSuccess(jsonObject)) {

                                JsonObject data = jsonObject.getJsonObject("data");
                                if (data != null) {
                                    teacherHeadUrl = data.getString("teacherHeadUrl");
                                    teacherName = data.getString("teacherName");
                                    teacherId = data.getNum("teacherId");
                                    beginTime = data.getNum("beginTime");
                                    // timeText is formatted here, when the reply arrives, so
                                    // refreshViews only copies a ready string.
                                    timeText = timeFormat.format(new Date(beginTime));
                                    mDuration = (int) data.getNum("during");
                                    courseId = (int) data.getNum("courseId");
                                    courseName = data.getString("courseName");
                                    teachMode = (int) data.getNum("teachMode");
                                    statusDesc = data.getString("appointStatusDesc");
                                    teachModeDesc = data.getString("teachModeDesc");
                                    location = data.getString("location");
                                    additional = data.getString("additional");
                                    status = (int) data.getNum("status");
                                    newDuring = (int) data.getNum("newDuring");
                                    packageRemains = (int) data.getNum("packageRemains");
                                    appointmentCost = data.getDouble("appointmentCost");
                                    discount = (int) data.getNum("discount");
                                    payDesc = data.getString("payDesc");
                                }
                                refreshViews();
                            }

                        }
                        stopRefresh();
                    }
                });
    }

    /**
     * 获取购课信息，未评价时显示评价按钮
     */
    final void loadPurchaseInfo() {

        // Only makes the comment button visible, never hides it; hiding is done by the FINISH case
        // before this call. A failed reply or a non-zero commentFlag leaves the button hidden.
        ServiceProvider.getCoursePurchaseInfo(appointId, teacherId, new INetResponse() {

            @Override
            public void onResponse(final INetRequest req, final JsonValue jsonValue) {

                if (jsonValue instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) jsonValue;
                    if (ServiceError.isSuccess(jsonObject)) {

                        JsonObject data = jsonObject.getJsonObject("data");
                        if (data != null) {
                            purchaseStuId = data.getNum("perchaseStuId");
                            totalTime = (int) data.getNum("totalTime");
                            commentFlag = (int) data.getNum("commentFlag");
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

    final void refreshViews() {
        // Posted, and skipped once the fragment is no longer added, because it is called from a
        // network callback that may arrive after the fragment is detached.
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                LoadOptions option = new LoadOptions();
                option.stubImage = R.drawable.short_image_default;
                option.imageOnFail = R.drawable.short_image_default;
                mTeacherHead.loadImage(teacherHeadUrl, option, null);
                mTeacherHead.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // ClickUtil.isFastClick filters out repeated taps, so a double tap opens
                        // the teacher's details once.
                        if (!ClickUtil.isFastClick()) {
                            TeacherDetailInformationFragment.startTeacherDetail(getActivity(), teacherId);
                        }
                    }
                });
                mTeacherName.setText(teacherName);
                mAppointTime.setText(timeText);
                // For example, newDuring 3 shows 3 hours even when mDuration is 2. A value of 0,
                // or the initial -1, falls back to mDuration.
                if (newDuring > 0) {
                    hourText = getString(R.string.lesson_hour_suffix, newDuring);
                } else {
                    hourText = getString(R.string.lesson_hour_suffix, mDuration);
                }
                mAppointHour.setText(hourText);
                mCourseSubject.setText(courseName);
                mCourseStyle.setText(teachModeDesc);
                mStudyAddress.setText(location);
                mRemark.setText(additional);
                mCourseStatus.setText(statusDesc);
                // The server value is shifted to a zero-based ordinal: status 1 selects
                // values()[0]. Status 0 gives -1, which updateStatusButtons rejects after hiding
                // the buttons.
                updateStatusButtons(status - 1);
                // A negative cost leaves the previous amount text in place. Whether the line shows
                // at all is still decided by updateStatusButtons, whose own post runs after this
                // Runnable.
                if (appointmentCost >= 0) {
                    mShowPayMoneyText.setText(getString(R.string.pay_show_sf_text, Methods.formatMoney(appointmentCost)));
                }
            }
        });

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Registered here because mScollList exists only after onCreateView has injected the
        // views.
        mScollList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshBase refreshView) {
                loadDetail();
            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from payment, comment or booking screens, so
        // the screen always shows the server's current state. It also clears any chat alert for
        // this appointment.
        Methods.showDialog(getActivity(), dialog);
        loadDetail();
        MessagesNotificationManager.getInstance().cancelChatAlert(appointId);
    }

}
