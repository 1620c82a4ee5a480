/*
 * Renders appointment cards in a list and turns each card's action button into the next step of
 * that appointment's workflow. getView recycles rows through a ViewHolder and calls bindItemView,
 * which fills the card. For one-to-one lessons (type 0) it hands off to updateActionButton, which
 * picks a label and click action from the numeric status. Most actions first confirm through a
 * TeachDialog and then call sendOperation, which chooses the version 0 or version 4 service call
 * from the model and posts an AppointmentEvent on the default EventBus after a reply without
 * error. A single progress dialog created in the constructor is shared by every request the
 * adapter starts.
 */
package com.meltavex.teach.android.fragment.courses;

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
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.dao.module.AppointmentModel;
import com.meltavex.teach.android.fragment.personal.order.BuyCoursePackageFragment;
import com.meltavex.teach.android.fragment.teacher.TeacherItem;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.view.TeachDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Items are held untyped by the raw ArrayAdapter and every read casts them back to
 * AppointmentModel, so callers, including replaceAll, must supply only AppointmentModel objects.
 */
public class MyAppointmentAdapter extends ArrayAdapter {
  /**
   * Used for inflation, string lookup, building dialogs and starting fragments through
   * TerminalActivity.
   */
  Context mContext;
  private LayoutInflater inflater;
  /**
   * Shared progress dialog, shown while a request is pending and dismissed in its response
   * callback. Confirm dialogs inside the click handlers declare locals with the same name, which
   * is why those handlers reach this one through MyAppointmentAdapter.this.dialog.
   */
  Dialog dialog;

  public MyAppointmentAdapter(Context context) {
    super(context, R.layout.appointment_card_item);
    mContext = context;
    inflater = LayoutInflater.from(mContext);
    // Created once here rather than per request, so every request shows and dismisses this same
    // instance.
    dialog = Methods.createProgressDialog(mContext, "数据提交中...");
  }

  /**
   * Binds one row. Because rows are recycled, each branch sets visibility, padding, text and
   * listeners explicitly; any value left unset would still show what the previous appointment
   * bound into this row.
   */
  private void bindItemView(ViewHolder holder, int position) {
    final AppointmentModel model = (AppointmentModel)getItem(position);
    // SimpleDateFormat uses the default time zone, so startTime in epoch milliseconds is shown as
    // local time, as a date part and a time part separated by two spaces.
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd");
    SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
    String dateStr = sdfDate.format(new Date(model.startTime))
        + "  " + sdfTime.format(new Date(model.startTime));
    holder.mTime.setText(dateStr);
    holder.mCourseDuring.setText(
        mContext.getString(R.string.mycourse_minute, model.during));

    // The default head image serves both as the placeholder while loading and as the image shown
    // when the load fails.
    LoadOptions loadOption = new LoadOptions();
    loadOption.stubImage = R.drawable.common_default_head;
    loadOption.failImage = R.drawable.common_default_head;
    holder.mTeacherHead.loadImage(model.teacherHeadUrl, loadOption, null);
    holder.mTeacherHead.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // Drops a tap that follows the previous one too quickly, so the teacher detail screen is
        // not opened twice.
        if (ClickUtil.isFastDoubleClick()) {
          return;
        }
        TeacherDetailInformationFragment.startTeacherDetail(mContext, model.teacherId);
      }
    });
    holder.mStatus.setText(model.statusText);
    holder.mTeacherName.setText(model.teacherName);

    // Tapping the card body opens a detail screen keyed by the "appointId" argument. Group lessons
    // (type 1) always go to the group detail screen; others choose by version, and a version other
    // than 0 or 4 leaves the tap with no effect.
    holder.mItemContentLayout.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        Bundle args = new Bundle();
        args.putLong("appointId", model.appointmentId);
        // 判断是否为团课
        if (model.type == 1) {
          TerminalActivity.startFragment(mContext, GroupAppointDetailFragment.class,
              args);
        } else {
          if (model.version == 0) {
            TerminalActivity.startFragment(mContext,
                AppointmentDetailFragment.class, args);
          } else if (model.version == 4) {
            TerminalActivity.startFragment(mContext,
                AppointmentDetailV4Fragment.class, args);
          }
        }
      }
    });

    // 若是一对一，显示上课形式到三级目录
    if (model.type == 0) {
      // One-to-one lessons (type 0) show teaching style and course title and delegate the action
      // button to updateActionButton. Type 1 shows the address and "courseName-courseTitle", and
      // its button always confirms the group-course finish, with only its visibility depending on
      // time and status.
      holder.mTeacherStyle.setText(model.teachStyle);
      holder.mAppointmentCourse.setText(model.courseTitle);
      holder.mAppoitItemThree.setText(mContext.getString(R.string.appointment_course_time));
      holder.mGroupClassIv.setVisibility(View.GONE);
      updateActionButton(holder, model);
    } else if (model.type == 1) { // 若是活动课，显示上课地点
      holder.mTeacherStyle.setText(model.address);
      holder.mAppointmentCourse.setText(model.courseName
          + "-" + model.courseTitle);
      holder.mAppoitItemThree.setText(mContext.getString(R.string.course_time));
      holder.mGroupClassIv.setVisibility(View.VISIBLE);
      holder.mOrderAppointment.setText(R.string.course_finished);
      // Confirming calls confirmGroupCourseFinish with the appointment, group course and group
      // schedule ids. On a reply without error it posts an AppointmentEvent with flag 4; unlike
      // sendOperation it shows no toast and does no local update.
      holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          final TeachDialog.Builder builder = new TeachDialog.Builder(mContext);
          builder.setTitle("是否确认上课结束？");
          builder
              .setMessage("平台将本次上课费用支付给老师");

          final TeachDialog dialog = builder.create();
          dialog.setPositiveButton(mContext.getResources().getString(
              R.string.confirm), new OnClickListener() {

                @Override
                public void onClick(View v) {
                  dialog.dismiss();
                  // The adapter field is named explicitly because the local TeachDialog called
                  // dialog shadows it inside this handler.
                  Methods.showProgressDialog(mContext,
                      MyAppointmentAdapter.this.dialog);
                  ServiceProvider.confirmGroupCourseFinish(model.appointmentId,
                      model.groupCourseId, model.groupScheduleId, new INetResponse() {

                        @Override
                        public void response(INetRequest request,
                            JsonValue value) {
                          // Dismissed before the error check, so the progress dialog closes on
                          // failure as well as on success.
                          Methods.dismissProgressDialog(mContext,
                              MyAppointmentAdapter.this.dialog);
                          if ((value instanceof JsonObject)
                              && ServiceError
                                  .noError((JsonObject) value)) {
                            AppointmentEvent appointmentEvent = new AppointmentEvent();
                            appointmentEvent.eventFlag = 4;
                            EventBus.getDefault().post(appointmentEvent);
                          }

                        }
                      });

                }
              });
          dialog.setNegativeButton(mContext.getResources().getString(
              R.string.cancel), new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
              });
          dialog.show();

        }
      });

      // 课程时间已结束且状态为 0 时才显示按钮
      if ((model.startTime + 45 * 60 * 1000 * model.during) <= model.currentTime
          && model.status == 0) {
        // The button shows only when the lesson's end time has passed by the model's currentTime
        // and status is 0. Worked example: during = 2 gives 45 * 60 * 1000 * 2 = 5,400,000 ms, so
        // the button appears once currentTime ≥ startTime + 5,400,000. The 68 dp right padding
        // keeps both text lines from running under the button. The else branch resets it to zero
        // for rows recycled from a card that showed the button.
        holder.mTeacherStyle.setPadding(0, 0,
            AppMethods.dpToPx(68), 0);
        holder.mAppointmentCourse.setPadding(0, 0,
            AppMethods.dpToPx(68), 0);
        holder.mOrderAppointment.setVisibility(View.VISIBLE);
      } else {
        holder.mTeacherStyle.setPadding(0, 0, 0, 0);
        holder.mAppointmentCourse.setPadding(0, 0, 0, 0);
        holder.mOrderAppointment.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Maps the status to the action button for one-to-one appointments. Each case that leaves the
   * button visible sets both its text and a new click listener, replacing whatever a recycled row
   * carried.
   */
  private void updateActionButton(ViewHolder holder,
      final AppointmentModel model) {
    // Replaces a null or empty status text on the model itself with "", so later reads of the
    // field get a non-null value.
    if (TextUtils.isEmpty(model.statusText)) {
      model.statusText = "";
    }
    // Reset to visible first because a recycled row may have been hidden by an earlier bind; cases
    // that need no button hide it again.
    holder.mOrderAppointment.setVisibility(View.VISIBLE);
    // Status must be 1 to 14. Anything outside is hidden and returns before the array index below,
    // where 0 or a negative value would index out of range.
    if (model.status > 14
        || model.status < 1) {
      holder.mOrderAppointment.setVisibility(View.GONE);
      return;
    }

    // Status is one-based while enum ordinals are zero-based, so status 1 maps to values()[0] and
    // status 14 to values()[13]. The targets passed to sendOperation below are plain ordinals, not
    // this one-based status.
    switch (AppointmentStatus.values()[model.status - 1]) {

    case WAIT_ACCEPT:
      holder.mOrderAppointment.setText(R.string.wait_accept);
      holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          // Version 4 agrees straight away. Version 0 first opens StudentConfirmDialog with the
          // lesson data. Other versions do nothing on tap.
          if (model.version == 4) {
            sendOperation(ChangeAppointmentOperation.STUDENT_AGREE_APPOINTMENT.getCode(),
                AppointmentStatus.WAIT_FOR_CLASS.ordinal(), model);
          } else if (model.version == 0) {
            final StudentConfirmDialog dialog = new StudentConfirmDialog(
                mContext, model.during, model.courseId, model.modelId,
                model.teacherHeadUrl, model.teacherId, model.teacherName);
            dialog.setOkClickListener(new OnClickListener() {

              @Override
              public void onClick(View v) {
                // If the balance reported by the dialog is below the lesson duration, the student
                // is sent to buy a course package for this teacher, course and model instead of
                // agreeing. The dialog is dismissed in both outcomes.
                if (dialog.balance < dialog.duration) {
                  TeacherItem item = new TeacherItem();
                  item.headUrl = model.teacherHeadUrl;
                  item.sessionId = model.teacherId;
                  item.name = model.teacherName;

                  Bundle args = new Bundle();
                  args.putSerializable("teacher", item);
                  args.putBoolean("direct_back", true);
                  args.putInt("course_id", model.courseId);
                  args.putInt("model_id", model.modelId);
                  TerminalActivity.startFragment(mContext,
                      BuyCoursePackageFragment.class, args);
                } else {
                  sendOperation(ChangeAppointmentOperation.STUDENT_AGREE_APPOINTMENT.getCode(),
                      AppointmentStatus.WAIT_FOR_CLASS.ordinal(), model);
                }
                dialog.dismiss();
              }
            });
            dialog.show();
          }
        }
      });
      break;

    // While the teacher has not accepted, the button offers a cancel request. It passes -1 as the
    // target, which reaches canUpdateLocal in sendOperation like any other target.
    case WAIT_TEACHER_ACCEPT:
      holder.mOrderAppointment.setText(R.string.cancel);
      holder.mOrderAppointment.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          final TeachDialog.Builder builder = new TeachDialog.Builder(
              mContext);
          builder.setMessageRes(R.string.confirm_cancel_appoint_tips);
          final TeachDialog dialog = builder.create();
          dialog.setPositiveButton(mContext.getResources().getString(
              R.string.confirm), new OnClickListener() {
                @Override
                public void onClick(View v) {
                  dialog.dismiss();
                  sendOperation(ChangeAppointmentOperation.STUDENT_APPLY_CANCEL_CLASS.getCode(), -1, model);
                }
              });
          dialog.setNegativeButton(mContext.getResources().getString(
              R.string.cancel), new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
              });
          dialog.show();
        }
      });
      break;

    case CANCEL:

      holder.mOrderAppointment.setVisibility(View.GONE);
      break;

    case REFUSED:
      holder.mOrderAppointment.setVisibility(View.GONE);
      break;

    // Finishing a lesson uses a different operation code per version: version 0 asks with a
    // message only, version 4 with a title plus an extra message. Both target FINISH.
    case WAIT_FOR_CLASS:
      holder.mOrderAppointment.setText(R.string.course_finished);
      holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          if (model.version == 0) {
            final TeachDialog.Builder builder =
                new TeachDialog.Builder(mContext);
            builder.setMessageRes(R.string.is_confirm_course_end_tips);

            final TeachDialog dialog = builder.create();
            dialog.setPositiveButton(mContext.getResources().getString(
                R.string.confirm), new OnClickListener() {

                  @Override
                  public void onClick(View v) {
                    dialog.dismiss();
                    sendOperation(
                        ChangeAppointmentOperation.STUDENT_APPLY_FINISH_CLASS.getCode(),
                        AppointmentStatus.FINISH.ordinal(), model);
                  }
                });
            dialog.setNegativeButton(mContext.getResources().getString(R.string.cancel),
                new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                  }
                });
            dialog.show();
          } else if (model.version == 4) {
            final TeachDialog.Builder builder =
                new TeachDialog.Builder(mContext);
            builder.setTitleRes(R.string.is_confirm_course_end_tips);
            builder.setMessageRes(R.string.is_confirm_course_end_tips_extra);

            final TeachDialog dialog = builder.create();
            dialog.setPositiveButton(mContext.getResources().getString(
                R.string.confirm), new OnClickListener() {

                  @Override
                  public void onClick(View v) {
                    dialog.dismiss();
                    sendOperation(
                        ChangeAppointmentOperation.STUDENT_APPLY_FINISH_CLASS_V4.getCode(),
                        AppointmentStatus.FINISH.ordinal(), model);
                  }
                });
            dialog.setNegativeButton(mContext.getResources().getString(R.string.cancel),
                new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                  }
                });
            dialog.show();
          }
        }
      });
      break;

    // Both payment cases open PayAppointmentOnlineFragment with the same lesson fields. Only
    // isContinuePay differs: true here for an unfinished online payment, false below for paying
    // after the lesson is over.
    case PAY_ONLINE_NOT_FINISH:
      holder.mOrderAppointment.setText(R.string.continue_pay);
      holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          Bundle args = new Bundle();
          args.putBoolean("isContinuePay", true);
          args.putLong("appointmentId", model.appointmentId);
          args.putDouble("payCost", model.payCost);
          args.putLong("teacherId", model.teacherId);
          args.putString("teacherName", model.teacherName);
          args.putString("teacherHeadUrl", model.teacherHeadUrl);
          args.putString("courseName", model.courseName);
          args.putInt("during", model.during);
          args.putLong("time", model.startTime);
          args.putInt("discount", model.discount);
          TerminalActivity.startFragment(mContext,
              PayAppointmentOnlineFragment.class, args);
        }
      });
      break;

    case CLASS_OVER_WAIT_PAY:
      holder.mOrderAppointment.setText(R.string.course_finished_pay);
      holder.mOrderAppointment.setOnClickListener(new OnClickListener() {

        @Override
        public void onClick(View v) {
          Bundle args = new Bundle();
          args.putBoolean("isContinuePay", false);
          args.putDouble("payCost", model.payCost);
          args.putLong("appointmentId", model.appointmentId);
          args.putLong("teacherId", model.teacherId);
          args.putString("teacherName", model.teacherName);
          args.putString("teacherHeadUrl", model.teacherHeadUrl);
          args.putString("courseName", model.courseName);
          args.putInt("during", model.during);
          args.putLong("time", model.startTime);
          args.putInt("discount", model.discount);
          TerminalActivity.startFragment(mContext,
              PayAppointmentOnlineFragment.class, args);
        }
      });
      break;

    // Lets the student withdraw a pending cancellation request; on confirm the operation targets
    // WAIT_FOR_CLASS. CONFLICT_STUDENT_APPLY_CANCEL below repeats this flow with the same text and
    // operation.
    case STUDENT_CANCEL_WAIT_CONFIRM:
      holder.mOrderAppointment.setText(R.string.wait_cancel_course);
      holder.mOrderAppointment.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View arg0) {
          final TeachDialog.Builder builder = new TeachDialog.Builder(
              mContext);
          builder.setMessageRes(R.string.confirm_cancel_cancel);
          final TeachDialog dialog = builder.create();
          dialog.setPositiveButton(mContext.getResources().getString(
              R.string.confirm), new OnClickListener() {
                @Override
                public void onClick(View v) {
                  dialog.dismiss();
                  sendOperation(ChangeAppointmentOperation.STUDENT_UNDO_APPLY_CANCEL.getCode(),
                      AppointmentStatus.WAIT_FOR_CLASS.ordinal(),
                      model);
                }
              });
          dialog.setNegativeButton(mContext.getResources().getString(
              R.string.cancel), new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
              });
          dialog.show();
        }
      });
      break;

    // Agreeing to the teacher's cancellation sends STUDENT_AGREE_CANCEL_APPOINTMENT with target
    // CANCEL. CONFLICT_TEACHER_APPLY_CANCEL below runs the same operation with its own button
    // text.
    case TEACHER_CANCEL_WAIT_CONFIRM:
      holder.mOrderAppointment.setText(R.string.wait_accept);
      holder.mOrderAppointment.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          final TeachDialog.Builder builder = new TeachDialog.Builder(
              mContext);
          builder.setMessageRes(2131427586);
          final TeachDialog dialog = builder.create();
          dialog.setPositiveButton(mContext.getResources().getString(
              R.string.confirm), new OnClickListener() {
                @Override
                public void onClick(View v) {
                  dialog.dismiss();
                  sendOperation(
                      ChangeAppointmentOperation.STUDENT_AGREE_CANCEL_APPOINTMENT.getCode(),
                      AppointmentStatus.CANCEL.ordinal(), model);
                }
              });
          dialog.setNegativeButton(mContext.getResources().getString(
              R.string.cancel), new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
              });
          dialog.show();
        }
      });
      break;

    case CONFLICT_TEACHER_APPLY_CANCEL:
      holder.mOrderAppointment.setText(2131427443);
      holder.mOrderAppointment.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          final TeachDialog.Builder builder = new TeachDialog.Builder(
              mContext);
          builder.setMessageRes(2131427586);
          final TeachDialog dialog = builder.create();
          dialog.setPositiveButton(mContext.getResources().getString(
              R.string.confirm), new OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
              sendOperation(
                  ChangeAppointmentOperation.STUDENT_AGREE_CANCEL_APPOINTMENT.getCode(),
                  AppointmentStatus.CANCEL.ordinal(), model);
            }
          });
          dialog.setNegativeButton(mContext.getResources().getString(
              R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
          });
          dialog.show();
        }
      });
      break;

    case CONFLICT_STUDENT_APPLY_CANCEL:
      holder.mOrderAppointment.setText(R.string.wait_cancel_course);
      holder.mOrderAppointment.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View arg0) {
          final TeachDialog.Builder builder = new TeachDialog.Builder(
              mContext);
          builder.setMessageRes(R.string.confirm_cancel_cancel);
          final TeachDialog dialog = builder.create();
          dialog.setPositiveButton(mContext.getResources().getString(
              R.string.confirm), new OnClickListener() {
                @Override
                public void onClick(View v) {
                  dialog.dismiss();
                  sendOperation(ChangeAppointmentOperation.STUDENT_UNDO_APPLY_CANCEL.getCode(),
                      AppointmentStatus.WAIT_FOR_CLASS.ordinal(),
                      model);
                }
              });
          dialog.setNegativeButton(mContext.getResources().getString(
              R.string.cancel), new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
              });
          dialog.show();
        }
      });
      break;

    // These statuses need no action, so the button is hidden.
    case PAY_SUCCESS_WAIT_CONFIRM:
    case FINISH:
      holder.mOrderAppointment.setVisibility(View.GONE);
    case FINISH_V4:
      holder.mOrderAppointment.setVisibility(View.GONE);
    default:
      break;

    }
  }

  /**
   * Sends a status-change operation code for the model and informs subscribers on success. The
   * version 0 and version 4 paths differ only in which service call they make. Both dismiss the
   * shared progress dialog on any reply and show a toast on a reply without error. They then ask
   * AppointmentDetailV4Fragment.canUpdateLocal, with the op and the target, whether the change can
   * be applied locally.
   */
  final void sendOperation(final String op, final int to,
      final AppointmentModel model) {
    Methods.showProgressDialog(mContext, dialog);
    if (model.version == 0) {
      ServiceProvider.changeAppointment(model.appointmentId, op, new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response) {
          Methods.dismissProgressDialog(mContext, dialog);
          if (response instanceof JsonObject) {
            JsonObject json = (JsonObject)response;
            if (ServiceError.noError(json)) {
              AppMethods.showToast("操作成功");
              AppointmentEvent event = new AppointmentEvent();
              // When a local update applies, the event carries flag 3 and the appointment id in
              // eventTime. Otherwise flag 4 is posted with eventTime left unset.
              if (AppointmentDetailV4Fragment.canUpdateLocal(op, to)) {
                AppointmentDetailV4Fragment.updateLocalAppointment(model.appointmentId);
                event.eventFlag = 3;
                event.eventTime = model.appointmentId;
              } else {
                event.eventFlag = 4;
              }
              EventBus.getDefault().post(event);
            }
          }
        }
      });
    } else if (model.version == 4) {
      // Same reply handling as the version 0 branch, against the version 4 endpoint.
      ServiceProvider.changeAppointmentV4(model.appointmentId, op, new INetResponse() {
        @Override
        public void response(INetRequest request, JsonValue response) {
          Methods.dismissProgressDialog(mContext, dialog);
          if (response instanceof JsonObject) {
            JsonObject json = (JsonObject)response;
            if (ServiceError.noError(json)) {
              AppMethods.showToast("操作成功");
              AppointmentEvent event = new AppointmentEvent();
              if (AppointmentDetailV4Fragment.canUpdateLocal(op, to)) {
                AppointmentDetailV4Fragment.updateLocalAppointment(model.appointmentId);
                event.eventFlag = 3;
                event.eventTime = model.appointmentId;
              } else {
                event.eventFlag = 4;
              }
              EventBus.getDefault().post(event);
            }
          }
        }
      });
    }
  }

  /**
   * With ArrayAdapter's default notify-on-change, add and sort each notify observers. The list is
   * re-sorted by AppointmentUtil.timeComparator after every insert without an explicit notify.
   */
  public void addAppointment(AppointmentModel model) {
    add(model);
    sort(AppointmentUtil.timeComparator);
  }

  /**
   * Matches by appointmentId rather than by reference, so a separately loaded copy of the same
   * appointment removes the stored one. Only the first match is removed, and the break stops the
   * loop from walking indexes that shifted after the removal.
   */
  public void removeAppointment(AppointmentModel model) {
    for (int i = 0; i < getCount(); i++) {
      AppointmentModel aModel = (AppointmentModel)getItem(i);
      if (aModel.appointmentId == model.appointmentId) {
        remove(aModel);
        notifyDataSetChanged();
        break;
      }
    }
  }

  /**
   * Clears and then adds the whole list, so passing an empty list empties the adapter.
   */
  public void replaceAll(ArrayList dataset) {
    clear();
    addAll(dataset);
    notifyDataSetChanged();
  }

  @Override
  public int getViewTypeCount() {
    return 1;
  }

  /**
   * Ids are positions, so they are not stable across sorts or removals.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
   * A new row is inflated and its ViewHolder stored as the tag only when no view is offered. A
   * recycled view is expected to carry that tag, and every call rebinds the row fully.
   */
  @Override
  public View getView(int pos, View cv, ViewGroup parent) {
    ViewHolder viewHolder = null;
    if (cv != null) {
      viewHolder = (ViewHolder)cv.getTag();
    } else {
      cv = inflater.inflate(R.layout.appointment_card_item, parent, false);
      viewHolder = new ViewHolder(cv);
      cv.setTag(viewHolder);
    }
    bindItemView(viewHolder, pos);
    return cv;
  }

  /**
   * Holds the row's views, bound once per inflated row by ButterKnife from the resource ids in the
   * annotations, so getView avoids repeated lookups.
   */
  static class ViewHolder {
    @InjectView(2131230969)
    RoundedImageView mTeacherHead;

    @InjectView(2131230970)
    TextView mTeacherName;

    @InjectView(2131231591)
    TextView mTime;

    @InjectView(2131231593)
    TextView mCourseDuring;

    @InjectView(2131231590)
    TextView mAppointmentCourse;

    @InjectView(2131231592)
    TextView mTeacherStyle;

    @InjectView(2131230985)
    TextView mStatus;

    @InjectView(2131230980)
    Button mOrderAppointment;

    @InjectView(2131231587)
    LinearLayout mItemContentLayout;

    @InjectView(2131231596)
    TextView mAppoitItemThree;

    @InjectView(2131230981)
    ImageView mGroupClassIv;

    ViewHolder(View cv) {
      ButterKnife.inject(this, cv);
    }
  }
}
