/*
 * Shows one appointment fetched from the server and offers the student the actions its status
 * allows. onCreate takes appointId from the arguments, and each onResume shows the loading dialog
 * and calls loadDetail. Its response fills the fields and posts showDetail to the UI handler,
 * which writes the views and hands status minus one to updateActionButtons to wire the up and down
 * buttons for that AppointmentStatus. Each action goes through requestOperation, which on success
 * posts an AppointmentEvent through handleOperationResult and reloads the detail. Response
 * callbacks write the shared fields and runnables on the UI handler read them, so the views show
 * whatever values the latest response left.
 */
package com.meltavex.teach.android.fragment.courses;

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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.AppointmentModel;
import com.meltavex.teach.android.fragment.message.MessagesNotificationManager;
import com.meltavex.teach.android.fragment.personal.CommentFragment;
import com.meltavex.teach.android.fragment.personal.addcourse.BuyCoursePackageFragment;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.fragment.teacher.detail.NewOrderCourseFragment;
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
 * Also acts as its own title bar listener: onCreateView registers it, and the three getters supply
 * a back icon, the title text and a call-us entry.
 */
public class AppointmentDetailV4Fragment extends Fragment implements ITitleBar {
    /**
     * These view fields are filled by ButterKnife.inject in onCreateView through the generated
     * injector and are null before that, so every use of them happens after the view is created.
     */
    @InjectView(R.id.titlebar)
    TitleBar mCourseDetailTb;

    @InjectView(R.id.teacher_head)
    RoundedImageView mTeacherHead;

    @InjectView(R.id.teacher_name)
    TextView mTeacherName;

    @InjectView(R.id.course_subject)
    TextView mCourseSubject;

    @InjectView(R.id.appoint_time)
    TextView mAppointTime;

    @InjectView(R.id.appoint_hour)
    TextView mAppointHour;

    @InjectView(R.id.course_style)
    TextView mCourseStyle;

    @InjectView(R.id.additonal_info)
    TextView mRemark;

    @InjectView(R.id.course_status)
    TextView mCourseStatus;

    @InjectView(R.id.up_button)
    TextView mUpButton;

    @InjectView(R.id.down_button)
    TextView mDownButton;

    @InjectView(R.id.comment_button)
    TextView mCommentButton;

    @InjectView(R.id.scoll_list)
    PullToRefreshScrollView mScollList;

    /**
     * Read from the "appointId" argument; Bundle.getLong gives 0 when the key is missing, and the
     * field also stays 0 when there are no arguments. Every request in this class and the chat
     * alert cancel use it.
     */
    private long appointId;
    /**
     * Filled by loadDetail from the response "data" object. A successful response without data
     * leaves the previous values in place, and showDetail still runs with them.
     */
    long teacherId;
    String teacherName;
    String teacherHead;
    long beginTime;
    String appointTime;
    int mDuration;
    String courseName;
    int teachMode;
    String teachModeDesc;
    String appointStatusDesc;
    String additional;
    /**
     * Raw status code from the server; showDetail subtracts one to get the AppointmentStatus
     * ordinal that picks the buttons.
     */
    int status;
    int packageRemains;
    double appointmentCost;
    int discount;
    String payDesc;
    /**
     * Written first by loadDetail from "perchaseId" and then by loadPurchaseInfo from
     * "perchaseStuId"; whichever response arrives last decides the id that the reorder and comment
     * actions send.
     */
    long perchaseId;
    /**
     * totalTime and commentFlag come only from loadPurchaseInfo and keep their default of 0 until
     * that response arrives.
     */
    int totalTime;
    int commentFlag;
    long courseId;

    /**
     * One loading dialog, created in onCreateView, shared by every request; each request shows it
     * first and its callback dismisses it.
     */
    Dialog dialog;

    /**
     * Formats beginTime as two-digit month and day, the abbreviated weekday and 24-hour time,
     * using the default locale and time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日 E HH:mm");

    /**
     * Removes the locally stored appointment through a BusinessDBEvent request. The finish
     * callback is empty, so the caller gets no result and no notice once the row is gone.
     */
    public static void deleteAppointment(final long appointmentId) {
        BusinessDBEvent.sendDbRequest(new BusinessDBRequest(null) {
            @Override
            public Object dbOperation(Object param) {
                // The row is looked up first so that deleteById only runs for an appointment that
                // exists locally.
                final AppointmentModel appointmentModel = AppointmentModel.getById(appointmentId);
                if (appointmentModel != null) {
                    AppointmentModel.deleteById(appointmentId);
                }
                return null;
            }

            @Override
            public void onDbOperationFinish(Object param, Object result) {
            }
        });
    }

    /**
     * Runs on the UI handler, so it can be called from response callbacks. Both buttons are hidden
     * first and only the ones the status needs are shown again, which stops a previous status's
     * buttons from staying visible. Listeners are replaced on each call, and statuses that no case
     * names show no buttons.
     */
    final void updateActionButtons(final int index) {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                mUpButton.setVisibility(View.GONE);
                mDownButton.setVisibility(View.GONE);
                // Indices below 0 or above 14 show no buttons.
                if (index < 0 || index > 14) {
                    return;
                }

                // The index is treated as an AppointmentStatus ordinal, so the order of that
                // enum's constants has to match the server's codes minus one.
                AppointmentStatus status = AppointmentStatus.values()[index];
                switch (status) {
                // The down button asks the server to cancel the class and the up button confirms
                // the class as finished, each only after the user confirms in a dialog.
                case WAIT_FOR_CLASS:
                    mDownButton.setText(R.string.fail_in_class);
                    mDownButton.setVisibility(View.VISIBLE);
                    mDownButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                            builder.setMessage(R.string.fail_in_class_notice);
                            final TeachDialog dialog = builder.create();
                            // The positive button, labelled with dialog_no, carries the action: it
                            // dismisses the dialog and then sends the request. The negative
                            // button's listener does nothing itself.
                            dialog.setPositiveButton(getActivity().getResources().getString(R.string.dialog_no), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // A new status of -1 matches no ordinal, so
                                    // handleOperationResult posts a plain event and keeps the
                                    // local record.
                                    requestOperation(ChangeAppointmentOperation.STUDENT_APPLY_CANCEL_CLASS.getCode(),
                                                     -1);
                                }
                            });
                            dialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });

                            dialog.show();
                        }
                    });

                    mUpButton.setText(R.string.in_class_ok);
                    mUpButton.setVisibility(View.VISIBLE);
                    mUpButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                            builder.setTitle(R.string.in_class_ok_message);
                            builder.setMessage(R.string.in_class_ok_ext_message);
                            final TeachDialog dialog = builder.create();
                            dialog.setPositiveButton(getActivity().getResources().getString(R.string.dialog_no), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // FINISH.ordinal() is passed only so handleOperationResult can
                                    // compare it; the status shown afterwards comes from the
                                    // reload.
                                    requestOperation(ChangeAppointmentOperation.STUDENT_APPLY_FINISH_CLASS_V4.getCode(),
                                                     AppointmentStatus.FINISH.ordinal());
                                }
                            });
                            dialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });

                            dialog.show();
                        }
                    });
                    break;
                // While waiting for the teacher to accept, only the cancel button is offered, with
                // the same dialog and request as WAIT_FOR_CLASS.
                case WAIT_TEACHER_ACCEPT:
                    mDownButton.setText(R.string.fail_in_class);
                    mDownButton.setVisibility(View.VISIBLE);
                    mDownButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                            builder.setMessage(R.string.fail_in_class_notice);
                            final TeachDialog dialog = builder.create();
                            dialog.setPositiveButton(getActivity().getResources().getString(R.string.dialog_no), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    requestOperation(ChangeAppointmentOperation.STUDENT_APPLY_CANCEL_CLASS.getCode(),
                                                     -1);
                                }
                            });
                            dialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });

                            dialog.show();
                        }
                    });
                    break;
                // Refusing sends STUDENT_REFUSE_APPOINTMENT with CANCEL, the one pair
                // isRefuseAppointment matches, so a successful refusal also deletes the local
                // appointment.
                case WAIT_ACCEPT:
                    mDownButton.setText(R.string.refuse_class);
                    mDownButton.setVisibility(View.VISIBLE);
                    mDownButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                            builder.setMessage(R.string.refuse_class_notice);
                            final TeachDialog dialog = builder.create();
                            dialog.setPositiveButton(getActivity().getResources().getString(R.string.dialog_no), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    requestOperation(ChangeAppointmentOperation.STUDENT_REFUSE_APPOINTMENT.getCode(),
                                                     AppointmentStatus.CANCEL.ordinal());
                                }
                            });
                            dialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });

                            dialog.show();
                        }
                    });

                    mUpButton.setText(R.string.accept_class);
                    mUpButton.setVisibility(View.VISIBLE);
                    mUpButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Accepting is sent straight away, without a confirmation dialog.
                            requestOperation(ChangeAppointmentOperation.STUDENT_AGREE_APPOINTMENT.getCode(),
                                             AppointmentStatus.WAIT_FOR_CLASS.ordinal());
                        }
                    });
                    break;
                // The student's own cancel request is pending, so only the button that withdraws
                // it is offered; the reload then shows the status returned by the server.
                case STUDENT_CANCEL_WAIT_CONFIRM:
                    mUpButton.setText(R.string.apply_cancel_cancel);
                    mUpButton.setVisibility(View.VISIBLE);
                    mUpButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                            builder.setMessage(R.string.apply_cancel_cancel_bottom);
                            final TeachDialog dialog = builder.create();
                            dialog.setPositiveButton(getActivity().getResources().getString(R.string.dialog_no), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    requestOperation(ChangeAppointmentOperation.STUDENT_UNDO_APPLY_CANCEL.getCode(),
                                                     AppointmentStatus.WAIT_FOR_CLASS.ordinal());
                                }
                            });
                            dialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });

                            dialog.show();
                        }
                    });

                    break;
                // The teacher asked to cancel: the down button rejects that request and the up
                // button agrees to it. Both confirm first, and agreeing passes CANCEL with a
                // different code, so the local record is kept.
                case TEACHER_CANCEL_WAIT_CONFIRM:
                    mDownButton.setText(R.string.refuse_teacher_cancel);
                    mDownButton.setVisibility(View.VISIBLE);
                    mDownButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                            builder.setMessage(R.string.refuse_teacher_cancel_bottom);
                            final TeachDialog dialog = builder.create();
                            dialog.setPositiveButton(getActivity().getResources().getString(R.string.dialog_no), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    requestOperation(ChangeAppointmentOperation.STUDENT_NOT_AGREE_CANCEL_APPOINTMENT.getCode(),
                                                     AppointmentStatus.CONFLICT_TEACHER_APPLY_CANCEL.ordinal());
                                }
                            });
                            dialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });

                            dialog.show();
                        }
                    });

                    mUpButton.setText(R.string.accept_teacher_cancel);
                    mUpButton.setVisibility(View.VISIBLE);
                    mUpButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
                            builder.setMessage(R.string.dialog_msg_agree_teacher_cancel);
                            final TeachDialog dialog = builder.create();
                            dialog.setPositiveButton(getActivity().getResources().getString(R.string.dialog_no), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    requestOperation(ChangeAppointmentOperation.STUDENT_AGREE_CANCEL_APPOINTMENT.getCode(),
                                                     AppointmentStatus.CANCEL.ordinal());
                                }
                            });
                            dialog.setNegativeButton(getActivity().getResources().getString(R.string.dialog_cancel),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });

                            dialog.show();
                        }
                    });

                    break;
                // A finished course offers ordering another class and, through loadPurchaseInfo,
                // possibly a comment button.
                case FINISH_V4:
                    mUpButton.setText(R.string.order_new_class);
                    mUpButton.setVisibility(View.VISIBLE);
                    mUpButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks how much time remains on the purchase with the current
                            // perchaseId, showing the loading dialog while waiting.
                            Methods.showDialog(getActivity(), dialog);
                            ServiceProvider.getPurchaseRemainTime(perchaseId, new INetResponse() {
                                @Override
                                public void response(INetRequest request, JsonValue response) {
                                    Methods.dismissDialog(getActivity(), dialog);
                                    if (!(response instanceof JsonObject)) {
                                        return;
                                    }
                                    JsonObject obj = (JsonObject) response;
                                    if (ServiceError.isSuccess(obj)) {
                                        JsonObject data = obj.getJsonObject("data");
                                        if (data != null) {
                                            Bundle fragmentBundle = new Bundle();
                                            // remainTime decides where to go. For example, 3 opens
                                            // NewOrderCourseFragment with extraDuration 3, while 0
                                            // or a negative value opens BuyCoursePackageFragment
                                            // to buy a new package. The value is read as a long
                                            // and cast to int.
                                            int extraDuration = (int) data.getLong("remainTime");
                                            if (extraDuration > 0) {
                                                fragmentBundle.putLong("teacher_id", teacherId);
                                                fragmentBundle.putString("teacher_head", teacherHead);
                                                fragmentBundle.putString("teacher_name", teacherName);
                                                // courseId is held as a long but passed on as an
                                                // int.
                                                fragmentBundle.putInt("course_id", (int) courseId);
                                                fragmentBundle.putString("course_name", courseName);
                                                fragmentBundle.putInt("model_id", teachMode);
                                                fragmentBundle.putString("model_name", teachModeDesc);
                                                fragmentBundle.putInt("extraDuration", extraDuration);
                                                fragmentBundle.putLong("perchase_id", perchaseId);

                                                TerminalActivity.startFragment(getActivity(), NewOrderCourseFragment.class,
                                                                   fragmentBundle);
                                            } else {
                                                TeacherItem teacher = new TeacherItem();
                                                teacher.headUrl = teacherHead;
                                                teacher.sessionId = teacherId;
                                                teacher.name = teacherName;
                                                fragmentBundle.putSerializable("teacher", teacher);
                                                fragmentBundle.putBoolean("direct_back", false);
                                                fragmentBundle.putInt("course_id", (int) courseId);
                                                fragmentBundle.putString("course_name", courseName);
                                                fragmentBundle.putInt("model_id", teachMode);
                                                TerminalActivity.startFragment(getActivity(), BuyCoursePackageFragment.class,
                                                                   fragmentBundle);
                                            }
                                            
                                        }
                                        // After any successful response, even one without data,
                                        // the host activity finishes 500 ms later so the newly
                                        // started fragment replaces this screen. A failed response
                                        // neither navigates nor finishes.
                                        AppInfo.getUiHandler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getActivity().finish();
                                            }
                                        }, 500);
                                    }
                                }
                            });
                        }
                    });

                    // Called on every render of this status, so each detail reload also refreshes
                    // the purchase info and the comment button.
                    loadPurchaseInfo();

                    // Only the text and listener are set here; the button becomes visible only
                    // when loadPurchaseInfo sees commentFlag 0.
                    mCommentButton.setText(R.string.comment_text);
                    mCommentButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle args = new Bundle();
                            args.putLong("teacher_id", teacherId);
                            args.putLong("course_purchase_id", perchaseId);
                            // The comment label is the course name, a dash and the class_times
                            // string formatted with totalTime, which is 0 if the purchase info has
                            // not arrived yet.
                            args.putString("comment_type_content", courseName + "-" 
                                    + getString(R.string.class_times, totalTime));
                            args.putInt("type", 10);
                            TerminalActivity.startFragment(getActivity(), CommentFragment.class, args);
                        }
                    });
                    break;
                }
            }
        });
    }

    /**
     * Sends the operation code for appointId; newStatus is not sent and is only handed on to
     * handleOperationResult. Any response dismisses the dialog, and a non-object or failed
     * response changes nothing else.
     */
    final void requestOperation(final String operation, final int newStatus) {
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.changeAppointmentStatus(appointId, operation, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                Methods.dismissDialog(getActivity(), dialog);
                if (!(response instanceof JsonObject)) {
                    return;
                }
                JsonObject obj = (JsonObject) response;
                if (ServiceError.isSuccess(obj)) {
                    handleOperationResult(operation, newStatus);
                    // The views are not changed locally; the reload shows the status the server
                    // now reports and rebuilds the buttons to match.
                    loadDetail();
                }
            }
        });

    }

    /**
     * Every successful operation posts an AppointmentEvent on the default EventBus. Only a refusal
     * also deletes the local appointment and sets eventFlag to 3 and eventTime to the appointment
     * id; other operations post the event with default fields.
     */
    final void handleOperationResult(String operation, int newStatus) {
        AppointmentEvent event = new AppointmentEvent();
        if (isRefuseAppointment(operation, newStatus)) {
            deleteAppointment(appointId);
            event.eventFlag = 3;
            event.eventTime = appointId;
        }

        EventBus.getDefault().post(event);
    }

    /**
     * Both parts must match: STUDENT_AGREE_CANCEL_APPOINTMENT also passes CANCEL, but its code
     * differs, so it returns false.
     */
    public static boolean isRefuseAppointment(String operation, int newStatus) {
        return operation.equals(ChangeAppointmentOperation.STUDENT_REFUSE_APPOINTMENT.getCode()) && 
                newStatus == AppointmentStatus.CANCEL.ordinal();
    }

    private void readArguments (Bundle args) {
        appointId = args.getLong("appointId");
    }

    /**
     * Posted to the UI handler because it is called from the detail response callback.
     */
    final void stopRefreshing() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                mScollList.onRefreshComplete();
            }
        });
    }

    /**
     * Called from onResume, pull-to-refresh and after each successful operation. Every response
     * dismisses the loading dialog and ends the refresh, even when it failed or the dialog was
     * never shown.
     */
    final void loadDetail() {
        ServiceProvider.getAppointmentDetail(appointId, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                Methods.dismissDialog(getActivity(), dialog);
                if (response instanceof JsonObject) {
                    JsonObject obj = (JsonObject) response;
                    if (ServiceError.isSuccess(obj)) {
                        JsonObject data = obj.getJsonObject("data");
                        if (data != null) {
                            teacherHead = data.getString("teacherHeadUrl");
                            teacherName = data.getString("teacherName");
                            teacherId = data.getLong("teacherId");
                            beginTime = data.getLong("beginTime");
                            // beginTime is treated as epoch milliseconds, since that is what the
                            // Date constructor takes.
                            appointTime = dateFormat.format(new Date(beginTime));
                            // Integer fields are read as long and narrowed to int.
                            mDuration = (int) data.getLong("during");
                            courseId = data.getLong("courseId");
                            courseName = data.getString("courseName");
                            teachMode = (int) data.getLong("teachMode");
                            appointStatusDesc = data.getString("appointStatusDesc");
                            teachModeDesc = data.getString("teachModeDesc");
                            additional = data.getString("additional");
                            status = (int) data.getLong("status");
                            packageRemains = (int) data.getLong("packageRemains");
                            appointmentCost = data.getDouble("appointmentCost");
                            discount = (int) data.getLong("discount");
                            payDesc = data.getString("payDesc");
                            perchaseId = data.getLong("perchaseId");
                        }

                        // Runs on every successful response, including one without data, in which
                        // case the old field values are shown again.
                        showDetail();
                    }
                }
                stopRefreshing();
            }
        });
    }

    /**
     * Sends appointId together with teacherId, so it depends on loadDetail having set teacherId;
     * here that holds because it is only reached through showDetail. Failed responses are ignored,
     * and this method only ever makes the comment button visible, never hides it.
     */
    final void loadPurchaseInfo() {
        ServiceProvider.getCoursePurchaseInfo(appointId, teacherId, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (!(response instanceof JsonObject)) {
                    return;
                }
                JsonObject obj = (JsonObject) response;
                if (ServiceError.isSuccess(obj)) {
                    JsonObject data = obj.getJsonObject("data");
                    if (data != null) {
                        // Replaces the perchaseId from the detail response; the reorder and
                        // comment actions use this value afterwards.
                        perchaseId = data.getLong("perchaseStuId");
                        totalTime = (int) data.getLong("totalTime");
                        commentFlag = (int) data.getLong("commentFlag");
                        if (commentFlag == 0) { // commentFlag 为 0 时显示评价按钮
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
        });
    }

    /**
     * Copies the fields into the views on the UI handler and then rebuilds the action buttons from
     * status.
     */
    final void showDetail() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                LoadOptions options = new LoadOptions();
                // The default head image is shown while loading and when the image fails to load.
                options.stubImage = R.drawable.common_default_head;
                options.imageOnFail = R.drawable.common_default_head;
                mTeacherHead.loadImage(teacherHead, options, null);
                mTeacherHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Repeated fast taps are dropped so the teacher detail screen does not
                        // open twice.
                        if (!ClickUtil.isFastDoubleClick()) {
                            TeacherDetailInformationFragment.startTeacherDetail(getActivity(), teacherId);
                        }
                    }
                });
                mTeacherName.setText(teacherName);
                mAppointTime.setText(appointTime);
                // The duration is shown as a bare number without a unit.
                mAppointHour.setText(String.valueOf(mDuration));
                mCourseSubject.setText(courseName);
                mCourseStyle.setText(teachModeDesc);
                mRemark.setText(additional);
                mCourseStatus.setText(appointStatusDesc);
                updateActionButtons(status - 1); // 状态码减一即 AppointmentStatus 的序号
            }
        });
    }

    /**
     * The back icon finishes the whole host activity, not just this fragment.
     */
    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        ImageView icon = TitleBarUtils.createIconView(context);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return icon;
    }

    @Override
    public void onLeftViewAttached(ViewGroup parent) {
    }

    /**
     * The title text is fixed and does not depend on the appointment.
     */
    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        TextView view = TitleBarUtils.createTitleTextView(context);
        view.setText(R.string.course_detail_title);
        return view;
    }

    @Override
    public void onMiddleViewAttached(ViewGroup parent) {
    }

    /**
     * Opens a non-cancelable list built from the call_phones array. Only the first item does
     * something: it opens the dialer with a fixed number, and ACTION_DIAL fills in the number
     * without placing the call. The other items do nothing.
     */
    @Override
    public View getRightView(Context context, ViewGroup parent) {
        TextView phone = TitleBarUtils.createLeftTextView(context, getString(R.string.call_us_text));
        phone.setTextColor(getResources().getColor(R.color.action_bar_text_color));
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] items = getActivity().getResources().getStringArray(R.array.call_phones);
                new TeachDialog.Builder(getActivity()).setItems(items,
                        new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        switch (i) {
                        case 0:
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:4000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            break;
                        }
                    }
                }).setCancelable(false).create().show();
            }
        });
        return phone;
    }

    /**
     * appointId must be known before onResume starts the first request, so it is read here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            readArguments(args);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_appointment_detail_v4,
                null);
        // Injection has to come first, because the next line already uses mCourseDetailTb and
        // every later method uses the other fields.
        ButterKnife.inject(this, view);

        mCourseDetailTb.setTitleBarListener(this);
        dialog = Methods.createLoadingDialog(getActivity(), "数据获取中...");
        return view;
    }

    /**
     * Reloads each time the fragment resumes, so the screen stays current after returning from the
     * order, package or comment screens. It also cancels any chat alert for this appointment.
     */
    @Override
    public void onResume() {
        super.onResume();
        Methods.showDialog(getActivity(), dialog);
        loadDetail();
        MessagesNotificationManager.getInstance().cancelChatAlert(appointId);
    }

    /**
     * Pull-to-refresh reloads without showing the loading dialog, and stopRefreshing in the
     * response ends the refresh indicator.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mScollList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                loadDetail();
            }
        });
    }
}
