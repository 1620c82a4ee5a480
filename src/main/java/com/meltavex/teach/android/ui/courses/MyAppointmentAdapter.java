/*
 * Backs a list of a student's appointments. Each row shows the start time, duration, teacher
 * avatar and name, status text and course, plus one action button whose label and click behavior
 * depend on the appointment's type, status and version. getView recycles rows through a ViewHolder
 * and hands them to bindView, which fills the views and, for type 0 rows, passes the button to
 * updateOperateButton. Most button actions confirm through a TeachDialog and then call
 * requestChangeStatus, which chooses the version-0 or version-4 service call by model.version. A
 * single progress dialog is shown while a request runs and dismissed when its response arrives,
 * and each successful change is posted as an AppointmentEvent on the default EventBus.
 */
package com.meltavex.teach.android.ui.courses;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.module.AppointmentModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.order.BuyCoursePackageFragment;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.TeachDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Raw ArrayAdapter whose items are AppointmentModel objects, so every read through getItem needs a
 * cast.
 */
public class MyAppointmentAdapter extends ArrayAdapter{
    private LayoutInflater inflater;
    Context mContext;
    /**
     * Progress dialog shared by every request this adapter sends: it is built once in the
     * constructor and shown and dismissed around each network call. Confirmation dialogs declared
     * locally as dialog shadow this field, which is why some callbacks reach it as
     * MyAppointmentAdapter.this.dialog.
     */
    Dialog dialog;
    public MyAppointmentAdapter(Context context) {
        // ArrayAdapter's own getView is the only code that would use this layout id. Because
        // getView is overridden below, rows are inflated from the same layout there instead.
        super(context, R.layout.appointment_item_view);
        mContext = context;
        inflater = LayoutInflater.from(context);
        dialog = Methods.createDialog(mContext, "数据提交中...");
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift whenever items are added, sorted or removed.
        // appointId is the value that identifies an appointment.
        return position;
    }

    /**
     * Fills a row that may have been recycled for the item at position. For that reason it sets
     * the text, padding, visibility and click listeners on every call. Fields common to all rows
     * come first. Type 0 and type 1 then differ in what the style, course and third label show and
     * in how the action button is wired. Type 1 rows show the group-class icon and finish through
     * finishGroupClass.
     */
    private void bindView(ViewHolder holder, int position) {
        final AppointmentModel item = (AppointmentModel) getItem(position);

        // Formatters are created on each bind and use the device's default time zone, reading
        // beginTime as epoch milliseconds. The row text is the day as yyyy.MM.dd, then two spaces,
        // then the time as 24-hour HH:mm.
        SimpleDateFormat sDayFormat = new SimpleDateFormat("yyyy.MM.dd");
        SimpleDateFormat sTimeFormat = new SimpleDateFormat("HH:mm");
        String time = sDayFormat.format(new Date(item.beginTime)) + "  "
                + sTimeFormat.format(new Date(item.beginTime));

        holder.mTime.setText(time);
        // during is inserted into a format string. The group-class check further down treats each
        // unit of during as 45 minutes.
        holder.mCourseDuring.setText(mContext.getString(R.string.course_during_des, item.during));

        LoadOptions loadOptions = new LoadOptions();
        // avatar_default is shown both while the avatar loads and when loading fails.
        loadOptions.stubImage = R.drawable.avatar_default;
        loadOptions.failImage = R.drawable.avatar_default;
        holder.mTeacherHead.loadImage(item.teacherHeadUrl, loadOptions, null);
        holder.mTeacherHead.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The teacher detail page opens only when ClickUtil.isFastClick returns false, so
                // quick repeated taps are dropped.
                if (!ClickUtil.isFastClick()) {
                    TeacherDetailInformationFragment.start(mContext, item.appointTeacherId);
                }
            }
        });
        holder.mStatus.setText(item.appointmentStatusDesc);
        holder.mTeacherName.setText(item.appointTeacherName);

        holder.mItemContentLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The detail page is chosen first by type, then by version. Type 1 opens the group
                // detail page. Otherwise version 0 and version 4 each open their own detail
                // fragment, and any other version makes the tap do nothing. Each page receives the
                // id under the key appointId.
                Bundle bundle = new Bundle();
                bundle.putLong("appointId", item.appointId);
                if (item.type == 1) {
                    TerminalActivity.start(mContext, GroupAppointDetailFragment.class, bundle);
                } else {
                    if (item.version == 0) {
                        TerminalActivity.start(mContext, AppointmentDetailFragment.class, bundle);
                    } else if (item.version == 4) {
                        TerminalActivity.start(mContext, AppointmentDetailV4Fragment.class, bundle);
                    }
                }
            }
        });
        if (item.type == 0) {
            // Type 0 shows the teaching mode and the third-level course name. Its button is set
            // from the status in updateOperateButton.
            holder.mTeacherStyle.setText(item.teachModeDesc);
            holder.mAppointmentCourse.setText(item.thirdCourseName);
            holder.mAppoitItemThree.setText(mContext.getString(R.string.reply_time));
            holder.mGroupClassIv.setVisibility(View.GONE);
            updateOperateButton(holder, item);
        } else if (item.type == 1) {
            // Type 1 shows the address where type 0 shows the teaching mode, and joins the course
            // names as courseName-thirdCourseName. Its only action is confirming that the group
            // class has finished.
            holder.mTeacherStyle.setText(item.address);
            holder.mAppointmentCourse.setText(item.courseName + "-" + item.thirdCourseName);
            holder.mAppoitItemThree.setText(mContext.getString(R.string.open_classes));
            holder.mGroupClassIv.setVisibility(View.VISIBLE);
            holder.mOrderAppointment.setText(R.string.confirm_finish);
            holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    final TeachDialog.Builder builder = new TeachDialog.Builder(mContext);
                    builder.setTitle("是否确认上课结束？");
                    builder.setMessage("平台将本次上课费用支付给老师");
                    // This local dialog shadows the field of the same name, so the progress dialog
                    // is reached below as MyAppointmentAdapter.this.dialog.
                    final TeachDialog dialog = builder.create();
                    dialog.setPositiveButton(mContext.getResources().getString(R.string.confirm), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Methods.showDialog(mContext, MyAppointmentAdapter.this.dialog);
                            // Sends the appointment, group-class and begin-time ids. The progress
                            // dialog is dismissed before the result is checked, so it also closes
                            // on failure. Only a JsonObject that passes ServiceError.checkResult
                            // posts an AppointmentEvent, with selectedIndex 4.
                            ServiceProvider.finishGroupClass(item.appointId, item.groupClassId, item.beginTimeId, new INetResponse() {
                                @Override
                                public void onResponse(INetRequest req, JsonValue response) {
                                    Methods.dismissDialog(mContext, MyAppointmentAdapter.this.dialog);
                                    if (response instanceof JsonObject && ServiceError.checkResult((JsonObject) response)) {
                                        AppointmentEvent event = new AppointmentEvent();
                                        event.selectedIndex = 4;
                                        EventBus.getDefault().post(event);
                                    }
                                }
                            });
                        }
                    });
                    dialog.setNegativeButton(mContext.getResources().getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    dialog.show();
                }
            });
            // The button shows only once the class should have ended and status is 0. The end time
            // is beginTime plus during units of 45 minutes in milliseconds. For example, during 2
            // adds 2*45*60*1000 = 5,400,000 ms, so with a beginTime of T the button appears once
            // sysTime is at least T + 5,400,000. sysTime comes from the model, not from the device
            // clock.
            if ((item.beginTime + item.during * 45 * 60 * 1000) <= item.sysTime && item.status == 0) {
                // While the button shows, 68dp of right padding on the style and course views
                // leaves room beside it. The else branch clears that padding so a recycled row
                // does not keep it.
                holder.mTeacherStyle.setPadding(0, 0, AppMethods.dpToPx(68), 0);
                holder.mAppointmentCourse.setPadding(0, 0, AppMethods.dpToPx(68), 0);
                holder.mOrderAppointment.setVisibility(View.VISIBLE);
            } else {
                holder.mTeacherStyle.setPadding(0, 0, 0, 0);
                holder.mAppointmentCourse.setPadding(0, 0, 0, 0);
                holder.mOrderAppointment.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Sets the action button's label and click handler for a type 0 row from model.status. Status
     * codes are 1-based: code n selects AppointmentStatus.values()[n - 1], so status 1 maps to
     * ordinal 0. The button is made visible first so that a row recycled from a hidden-button item
     * shows it again. States with no action then hide it again.
     */
    private void updateOperateButton(ViewHolder holder, final AppointmentModel model) {
        // TextUtils.isEmpty is true for both null and an empty string, so in effect this replaces
        // a null description on the model itself with an empty one.
        if (TextUtils.isEmpty(model.appointmentStatusDesc)) {
            model.appointmentStatusDesc = "";
        }
        holder.mOrderAppointment.setVisibility(View.VISIBLE);
        // Codes below 1 or above 14 hide the button and return before the array lookup, so
        // values() is never indexed with 0 - 1 or with a negative value.
        if (model.status > 14 || model.status < 1) {
            holder.mOrderAppointment.setVisibility(View.GONE);
            return;
        }
        switch (AppointmentStatus.values()[model.status - 1]) {
            case WAIT_TEACHER_ACCEPT: // 等待老师接受预约
                holder.mOrderAppointment.setText(R.string.cancel);
                holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TeachDialog.Builder builder = new TeachDialog.Builder(mContext);
                        builder.setMessage(R.string.student_apply_cancel_confirm);
                        final TeachDialog dialog = builder.create();
                        dialog.setPositiveButton(mContext.getResources().getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // The status argument is -1 because status is never sent to the
                                // server. requestChangeStatus only passes it to isRefuseCancel to
                                // choose which event is posted on success.
                                requestChangeStatus(ChangeAppointmentOperation.STUDENT_APPLY_CANCEL_CLASS.getCode(), -1, model);
                            }
                        });
                        dialog.setNegativeButton(mContext.getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        dialog.show();
                    }
                });
                break;
            case WAIT_ACCEPT:
                holder.mOrderAppointment.setText(R.string.confirm_accept);
                holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Version 4 accepts at once. Version 0 first shows StudentConfirmDialog.
                        // Any other version does nothing.
                        if (model.version == 4) {
                            requestChangeStatus(ChangeAppointmentOperation.STUDENT_AGREE_APPOINTMENT.getCode(), AppointmentStatus.WAIT_FOR_CLASS.ordinal(), model);
                        } else if (model.version == 0) {
                            final StudentConfirmDialog dialog = new StudentConfirmDialog(mContext, model.during, model.courseId, model.modelId, model.teacherHeadUrl, model.appointTeacherId, model.appointTeacherName);
                            dialog.setConfirmListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // balance and duration are read from the dialog. When balance
                                    // is below duration, for example 1 against 2, the student is
                                    // sent to buy a course package for this teacher, course and
                                    // model instead of accepting, with direct_back set to true.
                                    // Otherwise the acceptance request is sent. The dialog is
                                    // dismissed on both paths.
                                    if (dialog.balance < dialog.duration) { // 余额不足, 跳转到课程包购买页面
                                        TeacherItem teacherItem = new TeacherItem();
                                        teacherItem.headUrl = model.teacherHeadUrl;
                                        teacherItem.teacherId = model.appointTeacherId;
                                        teacherItem.name = model.appointTeacherName;
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("teacher", teacherItem);
                                        bundle.putBoolean("direct_back", true);
                                        bundle.putInt("course_id", model.courseId);
                                        bundle.putInt("model_id", model.modelId);
                                        TerminalActivity.start(mContext, BuyCoursePackageFragment.class, bundle);

                                    } else {
                                        requestChangeStatus(ChangeAppointmentOperation.STUDENT_AGREE_APPOINTMENT.getCode(), AppointmentStatus.WAIT_FOR_CLASS.ordinal(), model);
                                    }
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }
                    }
                });
                break;
            case WAIT_FOR_CLASS: // 已预约待上课
                holder.mOrderAppointment.setText(R.string.confirm_finish);
                holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Versions 0 and 4 differ only in the dialog text and the operation code:
                        // version 4 uses the _V4 operation and also sets a title. Both pass
                        // FINISH's ordinal as the status.
                        if (model.version == 0) {
                            TeachDialog.Builder builder = new TeachDialog.Builder(mContext);
                            builder.setMessage(R.string.finish_class_confirm);
                            final TeachDialog dialog = builder.create();
                            dialog.setPositiveButton(mContext.getResources().getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    requestChangeStatus(ChangeAppointmentOperation.STUDENT_APPLY_FINISH_CLASS.getCode(), AppointmentStatus.FINISH.ordinal(), model);
                                }
                            });
                            dialog.setNegativeButton(mContext.getResources().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            dialog.show();
                        } else if (model.version == 4) {
                            TeachDialog.Builder builder = new TeachDialog.Builder(mContext);
                            builder.setTitle(R.string.finish_class_confirm);
                            builder.setMessage(R.string.finish_class_confirm_v4);
                            final TeachDialog dialog = builder.create();
                            dialog.setPositiveButton(mContext.getResources().getString(R.string.confirm), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    requestChangeStatus(ChangeAppointmentOperation.STUDENT_APPLY_FINISH_CLASS_V4.getCode(), AppointmentStatus.FINISH.ordinal(), model);
                                }
                            });
                            dialog.setNegativeButton(mContext.getResources().getString(R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                            dialog.show();
                        }
                    }
                });
                break;
            case FINISH:
            // Finished, refused, cancelled and paid-awaiting-confirmation states offer no action,
            // so the button is hidden and no new listener is set.
            case FINISH_V4: // 已完成
                holder.mOrderAppointment.setVisibility(View.GONE);
                break;
            case REFUSED: // 已拒绝
                holder.mOrderAppointment.setVisibility(View.GONE);
                break;
            case CANCEL: // 已取消
                holder.mOrderAppointment.setVisibility(View.GONE);
                break;
            case CLASS_OVER_WAIT_PAY: // 课程结束，待支付
                // Both payment states open PayAppointmentOnlineFragment with the same keys. Only
                // isContinuePay differs: false here and true for PAY_ONLINE_NOT_FINISH.
                holder.mOrderAppointment.setText(R.string.go_pay);
                holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isContinuePay", false);
                        bundle.putDouble("payCost", model.payCost);
                        bundle.putLong("appointmentId", model.appointId);
                        bundle.putLong("teacherId", model.appointTeacherId);
                        bundle.putString("teacherName", model.appointTeacherName);
                        bundle.putString("teacherHeadUrl", model.teacherHeadUrl);
                        bundle.putString("courseName", model.courseName);
                        bundle.putInt("during", model.during);
                        bundle.putLong("time", model.beginTime);
                        bundle.putInt("discount", model.discount);
                        TerminalActivity.start(mContext, PayAppointmentOnlineFragment.class, bundle);
                    }
                });
                break;
            case PAY_ONLINE_NOT_FINISH: // 在线支付未完成
                holder.mOrderAppointment.setText(R.string.action_pay);
                holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isContinuePay", true);
                        bundle.putLong("appointmentId", model.appointId);
                        bundle.putDouble("payCost", model.payCost);
                        bundle.putLong("teacherId", model.appointTeacherId);
                        bundle.putString("teacherName", model.appointTeacherName);
                        bundle.putString("teacherHeadUrl", model.teacherHeadUrl);
                        bundle.putString("courseName", model.courseName);
                        bundle.putInt("during", model.during);
                        bundle.putLong("time", model.beginTime);
                        bundle.putInt("discount", model.discount);
                        TerminalActivity.start(mContext, PayAppointmentOnlineFragment.class, bundle);
                    }
                });
                break;
            case TEACHER_CANCEL_WAIT_CONFIRM: // 老师申请取消，待确认
                // This flow and the CONFLICT_TEACHER_APPLY_CANCEL flow run the same dialog and
                // request. Both agree to the teacher's cancellation with
                // STUDENT_AGREE_CANCEL_APPOINTMENT and CANCEL's ordinal; only the button label
                // differs.
                holder.mOrderAppointment.setText(R.string.confirm_accept);
                holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TeachDialog.Builder builder = new TeachDialog.Builder(mContext);
                        builder.setMessage(R.string.teacher_apply_cancel_confirm2);
                        final TeachDialog dialog = builder.create();
                        dialog.setPositiveButton(mContext.getResources().getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                requestChangeStatus(ChangeAppointmentOperation.STUDENT_AGREE_CANCEL_APPOINTMENT.getCode(), AppointmentStatus.CANCEL.ordinal(), model);
                            }
                        });
                        dialog.setNegativeButton(mContext.getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        dialog.show();
                    }
                });
                break;
            case STUDENT_CANCEL_WAIT_CONFIRM: // 学生申请取消，待确认
                // This flow and the CONFLICT_STUDENT_APPLY_CANCEL flow are identical. Confirming
                // withdraws the student's own cancel request with STUDENT_UNDO_APPLY_CANCEL and
                // WAIT_FOR_CLASS's ordinal.
                holder.mOrderAppointment.setText(R.string.waiting_for_apply_cancel);
                holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TeachDialog.Builder builder = new TeachDialog.Builder(mContext);
                        builder.setMessage(R.string.student_cancel_wait_teacher_confirm);
                        final TeachDialog dialog = builder.create();
                        dialog.setPositiveButton(mContext.getResources().getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                requestChangeStatus(ChangeAppointmentOperation.STUDENT_UNDO_APPLY_CANCEL.getCode(), AppointmentStatus.WAIT_FOR_CLASS.ordinal(), model);
                            }
                        });
                        dialog.setNegativeButton(mContext.getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        dialog.show();
                    }
                });
                break;
            case CONFLICT_TEACHER_APPLY_CANCEL: // 冲突-老师申请取消
                holder.mOrderAppointment.setText(R.string.agree_cancel);
                holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TeachDialog.Builder builder = new TeachDialog.Builder(mContext);
                        builder.setMessage(R.string.teacher_apply_cancel_confirm2);
                        final TeachDialog dialog = builder.create();
                        dialog.setPositiveButton(mContext.getResources().getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                requestChangeStatus(ChangeAppointmentOperation.STUDENT_AGREE_CANCEL_APPOINTMENT.getCode(), AppointmentStatus.CANCEL.ordinal(), model);
                            }
                        });
                        dialog.setNegativeButton(mContext.getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        dialog.show();
                    }
                });
                break;
            case CONFLICT_STUDENT_APPLY_CANCEL: // 冲突-学生申请取消
                holder.mOrderAppointment.setText(R.string.waiting_for_apply_cancel);
                holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        TeachDialog.Builder builder = new TeachDialog.Builder(mContext);
                        builder.setMessage(R.string.student_cancel_wait_teacher_confirm);
                        final TeachDialog dialog = builder.create();
                        dialog.setPositiveButton(mContext.getResources().getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                requestChangeStatus(ChangeAppointmentOperation.STUDENT_UNDO_APPLY_CANCEL.getCode(), AppointmentStatus.WAIT_FOR_CLASS.ordinal(), model);
                            }
                        });
                        dialog.setNegativeButton(mContext.getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        dialog.show();
                    }
                });
                break;
            case PAY_SUCCESS_WAIT_CONFIRM: // 支付成功，待确认
                holder.mOrderAppointment.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Sends operationType for model.appointId to the version-0 or version-4 endpoint, chosen by
     * model.version. status is not sent; it only decides, together with operationType, which event
     * follows a success. The progress dialog is shown before the version branch.
     */
    final void requestChangeStatus(final String operationType, final int status, final AppointmentModel model) {
        Methods.showDialog(mContext, dialog);
        if (model.version == 0) {
            ServiceProvider.changeAppointment(model.appointId, operationType, new INetResponse() {
                @Override
                public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                    // Dismissed before the result is checked, so the progress dialog also closes
                    // on failure. A response that is not a JsonObject, or that fails
                    // ServiceError.checkResult, shows no toast and posts no event.
                    Methods.dismissDialog(mContext, dialog);
                    if (jsonValue instanceof JsonObject) {
                        if (ServiceError.checkResult((JsonObject) jsonValue)) {
                            AppMethods.showToast("操作成功");
                            // When isRefuseCancel holds, the appointment is first deleted locally,
                            // then the event carries selectedIndex 3 and the appointment id in
                            // eventId. Every other success posts selectedIndex 4 with no id.
                            AppointmentEvent event = new AppointmentEvent();
                            // 拒绝取消预约
                            if (AppointmentDetailV4Fragment.isRefuseCancel(operationType, status)) {
                                AppointmentDetailV4Fragment.deleteAppointmentLocally(model.appointId);
                                event.selectedIndex = 3;
                                event.eventId = model.appointId;
                            } else {
                                event.selectedIndex = 4;
                            }
                            EventBus.getDefault().post(event);
                        }
                    }
                }
            });
        } else if (model.version == 4) {
            // Handles the response exactly as the version-0 branch does; only the service call
            // differs.
            ServiceProvider.changeAppointmentV4(model.appointId, operationType, new INetResponse() {
                @Override
                public void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                    Methods.dismissDialog(mContext, dialog);
                    if (jsonValue instanceof JsonObject) {
                        if (ServiceError.checkResult((JsonObject) jsonValue)) {
                            AppMethods.showToast("操作成功");
                            AppointmentEvent event = new AppointmentEvent();
                            // 拒绝取消预约
                            if (AppointmentDetailV4Fragment.isRefuseCancel(operationType, status)) {
                                AppointmentDetailV4Fragment.deleteAppointmentLocally(model.appointId);
                                event.selectedIndex = 3;
                                event.eventId = model.appointId;
                            } else {
                                event.selectedIndex = 4;
                            }
                            EventBus.getDefault().post(event);
                        }
                    }
                }
            });
        }
    }

    /**
     * Appends the item and then re-sorts the whole list with AppointmentUtil.timeComparator, so
     * the new item ends up at its sorted position rather than at the end. ArrayAdapter.sort
     * notifies observers itself while notifyOnChange is on, which is its default.
     */
    public void addItem(AppointmentModel pojo) {
        add(pojo);
        sort(AppointmentUtil.timeComparator);
    }


    /**
     * Matches by appointId rather than by reference, so another object with the same id removes
     * the stored item. Only the first match is removed: the loop stops there, since remove shifts
     * the later indexes. When nothing matches, the list is left unchanged.
     */
    public void removeItem(AppointmentModel pojo) {
        for (int i = 0; i < getCount(); i++) {
            AppointmentModel it = (AppointmentModel) getItem(i);
            if (it.appointId == pojo.appointId) {
                remove(it);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Replaces the whole contents with list, in the caller's order; unlike addItem, no sort is
     * applied.
     */
    public void setItems(ArrayList<AppointmentModel> list) {
        clear();
        addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        // There is one row type, so every convertView was inflated from appointment_item_view and
        // carries a ViewHolder tag, which the cast in getView relies on.
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row reuses the holder stored in its tag. A new row is inflated without
        // attaching it to parent, gets a fresh holder and stores it as the tag. Both paths then go
        // through bindView, which resets the row's contents.
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.appointment_item_view, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        bindView(holder, position);
        return convertView;
    }

    /**
     * Keeps one row's views so they are looked up only once per inflated row. ButterKnife.inject
     * fills each annotated field from the matching id in appointment_item_view.
     */
    static class ViewHolder {
        @InjectView(R.id.iv_teacher_head)
        RoundedImageView mTeacherHead;
        @InjectView(R.id.tv_teacher_name)
        TextView mTeacherName;
        @InjectView(R.id.tv_time)
        TextView mTime;
        @InjectView(R.id.tv_course_during)
        TextView mCourseDuring;
        @InjectView(R.id.tv_appoint_course)
        TextView mAppointmentCourse;
        @InjectView(R.id.iv_teachstyle)
        TextView mTeacherStyle;
        @InjectView(R.id.tv_statue)
        TextView mStatus;
        @InjectView(R.id.btn_order_appointment)
        Button mOrderAppointment;
        @InjectView(R.id.item_content_layout)
        LinearLayout mItemContentLayout;
        @InjectView(R.id.appoit_item_three)
        TextView mAppoitItemThree;
        @InjectView(R.id.group_class_iv)
        ImageView mGroupClassIv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
