/*
 * Lets a user book a lesson by picking a teacher, one of that teacher's courses, a start date and
 * time, a duration and a teaching method, plus an address and a note. The selections live in
 * fields where teacherId 0, courseId -1, teachingMethodId -1 and mDuration 0 mean nothing chosen;
 * picker results, the course list callback and restoreSelection update them together with their
 * labels. Submitting validates them, fetches the class balance and shows OrderCourseConfirmDialog,
 * which either opens package purchase or checks for a time conflict and calls submitOrder.
 * onCreate must run before any click handler because it creates orderTime.
 */
package com.meltavex.teach.android.ui.session;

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
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.AppointmentModel;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.order.BuyCoursePackageFragment;
import com.meltavex.teach.android.ui.courses.AppointmentDetailFragment;
import com.meltavex.teach.android.ui.courses.AppointmentEvent;
import com.meltavex.teach.android.ui.courses.AppointmentItem;
import com.meltavex.teach.android.ui.courses.CourseTeachingMethod;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class OrderCourseFragment extends Fragment implements ITitleBar {

  @InjectView(R.id.order_teacher_layout)
  LinearLayout mOrderTeacherLayout;

  @InjectView(R.id.order_select_teacher_layout)
  LinearLayout mSelectTeacherLayout;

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

  @InjectView(R.id.order_address)
  EditText mOrderAddress;

  @InjectView(R.id.order_course_tb)
  TitleBar mOrderCourseTb;

  @InjectView(R.id.order_duration)
  TextView mOrderDuration;

  @InjectView(R.id.order_additional)
  EditText mOrderAdditional;

  @InjectView(R.id.order_course_layout)
  ScrollView mScrollLayout;

  /**
   * 0 means no teacher yet, and every click gate tests for 0. It is set from the arguments, from
   * the teacher picker result (request 112) or from the only stored teacher.
   */
  long teacherId;
  String teacherName;
  String teacherHead;

  /**
   * Renders orderTime for the date label: month and day with the 月 and 日 characters, the full
   * weekday name in the default locale, then 24-hour time.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日 EEEE HH:mm");

  /**
   * Courses of the current teacher. courseListCallback clears and refills it on each successful
   * reply, and selectedCourseIndex points into it.
   */
  ArrayList<AppointmentItem> courseList = new ArrayList<AppointmentItem>();

  /**
   * -1 until a course is chosen; a value from the arguments is kept only if restoreSelection finds
   * it in courseList.
   */
  int courseId = -1;

  /**
   * -1 until a method is chosen; wherever it is set, modelId 2 fills the address field with the
   * user's stored location.
   */
  int teachingMethodId = -1;

  /**
   * Index into courseList of the chosen course; it is meaningful only while courseId is not -1.
   */
  int selectedCourseIndex;
  String courseSubtitle;
  /**
   * One-based position picked from the duration list, and 0 while unpicked; it is sent as the
   * lesson duration and compared with the class balance.
   */
  int mDuration;

  /**
   * Created in onCreate at the current time, then changed in place by the date and time pickers;
   * its milliseconds are the requested start time.
   */
  Calendar orderTime;

  /**
   * Keeps one date dialog from opening more than one time picker; it is cleared each time the date
   * dialog is opened.
   */
  boolean timePickPending = false;
  /**
   * Set only once a time has been picked, since a date alone does not count; clickStartOrder
   * rejects the order until the time picker has been answered.
   */
  boolean timeSelected = false;

  /**
   * Shared by every teacher head image load; onCreateView sets its placeholder and failure images.
   */
  LoadOptions headOptions = LoadOptions.defaultOptions();

  class MyDatePickerDialog extends DatePickerDialog {

    public MyDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
      super(context, callBack, year, monthOfYear, dayOfMonth);
    }

    // Skips the framework's onStop, which would fire the listener again.
    @Override
    protected void onStop() {
    }
  }

  class MyTimePickerDialog extends TimePickerDialog {
    public MyTimePickerDialog(Context context, OnTimeSetListener onTimeSetListener, int hourOfDay, int minute, boolean is24HourView) {
      // Theme id 0 lets the dialog take its theme from the context.
      super(context, 0, onTimeSetListener, hourOfDay, minute, is24HourView);
    }

    // Skips the framework's onStop, which would fire the listener again.
    @Override
    protected void onStop() {
    }
  }

  /**
   * Opens a date picker at orderTime's current date. Picking a date writes it into orderTime and
   * chains to a time picker, whose answer completes orderTime and updates the date label.
   */
  @OnClick(R.id.order_date_layout)
  void clickOrderDate() {
    MyDatePickerDialog datePickerDialog = new MyDatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

      @Override
      public void onDateSet(DatePicker picker, int year, int month, int day) {

        if (!timePickPending) {

          timePickPending = true;

          // Calendar months are zero-based, as the picker supplies them; hour and minute keep
          // their old values until the time picker answers.
          orderTime.set(year, month, day);

          // The time picker opens in 24-hour mode at minute 0, one hour after orderTime's current
          // hour; for example, 14:37 pre-selects 15:00.
          MyTimePickerDialog timePickerDialog = new MyTimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

              timeSelected = true;

              orderTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
              orderTime.set(Calendar.MINUTE, minute);
              // Seconds and milliseconds are cleared so the start time sent to the server is a
              // whole minute.
              orderTime.set(Calendar.SECOND, 0);
              orderTime.set(Calendar.MILLISECOND, 0);

              mOrderDate.setText(dateFormat.format(orderTime.getTime()));
            }
          }, orderTime.get(Calendar.HOUR_OF_DAY) + 1, 0, true);

          timePickerDialog.show();
        }
      }
    }, orderTime.get(Calendar.YEAR), orderTime.get(Calendar.MONTH), orderTime.get(Calendar.DAY_OF_MONTH));

    // Cleared before showing, so this new date dialog can open its time picker even if an earlier
    // one already did.
    timePickPending = false;

    datePickerDialog.show();
  }

  @OnClick(R.id.order_duration_layout)
  void clickSelectDuration() {
    final String[] durationNames = getActivity().getResources().getStringArray(R.array.teaching_duration);
    // The list cannot be cancelled, so it stays until an item is picked.
    TeachDialog durationDialog = new TeachDialog.Builder(getActivity()).setItems(durationNames, new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView parent, View view, int pos, long id) {

        // Positions are zero-based and durations one-based: the third entry, pos 2, gives
        // mDuration 3.
        mDuration = pos + 1;
        mOrderDuration.setText(durationNames[pos]);

      }
    }).setCancelable(false).create();

    durationDialog.show();
  }

  @OnClick(R.id.submit_order)
  void clickStartOrder() {

    // Checks run in this order: teacher, course, time, duration, method. The first missing one
    // shows its message and stops, and only a complete order reaches checkBalance.
    if (teacherId == 0) {
      AppMethods.showMessage(this.getString(R.string.please_select_teacher));
      return;
    }

    if (courseId == -1) {
      AppMethods.showMessage(this.getString(R.string.please_select_orde_course));
      return;
    }

    if (!timeSelected) {
      AppMethods.showMessage(this.getString(R.string.please_select_time));
      return;
    }

    if (mDuration == 0) {
      AppMethods.showMessage(this.getString(R.string.please_select_teaching_duration));
      return;
    }

    if (teachingMethodId == -1) {
      AppMethods.showMessage(this.getString(R.string.please_select_teaching_method));
      return;
    }

    checkBalance();
  }

  @OnClick(R.id.order_teacher_layout)
  void clickTeacherLayout() {

    // Request code 112 is handled in onActivityResult; both teacher layouts open the same picker.
    TerminalActivity.startFragmentForResult(this, SelectTeacherFragment.class, null, 112);
  }

  @OnClick(R.id.order_select_teacher_layout)
  void clickSelectTeacherLayout() {

    TerminalActivity.startFragmentForResult(this, SelectTeacherFragment.class, null, 112);
  }

  @OnClick(R.id.order_course_layout_2)
  void clickOrderCourse() {

    if (teacherId == 0) {
      AppMethods.showMessage(this.getString(R.string.please_select_teacher));
      return;
    }

    // If no courses have loaded, or the teacher has none, a message is shown instead of opening
    // the picker.
    if (courseList.size() == 0) {
      AppMethods.showMessage("无可选课程~");
      return;
    }

    Bundle params = new Bundle();
    // The whole list is passed as a Serializable; the picker answers request 113 with the chosen
    // index.
    params.putSerializable("course", courseList);
    TerminalActivity.startFragmentForResult(this, SelectCourseFragment.class, params, 113);
  }

  @OnClick(R.id.order_teaching_method_layout)
  void clickOrderTeachingMethod() {

    if (teacherId == 0) {
      AppMethods.showMessage(this.getString(R.string.please_select_teacher));
      return;
    }

    if (courseId == -1) {
      AppMethods.showMessage(this.getString(R.string.please_select_course));
      return;
    }

    // Names are built in teachingMethods order, so a dialog position maps straight back to the
    // same index for the modelId.
    final String[] teachingMethodNames = new String[courseList.get(selectedCourseIndex).teachingMethods.size()];

    for (int i = 0; i < courseList.get(selectedCourseIndex).teachingMethods.size(); i++) {

      teachingMethodNames[i] = courseList.get(selectedCourseIndex).teachingMethods.get(i).modelName;
    }

    TeachDialog methodDialog = new TeachDialog.Builder(getActivity()).setItems(teachingMethodNames, new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView parent, View view, int pos, long id) {

        mOrderTeachingMethod.setText(teachingMethodNames[pos]);

        teachingMethodId = courseList.get(selectedCourseIndex).teachingMethods.get(pos).modelId;

        // Method id 2 pre-fills the address with the user's stored location, and any other id
        // empties it; onActivityResult and restoreSelection apply the same rule.
        if (teachingMethodId == 2) {
          mOrderAddress.setText(UserInfo.getInstance().getLocation());

        } else {

          mOrderAddress.setText("");
        }

      }
    }).setCancelable(false).create();

    methodDialog.show();
  }

  /**
   * Title bar callbacks: a back icon that finishes the host activity, a fixed title, and no right
   * view.
   */
  @Override
  public View createLeftView(Context context, ViewGroup container) {

    ImageView backView = TitleBarUtils.createBackIconView(context);

    backView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });

    return backView;
  }

  @Override
  public void onLeftViewDetached(ViewGroup container) {

  }

  @Override
  public View createTitleView(Context context, ViewGroup container) {

    TextView titleView = TitleBarUtils.createTitleTextView(context);

    titleView.setText(getActivity().getResources().getString(R.string.order_course));

    return titleView;
  }

  @Override
  public void onTitleViewDetached(ViewGroup container) {

  }

  @Override
  public View createRightView(Context context, ViewGroup container) {
    return null;
  }

  /**
   * Handles the teacher's course list. A JsonObject that passes ServiceError.checkResult replaces
   * courseList with one parsed AppointmentItem per entry of data, leaving it empty when data is
   * missing or empty; any other reply leaves courseList as it was. After a successful reply,
   * restoreSelection runs on the UI thread.
   */
  INetResponse courseListCallback = new INetResponse() {

    @Override
    public void onResponse(INetRequest request, JsonValue response) {

      if (response instanceof JsonObject) {

        JsonObject responseObject = (JsonObject) response;

        if (ServiceError.checkResult(responseObject)) {

          courseList.clear();

          JsonArray results = responseObject.getArray("data");

          if (results != null && results.size() > 0) {

            for (int i = 0; i < results.size(); i++) {

              AppointmentItem courseItem = new AppointmentItem();
              courseItem.parseCourseDetail((JsonObject) results.get(i));

              courseList.add(courseItem);
            }
          }

          Activity activity = getActivity();
          // getActivity returns null once the fragment is detached, and the restore is skipped in
          // that case.
          if (activity == null) {
            return;
          }
          activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
              restoreSelection();
            }
          });
        }
      }

    }
  };

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    // 112 answers the teacher picker and 113 the course picker; other codes go to the base class.
    switch (requestCode) {

    case 112:

      if (resultCode == Activity.RESULT_OK) {

        // Stays 0 if the result carries no teacher bundle.
        long tmpId = 0;

        Bundle selectedTeacher = data.getBundleExtra("teacher");

        if (selectedTeacher != null) {

          tmpId = selectedTeacher.getLong("teacher_id");
          teacherName = selectedTeacher.getString("teacher_name");
          teacherHead = selectedTeacher.getString("teacher_head");
        }

        // Only a new teacher, or the first one, resets the course and method and refetches the
        // course list; picking the current teacher again keeps everything.
        if (teacherId == 0 || teacherId != tmpId) {

          teacherId = tmpId;
          teacherName = selectedTeacher.getString("teacher_name");
          teacherHead = selectedTeacher.getString("teacher_head");

          mOrderTeacherName.setText(teacherName);
          mOrderTeacherHead.loadImage(teacherHead, headOptions, null);

          // The reply rebuilds courseList; restoreSelection then leaves the cleared selection
          // alone because courseId is -1.
          ServiceProvider.getTeachingInfos(courseListCallback, teacherId);

          courseId = -1;
          mOrderCourse.setText("");
          teachingMethodId = -1;
          mOrderTeachingMethod.setText("");

          // Swaps the select-teacher placeholder for the teacher card.
          mOrderTeacherLayout.setVisibility(View.VISIBLE);
          mSelectTeacherLayout.setVisibility(View.GONE);
        }
      }

      break;

    case 113:

      if (resultCode == Activity.RESULT_OK) {

        // The picker's index into courseList, defaulting to -1.
        selectedCourseIndex = data.getIntExtra("index", -1);

        mOrderCourse.setText(courseList.get(selectedCourseIndex).teacherName);

        courseId = courseList.get(selectedCourseIndex).courseId;

        courseSubtitle = courseList.get(selectedCourseIndex).courseName;

        if (selectedCourseIndex != -1) {

          // A course with exactly one teaching method selects it at once; otherwise the method is
          // cleared for the user to pick.
          if (courseList.get(selectedCourseIndex).teachingMethods.size() == 1) {
            mOrderTeachingMethod.setText(courseList.get(selectedCourseIndex).teachingMethods.get(0).modelName);

            teachingMethodId = courseList.get(selectedCourseIndex).teachingMethods.get(0).modelId;

            if (teachingMethodId == 2) {
              mOrderAddress.setText(UserInfo.getInstance().getLocation());

            } else {

              mOrderAddress.setText("");
            }

          } else {

            teachingMethodId = -1;
            mOrderTeachingMethod.setText("");
          }
        }
      }

      break;

    default:

      super.onActivityResult(requestCode, resultCode, data);

      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // orderTime must exist before any picker or submit handler runs.
    orderTime = new GregorianCalendar();

    // Arguments may preset the teacher and, through course_id and model_id, a course and a
    // teaching method. Missing keys fall back to 0 or -1, meaning nothing chosen.
    Bundle params = getArguments();

    if (params != null) {

      teacherId = params.getLong("teacher_id");
      teacherName = params.getString("teacher_name");
      teacherHead = params.getString("teacher_head");
      courseId = params.getInt("course_id", -1);
      teachingMethodId = params.getInt("model_id", -1);
    }

    if (teacherId != 0) {

      // The course fetch starts before the view is built; when it replies, restoreSelection checks
      // any preset course and method against the list.
      ServiceProvider.getTeachingInfos(courseListCallback, teacherId);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    final View view = inflater.inflate(R.layout.fragment_order_course, null);
    // Fills the injected fields and click listeners from the inflated view; everything below uses
    // them.
    ButterKnife.inject(this, view);

    // Touching the scroll area hides the soft keyboard, then lets the view handle the event as
    // usual and returns its result.
    mScrollLayout.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        AppMethods.hideSoftInput(view);
        return v.onTouchEvent(event);
      }
    });

    // Set before the first loadImage below, so a missing or failing head image shows the default
    // head.
    headOptions.stubImage = R.drawable.common_default_head;
    headOptions.imageOnFail = R.drawable.common_default_head;

    mOrderCourseTb.setTitleBarListener(this);

    // There are three cases. A teacher id with name and head from the arguments shows the card at
    // once and makes it not clickable, so the teacher cannot be changed there. An id alone loads
    // the TeacherModel from the database. No id lists all stored teachers.
    if (teacherId != 0 && !TextUtils.isEmpty(teacherName) && !TextUtils.isEmpty(teacherHead)) {

      mOrderTeacherName.setText(teacherName);
      mOrderTeacherHead.loadImage(teacherHead, headOptions, null);

      mOrderTeacherLayout.setVisibility(View.VISIBLE);
      mOrderTeacherLayout.setClickable(false);

    } else if (teacherId != 0) {

      // dbOperation looks the teacher up by id and onDbOperationFinishInUI shows it; a null result
      // changes nothing.
      BusinessDBInUiRequest loadTeacherInfoRequest = new BusinessDBInUiRequest(null) {

        @Override
        public void onDbOperationFinishInUI(Object msg, Object result) {

          onTeacherLoaded(msg, (TeacherModel) result);
        }

        public void onTeacherLoaded(Object msg, TeacherModel teacherModel) {

          if (teacherModel != null) {

            teacherName = teacherModel.teacherName;
            teacherHead = teacherModel.headUrl;

            mOrderTeacherName.setText(teacherModel.teacherName);
            mOrderTeacherHead.loadImage(teacherModel.headUrl, headOptions, null);

            mOrderTeacherLayout.setVisibility(View.VISIBLE);
            mOrderTeacherLayout.setClickable(false);
          }
        }

        @Override
        public TeacherModel dbOperation(Object msg) {

          return queryTeacher(msg);
        }

        public TeacherModel queryTeacher(Object msg) {

          return TeacherModel.findById(teacherId);
        }
      };

      BusinessDBEvent.execute(loadTeacherInfoRequest);
    } else {

      // dbOperation lists all stored teachers, and onDbOperationFinishInUI passes them on.
      BusinessDBInUiRequest loadAllTeachersRequest = new BusinessDBInUiRequest(null) {

        public void onTeachersLoaded(Object msg, List<TeacherModel> teachers) {

          // No teachers, several teachers or a null list leave the choice to the user through the
          // select layout. Exactly one teacher is taken automatically: its courses are fetched and
          // the card stays clickable so the teacher can still be changed.
          if (teachers == null || teachers.size() != 1) {

            mSelectTeacherLayout.setVisibility(View.VISIBLE);

          } else {

            teacherId = teachers.get(0).teacherId;
            teacherName = teachers.get(0).teacherName;
            teacherHead = teachers.get(0).headUrl;

            mOrderTeacherName.setText(teacherName);
            mOrderTeacherHead.loadImage(teacherHead, headOptions, null);

            ServiceProvider.getTeachingInfos(courseListCallback, teacherId);

            mOrderTeacherLayout.setVisibility(View.VISIBLE);
            mOrderTeacherLayout.setClickable(true);
          }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onDbOperationFinishInUI(Object msg, Object result) {

          onTeachersLoaded(msg, (List<TeacherModel>) result);
        }

        @Override
        public List<TeacherModel> dbOperation(Object msg) {

          return queryTeachers(msg);
        }

        public List<TeacherModel> queryTeachers(Object msg) {

          return TeacherModel.listAll();
        }
      };

      BusinessDBEvent.execute(loadAllTeachersRequest);
    }

    return view;
  }

  /**
   * Re-applies a preset courseId and teachingMethodId once courseList has arrived, and only when
   * both are set. For example, courseId 7 with courses 3 and 7 in the list gives
   * selectedCourseIndex 1, and the method is then looked up by modelId among that course's
   * methods. A method that is not found clears only the method; a course that is not found clears
   * the course and its label.
   */
  void restoreSelection() {

    if (courseId != -1 && teachingMethodId != -1) {
      boolean courseRestored = false;

      for (int i = 0; i < courseList.size(); i++) {

        if (courseList.get(i).courseId == courseId) {

          courseRestored = true;
          selectedCourseIndex = i;

          mOrderCourse.setText(courseList.get(selectedCourseIndex).teacherName);

          courseSubtitle = courseList.get(selectedCourseIndex).courseName;

          boolean methodRestored = false;

          if (selectedCourseIndex != -1) {

            ArrayList<CourseTeachingMethod> teachingMethods = courseList.get(selectedCourseIndex).teachingMethods;

            for (int j = 0; j < teachingMethods.size(); j++) {

              if (teachingMethods.get(j).modelId == teachingMethodId) {
                methodRestored = true;
                mOrderTeachingMethod.setText(teachingMethods.get(j).modelName);

                if (teachingMethodId == 2) {
                  mOrderAddress.setText(UserInfo.getInstance().getLocation());

                } else {

                  mOrderAddress.setText("");
                }

                break;
              }
            }

            if (!methodRestored) {

              teachingMethodId = -1;
              mOrderTeachingMethod.setText("");
            }
          }

          break;
        }
      }

      if (!courseRestored) {

        courseId = -1;
        mOrderCourse.setText("");
        courseSubtitle = "";
      }
    }
  }

  /**
   * Shows a time-conflict alert on the UI thread, because it is called from a network callback;
   * only the right button goes on to submit the order, after dismissing the alert.
   */
  final void showBalanceDialog() {

    getActivity().runOnUiThread(new Runnable() {

      @Override
      public void run() {
        final TeachDialog confirmDialog = new TeachDialog.Builder(getActivity()).setTitle(R.string.time_conflict_alert).create();

        confirmDialog.setLeftButton(getString(R.string.cancel), new View.OnClickListener() {

          @Override
          public void onClick(View v) {
          }
        });

        confirmDialog.setRightButton(getString(2131427614), new View.OnClickListener() {

          @Override
          public void onClick(View v) {

            confirmDialog.dismiss();

            submitOrder();
          }
        });

        confirmDialog.show();
      }
    });
  }

  /**
   * Sends the appointment with the current selections; the arguments, including orderTime in
   * milliseconds and the trimmed address and note, are read when the call is made. A success reply
   * with data shows a toast, broadcasts the yueke_success action, saves an AppointmentModel
   * locally, posts an AppointmentEvent on the EventBus, opens AppointmentDetailFragment for the
   * new appointmentId and finishes the activity.
   */
  final void submitOrder() {

    ServiceProvider.applyAppointment(new INetResponse() {

      @Override
      public void onResponse(INetRequest request, JsonValue response) {

        if (response instanceof JsonObject) {

          JsonObject responseObject = (JsonObject) response;

          if (ServiceError.checkResult(responseObject)) {

            JsonObject result = responseObject.getObject("data");

            if (result != null) {

              AppMethods.showToast(R.string.order_success);

              Intent resultData = new Intent();
              resultData.setAction("yueke_success");
              getActivity().sendBroadcast(resultData);

              // Read here and captured as final, so the database request, which runs later,
              // records the label as it was at success.
              final String teachingMethodName = mOrderTeachingMethod.getText().toString();

              final long appointmentId = result.getLong("appointmentId");

              // Stores the booking locally from the fragment's fields; nothing happens when the
              // save finishes.
              BusinessDBRequest saveCourseRequest = new BusinessDBRequest(null) {

                @Override
                public Object dbOperation(Object msg) {

                  AppointmentModel course = new AppointmentModel();
                  course.appointId = appointmentId;
                  course.isFinish = false;
                  course.courseId = courseId;
                  course.courseName = mOrderCourse.getText().toString();
                  course.thirdCourseName = courseSubtitle;
                  course.modelId = teachingMethodId;
                  course.appointTeacherName = teacherName;
                  course.teacherHeadUrl = teacherHead;
                  course.during = mDuration;
                  course.teachModeDesc = teachingMethodName;
                  course.appointmentStatusDesc = getString(R.string.course_status_finished);
                  course.beginTime = orderTime.getTime().getTime();
                  course.version = 0;

                  course.save();

                  return null;
                }

                @Override
                public void onDbOperationFinish(Object args, Object result) {
                }
              };

              BusinessDBEvent.execute(saveCourseRequest);

              AppointmentEvent event = new AppointmentEvent();

              // The event carries the booking in its general slots: content holds the head URL,
              // remark the teacher name, level the duration and count the method id.
              event.selectedIndex = 2;
              event.eventId = appointmentId;
              event.eventTime = orderTime.getTime().getTime();
              event.content = teacherHead;
              event.remark = teacherName;
              event.level = mDuration;
              event.count = teachingMethodId;
              event.mStatus = 1;
              event.eventType = getString(R.string.course_status_finished);
              event.title = teachingMethodName;
              event.name = mOrderCourse.getText().toString();
              event.summary = courseSubtitle;
              event.priority = 0;

              EventBus.getDefault().post(event);

              Bundle params = new Bundle();
              params.putLong("appointId", appointmentId);
              TerminalActivity.start(getActivity(), AppointmentDetailFragment.class, params);

              getActivity().finish();
            }
          }
        }
      }

    }, teacherId, courseId, teachingMethodId, orderTime.getTime().getTime(), mDuration, mOrderAddress.getText().toString().trim(), mOrderAdditional.getText().toString().trim());
  }

  /**
   * Asks the server for the class balance for this teacher, course and method. A success reply
   * with data opens OrderCourseConfirmDialog on the UI thread, with the long balance cast to int.
   */
  private void checkBalance() {

    ServiceProvider.getClassBalance(new INetResponse() {

      @Override
      public void onResponse(INetRequest request, JsonValue response) {

        if (response instanceof JsonObject) {

          JsonObject responseObject = (JsonObject) response;

          if (ServiceError.checkResult(responseObject)) {

            JsonObject result = responseObject.getObject("data");

            if (result != null) {

              final int balance = (int) result.getLong("balance");

              getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {

                  new OrderCourseConfirmDialog(getActivity(), balance).show();
                }
              });
            }
          }
        }
      }

    }, teacherId, courseId, teachingMethodId);
  }

  /**
   * Non-static inner dialog, so it reads and acts on the fragment's selections. It shows the
   * duration against the balance. When the balance is short, OK leads to buying a package;
   * otherwise OK leads to a time conflict check that ends in submitOrder or the conflict alert.
   */
  class OrderCourseConfirmDialog extends Dialog {

    private View contentView;

    private int balance;

    @InjectView(R.id.course_duration)
    TextView mCourseDuration;

    @InjectView(R.id.course_balance)
    TextView mCourseBalance;

    @InjectView(R.id.confirm_ok)
    Button mOkBtn;

    @InjectView(R.id.notice_title)
    TextView mTitle;

    OrderCourseConfirmDialog(Context context, int balance) {
      super(context, R.style.simpleTeachDialog);

      this.balance = balance;
      // Inflated here but bound only in onCreate, so the injected fields stay null until the
      // dialog is first shown.
      contentView = LayoutInflater.from(getContext()).inflate(R.layout.course_order_confirm_dialog, null);
    }

    @OnClick(R.id.confirm_ok)
    void clickOkBtn() {

      // Balance 2 with mDuration 3 is short and opens the package screen; a balance of 3 or more
      // goes on to the conflict check.
      if (balance < mDuration) {

        Bundle params = new Bundle();

        TeacherItem teacher = new TeacherItem();

        // The package screen gets the teacher, plus the current course and method ids under the
        // course_id and model_id keys that this fragment also reads from its arguments.
        teacher.teacherId = teacherId;
        teacher.name = teacherName;
        teacher.headUrl = teacherHead;

        params.putSerializable("teacher", teacher);
        params.putBoolean("direct_back", true);
        params.putInt("course_id", courseId);
        params.putInt("model_id", teachingMethodId);
        TerminalActivity.start(getActivity(), BuyCoursePackageFragment.class, params);
      } else {

        ServiceProvider.checkTimeConflict(teacherId, orderTime.getTime().getTime(), new INetResponse() {

          @Override
          public void onResponse(INetRequest request, JsonValue response) {

            if (response instanceof JsonObject) {

              JsonObject responseObject = (JsonObject) response;

              if (ServiceError.checkResult(responseObject)) {

                JsonObject result = responseObject.getObject("data");
                int retVal = (int) result.getLong("result");

                // 0 means no conflict, so the order goes straight out; any other value asks the
                // user first through showBalanceDialog.
                if (retVal == 0) {

                  submitOrder();
                } else {

                  showBalanceDialog();
                }
              }
            }
          }
        });
      }

      // Dismisses at once; the conflict check answers later, so submitOrder and the alert run
      // against the fragment, not this dialog.
      dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // Binds the fields from contentView before setting it, so the labels below can be filled.
      ButterKnife.inject(this, contentView);

      setContentView(contentView);

      mCourseDuration.setText(String.valueOf(mDuration));
      mCourseBalance.setText(String.valueOf(balance));

      // Uses the same test as clickOkBtn, so the title and OK label match what OK will do; for a
      // short balance they switch to the buy-package wording.
      if (balance < mDuration) {

        mTitle.setText(getResources().getString(R.string.balance_text));
        mOkBtn.setText(getResources().getString(R.string.goto_buy_package));
      }
    }

    @OnClick(R.id.confirm_cancel)
    void clickCancelBtn() {
      dismiss();
    }
  }
}
