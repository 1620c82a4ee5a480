/*
 * Shows the signed-in user's unfinished appointments, either as a paged list or as a month
 * calendar with the chosen day's appointments under it. A title-bar text button, a bus event or
 * the home screen's flag switches modes through a shared Handler, which also debounces calendar
 * reloads. List mode first shows rows from the local ActiveAndroid table, then fetches page 0 from
 * the server, which replaces the table's rows and the list. Calendar mode asks the server for a
 * month's day statuses plus its "today", then for the selected day's appointments. Server replies
 * may arrive off the UI thread, so every view change is posted to the UI handler.
 */
package com.meltavex.teach.android.ui.courses;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.AppointmentModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.otherappauthlogin.ThirdPartyAuthLoginManager;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.calendarGridView.CalendarAdapter;
import com.meltavex.teach.android.view.calendarGridView.CalendarGridView;
import com.meltavex.teach.android.view.calendarGridView.ListViewExtend;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListViewExtend;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the title bar's listener, the pull-to-refresh listener for both lists and the
 * third-party login callback.
 */
public class NewAppointmentFragment extends BaseFragment implements ThirdPartyAuthLoginManager.LoginSuccessImpl,
        RenrenPullToRefreshListViewExtend.OnPullDownListener, ITitleBar {

    @InjectView(R.id.fragment_listview)
    RenrenPullToRefreshListViewExtend mFragmentListview;
    @InjectView(R.id.calendar_listview)
    RenrenPullToRefreshListViewExtend mCalendarListview;
    @InjectView(R.id.show_login_layout)
    LinearLayout mShowLoginLayout;
    /**
     * appointmentAdapter feeds the list-mode view; calendarListAdapter holds only the selected
     * day's appointments under the calendar.
     */
    MyAppointmentAdapter appointmentAdapter;
    MyAppointmentAdapter calendarListAdapter;
    private LayoutInflater mInflater;

    /**
     * Handler for message codes 0, 1 and 3; it is created in the constructor, so it binds to the
     * looper of the thread that constructs the fragment.
     */
    Handler handler;
    private GestureDetector mGestureDetector;

    /**
     * Page size for unfinished appointments; a reply shorter than this turns load-more off.
     */
    private final int PAGE_SIZE = 50;
    @InjectView(R.id.association_tb)
    TitleBar mFragmentTb;
    @InjectView(R.id.other_appauth_login_container)
    OtherAppAuthLoginContainer thirdPartyAuthLoginContainer;
    @InjectView(R.id.course_null_show)
    RoundedImageView mImageShow;
    @InjectView(R.id.course_null_tv_up)
    TextView mCourseNullUpText;
    @InjectView(R.id.course_null_tv_dowm)
    TextView mCourseNullDownText;
    @InjectView(R.id.btn_up)
    Button mBtnUp;
    TextView titleText;
    PopupWindow popupWindow;
    Dialog dialog;
    CalendarAdapter calendarAdapter;

    LinearLayout loadingLayout;
    LinearLayout calendarHeaderLayout;
    TextView emptyText;
    RelativeLayout emptyLayout;
    TextView monthTitleText;
    Button prevMonthButton;
    Button nextMonthButton;
    CalendarGridView calendarGrid;
    /**
     * Set once appointments have been loaded for a signed-in user, so onResume and onSuccess don't
     * start a second first load.
     */
    boolean hasLoaded = false;
    /**
     * False after the first onResume; only later resumes trigger onRefresh.
     */
    private boolean isFirstResume = true;

    /**
     * Today's date parts, first from the device clock in onCreate, then replaced by the server's
     * currenttime in each month reply.
     */
    int todayYear = 0;
    int todayMonth = 0;
    int todayDay = 0;
    /**
     * Today as text in dateFormat's pattern, e.g. month 7 is written as "7", not "07".
     */
    String currentTime = "";
    /**
     * True when the paged list is shown, false in calendar mode; onResume, onRefresh and message 3
     * branch on it.
     */
    boolean isListMode = true;
    /**
     * Months away from the current month; 0 is this month, -1 the previous one. Being static, it
     * is shared by every instance of this fragment and outlives any single one.
     */
    static int monthOffset = 0;
    /**
     * Date the calendar adapter reports for the month on screen; onRefresh reloads that month, or
     * today's month when it is empty.
     */
    String currentMonthText = "";
    /**
     * Day the user picked, in dateFormat's pattern; an empty value stops the day request.
     */
    String selectedDate = "";
    /**
     * Parses and formats dates without zero padding, so "7" and "07" both parse as month 7.
     */
    SimpleDateFormat dateFormat;
    Calendar selectedCalendar;
    Calendar currentCalendar;

    /**
     * Builds the date helpers and the Handler here rather than in onCreate, since the Handler must
     * exist before any message or click is sent.
     */
    public NewAppointmentFragment() {
        dateFormat = new SimpleDateFormat("yyyy.M.d");
        selectedCalendar = Calendar.getInstance();
        currentCalendar = Calendar.getInstance();

        // 0: reload the shown month, 1: reload the selected day, 3: toggle list/calendar mode
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                // Mode toggle. Entering calendar mode resets monthOffset to 0 and passes a null
                // date, so the reply also resets selectedDate to the server's today and then loads
                // that day.
                case 3:
                    if (isListMode) {
                        isListMode = false;
                        titleText.setText(getString(R.string.courses_my_appointments_title2));
                        mFragmentListview.setVisibility(View.GONE);
                        mCalendarListview.setVisibility(View.VISIBLE);
                        calendarHeaderLayout.setVisibility(View.VISIBLE);
                        monthOffset = 0;
                        requestCalendarData(null, true);

                        hideEmptyHint();

                    } else {
                        isListMode = true;
                        titleText.setText(getString(R.string.courses_my_appointments_title));
                        mFragmentListview.setVisibility(View.VISIBLE);
                        mCalendarListview.setVisibility(View.GONE);
                        calendarHeaderLayout.setVisibility(View.GONE);

                        loadLocalAppointments();
                    }
                    break;

                // Reloads only the month's statuses (false), with no day request; sent with a
                // delay by changeMonth so repeated swipes collapse into one request.
                case 0:
                    requestCalendarData(calendarAdapter.getSelectedDate(), false);
                    break;

                // Reloads the day picked on the grid, after the 500 ms debounce in
                // sendDelayedMessage.
                case 1:
                    requestDayAppointments(selectedDate);
                    break;
                }
            }
        };
    }

    /**
     * Turns horizontal flings on the calendar grid into month changes; the other callbacks return
     * false and leave the touch to the grid.
     */
    public class myOnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            // e1 is the touch start, so a positive difference is a leftward swipe. At a density of
            // 2, the threshold is 120 px, and a swipe from x=300 to x=100 (200 px) moves to the
            // next month.
            if ((e1.getX() - e2.getX()) > Methods.dipToPx(getActivity(), 60)) {
                changeMonth(true, false);
            } else if ((e1.getX() - e2.getX()) < -Methods.dipToPx(getActivity(), 60)) {
                changeMonth(false, false);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

    }

    /**
     * Removes by id alone: the adapter gets a throwaway model whose only set field is appointId.
     */
    private void removeAppointment(long appoitmentId) {
        AppointmentModel temp = new AppointmentModel();
        temp.appointId = appoitmentId;
        appointmentAdapter.removeItem(temp);
        // The hint header is shown once the last row is gone; removing from a list that is already
        // empty does the same.
        if (appointmentAdapter.getCount() == 0) {
            this.showEmptyHint();
        }
        appointmentAdapter.notifyDataSetChanged();
    }

    /**
     * Parses a page of server items, skipping items whose type is neither 0 nor 1, and saves them
     * through a database request. offset 0 replaces the adapter's contents, and any other page
     * appends.
     */
    private void onAppointmentsLoaded(final int offset, final JsonArray array) {
        final ArrayList<AppointmentModel> list = new ArrayList<AppointmentModel>();
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                JsonObject item = (JsonObject) array.get(i);
                AppointmentModel appointment = parseAppointment(item);
                if (appointment != null) {
                    list.add(appointment);
                }
            }
        }

        // Each model is saved in dbOperation; because parseAppointment reuses existing rows by id,
        // saving updates rows that already exist instead of adding copies.
        BusinessDBRequest request = new BusinessDBRequest(null) {

            @Override
            public Object dbOperation(Object context) {
                for (AppointmentModel item : list) {
                    item.save();
                }
                return null;
            }

            @Override
            public void onDbOperationFinish(Object context, Object data) {

            }

        };
        BusinessDBEvent.sendRequest(request);

        // The list update doesn't wait for the save to finish; it posts its own UI work.
        updateAppointmentList(list, offset == 0 ? true : false);
    }

    /**
     * Copies a bus event into a model field by field, following the sender's packing (remark
     * carries the teacher's name, content the head image URL, count the teach mode, level the
     * duration, priority the version).
     */
    private void addAppointmentFromEvent(AppointmentEvent appointment) {
        if (appointmentAdapter.getCount() == 0) {
            hideEmptyHint();
        }
        // Nothing here checks for an existing row with the same id, so the adapter's addItem
        // decides what happens on duplicates.
        AppointmentModel item = new AppointmentModel();
        item.appointId = appointment.eventId;
        item.appointTeacherName = appointment.remark;
        item.teacherHeadUrl = appointment.content;
        item.beginTime = appointment.eventTime;
        item.modelId = appointment.count;
        item.during = appointment.level;
        item.status = appointment.mStatus;
        item.appointmentStatusDesc = appointment.eventType;
        item.teachModeDesc = appointment.title;
        item.courseName = appointment.name;
        item.thirdCourseName = appointment.summary;
        item.version = appointment.priority;

        appointmentAdapter.addItem(item);
        appointmentAdapter.notifyDataSetChanged();
    }

    /**
     * Applies a month reply to the calendar. date is null only when the month was fetched by
     * offset rather than by a date, and then the grid is rebuilt first.
     */
    final void onCalendarDataLoaded(final String date, final JsonObject object, final boolean requestDay) {
        // The grid work is posted, but the day request below runs at once on the calling thread,
        // so it can go out before the grid is redrawn.
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                if (calendarAdapter != null) {
                    // Rebuilds the grid for monthOffset using the server's today, then re-marks
                    // selectedDate without the click behaviour (false).
                    if (date == null) {
                        calendarAdapter.updateDate(monthOffset, currentTime, todayYear, todayMonth, todayDay);
                        calendarAdapter.selectDate(selectedDate, false);
                        updateMonthTitle(monthTitleText);
                    }
    
                    // Marks each day with the statuses in the reply's data object, then records
                    // that month's date for later refreshes.
                    calendarAdapter.applyStatuses(object);
                    currentMonthText = calendarAdapter.getSelectedDate();
                }
            }
        });

        // With requestDay, stopRefreshing is left to the day request's reply; otherwise the
        // refresh indicators stop here.
        if (requestDay) {
            requestDayAppointments(selectedDate);
        } else {
            stopRefreshing();
        }
    }

    /**
     * Fetches the day statuses of a month. handleDate null means the server picks the month, and
     * the reply's currenttime then also becomes selectedDate. needRequestDay chains a day request
     * after the grid update.
     */
    private void requestCalendarData(final String handleDate, final boolean needRequestDay) {
        INetResponse response = new INetResponse() {

            @Override
            public void onResponse(INetRequest req, JsonValue json) {
                if (json instanceof JsonObject) {
                    JsonObject object = (JsonObject) json;
                    if (ServiceError.checkResult(object)) {
                        JsonObject data = object.getJsonObject("data");
                        // The server's date replaces the device-clock values from onCreate, so
                        // "today" and the empty-day wording follow server time.
                        currentTime = data.getString("currenttime");
                        if (!currentTime.isEmpty()) {
                            // Split on the dot: a value with three parts fills year, month and day
                            // in that order, e.g. month part "7" becomes 7.
                            String[] dateStr = currentTime.split("\\.");
                            todayYear = Integer.parseInt(dateStr[0]);
                            todayMonth = Integer.parseInt(dateStr[1]);
                            todayDay = Integer.parseInt(dateStr[2]);
                            // Only a request without a date moves the selection to today; month
                            // changes keep the day the user chose.
                            if (handleDate == null) {
                                selectedDate = currentTime;
                            }
                        }

                        // Runs for an empty currenttime too, with the earlier today values left
                        // unchanged.
                        onCalendarDataLoaded(handleDate, data, needRequestDay);
                    } else {
                        hideEmptyView();
                        stopRefreshing();
                    }
                }

                // The progress dialog shown before the call is dismissed for any reply, whatever
                // its content.
                Methods.dismissDialog(getActivity(), dialog);
            }

        };
        // The dialog is shown before the request, so it also covers month changes and
        // pull-to-refresh in calendar mode.
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.getAppointmentStatusByMonth(handleDate, response);
    }

    /**
     * Puts a parsed page into the list adapter on the UI thread; clear replaces the items,
     * otherwise they are appended.
     */
    private void updateAppointmentList(final ArrayList<AppointmentModel> list, final boolean clear) {
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                // Switches between the hint header and the rows from the adapter's total, not from
                // the page size.
                if (clear) {
                    appointmentAdapter.setItems(list);
                } else {
                    appointmentAdapter.addAll(list);
                }

                if (appointmentAdapter.getCount() > 0) {
                    hideEmptyHint();
                } else {
                    showEmptyHint();
                }

                // Load-more stays on only after a full page: 50 items turn it on, 49 turn it off.
                if (mFragmentListview != null) {
                    if (list.size() < PAGE_SIZE) {
                        mFragmentListview.disableLoadMore();
                    } else {
                        mFragmentListview.enableLoadMore();
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of unfinished appointments; offset is a page index, as onLoadMore computes
     * it from count / PAGE_SIZE.
     */
    final void requestAppointments(final int offset) {
        ServiceProvider.getUnfinishedAppointments(offset, PAGE_SIZE, new INetResponse() {

            @Override
            public void onResponse(INetRequest req, JsonValue json) {
                Methods.dismissDialog(getActivity(), dialog);
                if (json instanceof JsonObject) {
                    JsonObject object = (JsonObject) json;
                    if (ServiceError.checkResult(object)) {
                        JsonArray array = object.getJsonArray("data");
                        // A fresh first page deletes every local AppointmentModel row before
                        // saving, so rows the server no longer returns drop out of the local
                        // table.
                        if (offset == 0) {
                            new Delete().from(AppointmentModel.class).execute();
                        }
                        // Broadcast only after page 0 has been applied; this class's own event
                        // handler takes no action for selectedIndex 1.
                        onAppointmentsLoaded(offset, array);

                        // a pending status change is broadcast once, then the flag is cleared
                        if(offset == 0 && SettingManager.getInstance().isChangeAppointmentStatus()){
                        	AppointmentEvent refreshEvent = new AppointmentEvent();
                			refreshEvent.selectedIndex = 1;
                			EventBus.getDefault().post(refreshEvent);
                			SettingManager.getInstance().setChangeAppointmentStatus(false);
                        }

                    } else {

                        // On a server error the hint follows whatever the adapter already holds,
                        // e.g. the local rows from loadLocalAppointments.
                        if (appointmentAdapter.getCount() == 0) {
                            showEmptyHint();
                        } else {
                            hideEmptyHint();
                        }
                    }

                    stopRefreshing();
                }
            }

        });
    }

    /**
     * Fetches the appointments of one day, in dateFormat's pattern, for the list under the
     * calendar.
     */
    final void requestDayAppointments(final String appointmentDate) {
        INetResponse response = new INetResponse() {

            public void onResponse(INetRequest req, JsonValue json) {
                if (json instanceof JsonObject) {
                    JsonObject object = (JsonObject) json;
                    if (ServiceError.checkResult(object)) {
                        JsonArray arr = object.getJsonArray("data");

                        updateCalendarList(arr);
                    } else {
                        hideEmptyView();
                    }

                    stopRefreshing();
                }

                Methods.dismissDialog(getActivity(), dialog);
            }

        };
        // An empty date sends nothing and shows no dialog, so any refresh indicator is left for
        // other replies to stop.
        if (!appointmentDate.isEmpty()) {
            Methods.showDialog(getActivity(), dialog);
            ServiceProvider.getAppointmentsByDate(appointmentDate, response);
        }
    }

    /**
     * Parses a day's items like a list page, skipping unknown types, but saves nothing to the
     * database.
     */
    final void updateCalendarList(final JsonArray arr) {
        final ArrayList<AppointmentModel> list = new ArrayList<AppointmentModel>();
        Log.d("Calendar", "list.size() = " + (arr == null ? 0 : arr.size()));
        if (arr != null && arr.size() > 0) {
            for (int i = 0; i < arr.size(); i++) {
                JsonObject item = (JsonObject) arr.get(i);
                AppointmentModel appointment = parseAppointment(item);
                if (appointment != null) {
                    list.add(appointment);
                }
            }
        }

        // Views are touched only in the posted Runnable; parsing above runs on the calling thread.
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                if (list.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);

                    // The empty message depends on the selected day: before today (-1) uses
                    // title_3, today (0) title_1 and a later day (1) title_2.
                    switch (compareSelectedWithToday()) {
                    case -1:
                        emptyText.setText(getString(R.string.courses_my_appointments_empty_title_3));
                        break;

                    case 0:
                        emptyText.setText(getString(R.string.courses_my_appointments_empty_title_1));
                        break;

                    case 1:
                        emptyText.setText(getString(R.string.courses_my_appointments_empty_title_2));
                        break;
                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }

                // Replaces the items even with an empty list, so the previous day's appointments
                // are cleared.
                calendarListAdapter.setItems(list);
            }
        });
    }

    /**
     * Maps one server item onto a model, reusing the stored row with the same id when there is
     * one. Returns null for types other than 0 and 1, and callers skip those items.
     */
    private AppointmentModel parseAppointment(JsonObject item) {
        AppointmentModel appointment = AppointmentModel.findById(item.getLong("id"));
        if (appointment == null) {
            appointment = new AppointmentModel();
            appointment.appointId = item.getLong("id");
        }

        // Everything from the server is unfinished, so loadLocalAppointments' is_finish = false
        // query will return these rows.
        appointment.isFinish = false;

        appointment.type = (int) item.getLong("type");
        // Type 0 and type 1 (group) items use different keys for the same fields, e.g. status text
        // comes from appointStatusDesc or statusDesc.
        if (appointment.type == 0) {
            appointment.version = (int) item.getLong("version");
            appointment.thirdCourseName = item.getString("thirdCourseName");
            appointment.modelId = (int) item.getLong("teachMode");
            appointment.teachModeDesc = item.getString("teachModeDesc");
            appointment.appointmentStatusDesc = item.getString("appointStatusDesc");
            appointment.payCost = item.getDouble("appointmentCost");
            appointment.discount = (int) item.getLong("discount");
        } else if (appointment.type == 1) { // group appointment
            appointment.thirdCourseName = item.getString("courseForthName");
            appointment.teachModeDesc = item.getString("typeDesc");
            appointment.beginTimeId = item.getLong("beginTimeId");
            appointment.appointmentStatusDesc = item.getString("statusDesc");
            appointment.address = item.getString("location");
            appointment.groupClassId = item.getLong("groupClassId");
            appointment.sysTime = item.getLong("sysTime");
        } else {
            // Returns before any field is set, so a reused row for an unknown type is left as
            // stored in the database.
            return null;
        }

        appointment.courseId = (int) item.getLong("courseId");
        appointment.courseName = item.getString("courseName");
        appointment.appointTeacherId = item.getLong("teacherId");
        appointment.teacherHeadUrl = item.getString("teacherHeadUrl");
        appointment.appointTeacherName = item.getString("teacherName");
        appointment.during = (int) item.getLong("during");
        appointment.beginTime = item.getLong("beginTime");
        appointment.status = (int) item.getLong("status");
        return appointment;
    }

    /**
     * Shows the saved unfinished appointments first, then refreshes them from the server; the
     * query result goes to onDbOperationFinishInUI, which fills the adapter.
     */
    final void loadLocalAppointments() {
        BusinessDBEvent.sendRequest(new BusinessDBInUiRequest(null) {

            @Override
            public Object dbOperation(Object context) {
                return queryUnfinishedAppointments(context);
            }

            public List queryUnfinishedAppointments(Object context) {
                return new Select().from(AppointmentModel.class).where("is_finish = ?", false).execute();
            }

            @Override
            public void onDbOperationFinishInUI(Object context, Object data) {
                onLocalAppointmentsLoaded(context, (List) data);
            }

            // The query's raw List is copied into a typed ArrayList, since setItems takes one.
            public void onLocalAppointmentsLoaded(Object context, List data) {
                ArrayList<AppointmentModel> localList = new ArrayList<AppointmentModel>();
                localList.addAll(data);
                appointmentAdapter.setItems(localList);
                // The network refresh starts only after local rows are on screen; its reply
                // replaces them and the table.
                Methods.showDialog(getActivity(), dialog);
                requestAppointments(0);
            }

        });
    }

    /**
     * Ends both the pull-down and load-more indicators on both lists, whichever mode made the
     * request.
     */
    final void stopRefreshing() {
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                if (mFragmentListview != null) {
                    mFragmentListview.refreshComplete();
                    mFragmentListview.loadMoreComplete();
                }

                if (mCalendarListview != null) {
                    mCalendarListview.refreshComplete();
                    mCalendarListview.loadMoreComplete();
                }
            }
        });
    }

    /**
     * loadingLayout is the list header's no-appointment hint (message plus a button to tab 0), not
     * a progress view.
     */
    final void showEmptyHint() {
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    final void hideEmptyHint() {
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the list-mode header holding the empty hint. It is inflated after ButterKnife.inject,
     * so its btn_up gets its own listener instead of clickLoginBtn.
     */
    private View createListHeader() {
        LinearLayout headLayout = (LinearLayout) mInflater.inflate(R.layout.course_my_appointment_head_list_view, null);
        loadingLayout = (LinearLayout) headLayout.findViewById(R.id.loading_view_layout);

        TextView firstTextView = (TextView) headLayout.findViewById(R.id.course_null_tv_up);
        TextView secondTextView = (TextView) headLayout.findViewById(R.id.course_null_tv_dowm);
        Button HintButton = (Button) headLayout.findViewById(R.id.btn_up);
        firstTextView.setText(R.string.un_appointment_view_message);
        secondTextView.setText(R.string.un_appointment_view_message_2);
        HintButton.setText(R.string.public_appointment_txt);
        HintButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Assumes the host is HomeActivity; tab 0 is where an appointment can be made.
                HomeActivity activity = (HomeActivity) getActivity();
                activity.selectTab(0);
            }
        });
        return headLayout;
    }

    /**
     * Builds the calendar header: month title, prev/next buttons, grid, the empty-day message, and
     * fling handling. It also sets calendarAdapter and calendarHeaderLayout, which the Handler and
     * onResume use later.
     */
    private View createCalendarHeader() {
        LinearLayout headLayout = (LinearLayout) mInflater.inflate(R.layout.course_my_appointment_header_calendar, null);
        calendarHeaderLayout = (LinearLayout) headLayout.findViewById(R.id.it_calendar_header_layout);

        monthTitleText = (TextView) headLayout.findViewById(R.id.current_month_ticker);

        // Built from the device-clock today set in onCreate and the static monthOffset, so a new
        // view starts on the month last shown.
        calendarAdapter = new CalendarAdapter(getActivity(), this.getResources(), currentTime, monthOffset, todayYear,
                todayMonth, todayDay);
        currentMonthText = calendarAdapter.getSelectedDate();

        calendarGrid = (CalendarGridView) headLayout.findViewById(R.id.calendar);

        emptyText = (TextView) headLayout.findViewById(R.id.calendar_empty_text);
        emptyLayout = (RelativeLayout) headLayout.findViewById(R.id.calendar_empty_layout);

        // Selects today until a server reply provides its own date.
        selectedDate = currentTime;
        calendarAdapter.selectDate(selectedDate, false);
        calendarGrid.setAdapter(calendarAdapter);
        updateMonthTitle(monthTitleText);

        prevMonthButton = (Button) headLayout.findViewById(R.id.prev_month);
        prevMonthButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeMonth(false, false);
            }

        });

        nextMonthButton = (Button) headLayout.findViewById(R.id.next_month);
        nextMonthButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                changeMonth(true, false);
            }

        });

        // A cell's monthState says where it sits: 0 in the shown month, -1 in the previous one, 1
        // in the next one.
        calendarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg, long id) {
                // selectedDate is set before any month change, so a cell from a neighbouring month
                // stays selected after the grid moves to that month.
                String tempDateItem = calendarAdapter.getGridItem(arg).date;
                int tempType = calendarAdapter.getGridItem(arg).monthState;
                selectedDate = tempDateItem;
                // A day in the shown month is highlighted at once, but its appointments load 500
                // ms later; taps on three days in quick succession send one request, for the last
                // day.
                if (tempType == 0) {
                    calendarAdapter.selectDate(selectedDate, true);
                    if (!selectedDate.isEmpty()) {
                        sendDelayedMessage(1);
                    }
                } else if (tempType == -1) {
                    changeMonth(false, true);
                } else if (tempType == 1) {
                    changeMonth(true, true);
                }

            }

        });

        // The grid passes its touches to this detector, which is how onFling sees swipes on the
        // calendar.
        mGestureDetector = new GestureDetector(new myOnGestureListener());
        calendarGrid.setGestureDetector(mGestureDetector);

        return headLayout;
    }

    /**
     * Shows the signed-out layout in place of both lists and the calendar header. The title text
     * is hidden only if getRightView has already created it.
     */
    private void showLoginPrompt() {
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                mImageShow.setImageResource(R.drawable.course_none_image);
                mCourseNullUpText.setText(R.string.login_null_prompt);
                mCourseNullDownText.setText(R.string.without_login_course_null_prompt);
                mBtnUp.setText(R.string.public_login_txt);
                mShowLoginLayout.setVisibility(View.VISIBLE);
                mFragmentListview.setVisibility(View.GONE);
                mCalendarListview.setVisibility(View.GONE);
                calendarHeaderLayout.setVisibility(View.GONE);
                if (titleText != null) {
                    titleText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides only the login layout and shows the title again; list visibility is left to onResume
     * and the mode toggle.
     */
    final void hideLoginPrompt() {
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                mShowLoginLayout.setVisibility(View.GONE);
                if (titleText != null) {
                    titleText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public void setupLeftLayout(ViewGroup parent) {

    }

    /**
     * Writes the shown month as year, dot, two-digit month, padding by hand: month 3 gives ".03"
     * and month 11 gives ".11" after the year.
     */
    public void updateMonthTitle(TextView monthText) {
        StringBuffer textDate = new StringBuffer();
        int selectedMonth = Integer.parseInt(calendarAdapter.getSelectedMonth());
        if (selectedMonth < 10) {
            textDate.append(calendarAdapter.getSelectedYear()).append(".0").append(selectedMonth);
        } else {
            textDate.append(calendarAdapter.getSelectedYear()).append(".").append(selectedMonth);
        }
        monthText.setText(textDate);
    }

    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        TextView titleLeft = TitleBarUtils.createTitleText(context);
        titleLeft.setText("我的课表");
        return titleLeft;
    }

    @Override
    public void setupMiddleLayout(ViewGroup parent) {

    }

    /**
     * Debounces by code: any pending message with the same what is removed before a new one is
     * queued 500 ms out, so only the last call in a burst runs.
     */
    public void sendDelayedMessage(int what) {
        this.handler.removeMessages(what);
        Message msg = this.handler.obtainMessage();
        msg.what = what;
        this.handler.sendMessageDelayed(msg, 500);
    }

    /**
     * The right-hand title button is the mode switch. Its text is set to the list-mode title here
     * and updated by message 3, and onViewCreated relies on this view existing.
     */
    @Override
    public View getRightView(Context context, ViewGroup parent) {
        titleText = TitleBarUtils.createTextButton(context, getString(R.string.courses_my_appointments_title));
        titleText.setTextColor(getResources().getColor(R.color.title_bar_font_color));
        titleText.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Sent at once, not through sendDelayedMessage, so every tap toggles the mode.
                handler.obtainMessage(3).sendToTarget();
            }
        });
        return titleText;
    }

    /**
     * display true moves one month forward, false one back. isSelectedAdd asks for the month and
     * the selected day at once; otherwise only the month is reloaded, after the debounce.
     */
    public void changeMonth(boolean display, boolean isSelectedAdd) {
        if (display) {
            ++monthOffset;
        } else {
            --monthOffset;
        }

        // Before the calendar header exists, only monthOffset moves; the header will be built with
        // the new offset.
        if (calendarAdapter != null) {
            calendarAdapter.updateDate(monthOffset, currentTime, todayYear, todayMonth, todayDay);
            currentMonthText = calendarAdapter.getSelectedDate();
            calendarAdapter.selectDate(selectedDate, false);
            calendarAdapter.notifyDataSetChanged();
            this.scrollListToTop();
            updateMonthTitle(monthTitleText);
            // Grid taps on neighbouring months come here; swipes and arrow buttons use the delayed
            // month-only reload, so four quick swipes send one request.
            if (isSelectedAdd) {
                requestCalendarData(calendarAdapter.getSelectedDate(), true);
            } else {
                this.sendDelayedMessage(0);
            }
        }
    }

    /**
     * Registers for bus events for the fragment's whole life, matched by the unregister in
     * onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        Date date = new Date();
        // Device-clock today, used until a month reply brings the server's date.
        this.currentTime = dateFormat.format(date);
        String[] todayTime = this.currentTime.split("\\.");
        todayYear = Integer.parseInt(todayTime[0]);
        todayMonth = Integer.parseInt(todayTime[1]);
        todayDay = Integer.parseInt(todayTime[2]);
    }

    /**
     * Inflates the layout, binds views, and builds the update popup, the dialog and both lists
     * with their headers. The calendar header created here must exist before onResume touches
     * calendarHeaderLayout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("fragment", this.toString() + " onCreateView");

        mInflater = inflater;
        View view = mInflater.inflate(R.layout.course_new_fragment_my_appointment, null);
        ButterKnife.inject(this, view);

        mFragmentTb.setTitleBarListener(this);

        View popView = mInflater.inflate(R.layout.course_my_appointment_popwindow, null);
        // Full-width popup, 45 dp high, shown below the title bar by event 0; a tap on it hides it
        // and pulls the list to refresh.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, AppMethods.dipToPx(45));
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.common_hint_popup));
        popupWindow.setOutsideTouchable(true);
        popView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mFragmentListview.startRefresh();
            }
        });

        View footView = mInflater.inflate(R.layout.common_pull_to_refresh_list_view_foot, null);

        // Two separate adapters, so switching modes doesn't mix the paged list with one day's
        // appointments.
        appointmentAdapter = new MyAppointmentAdapter(getActivity());
        calendarListAdapter = new MyAppointmentAdapter(getActivity());

        ((ListViewExtend) mFragmentListview.getRefreshableView()).setDivider(null);
        ((ListViewExtend) mFragmentListview.getRefreshableView()).setDividerHeight(0);

        ((ListViewExtend) mFragmentListview.getRefreshableView()).addFooterView(footView);
        ((ListViewExtend) mFragmentListview.getRefreshableView()).addHeaderView(createListHeader());
        // Headers and footers are added before setAdapter, which older ListView versions require.
        mFragmentListview.setAdapter(appointmentAdapter);
        mFragmentListview.setOnPullDownListener(this);

        ((ListViewExtend) mCalendarListview.getRefreshableView()).setDivider(null);
        ((ListViewExtend) mCalendarListview.getRefreshableView()).setDividerHeight(0);

        ((ListViewExtend) mCalendarListview.getRefreshableView()).addFooterView(
                mInflater.inflate(R.layout.common_pull_to_refresh_list_view_foot, null));
        ((ListViewExtend) mCalendarListview.getRefreshableView()).addHeaderView(createCalendarHeader());
        mCalendarListview.setAdapter(calendarListAdapter);
        mCalendarListview.setOnPullDownListener(this);
        // Progress dialog shared by all requests in this fragment; shown and dismissed through
        // Methods.
        dialog = Methods.createDialog(getActivity(), "课程数据获取中...");
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * selectedIndex picks the action: 2 add, 3 remove by eventId, 0 show the popup, 5 scroll the
     * list to the top, 4 refresh, 6 switch to calendar mode. Any other value does nothing here.
     */
    public void onEventMainThread(AppointmentEvent event) { // in main thread
        if (event.selectedIndex == 2) {
            addAppointmentFromEvent(event);
        } else if (event.selectedIndex == 3) {
            removeAppointment(event.eventId);
        } else if (event.selectedIndex == 0 && ((HomeActivity) this.getActivity()).getCurrentTab() == 2) {
            popupWindow.showAsDropDown(mFragmentTb, 0, 0);
            // The popup hides itself 10 s after showing, unless tapped first.
            AppInfo.getUiHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 10000);
        } else if (event.selectedIndex == 5) {
            ((ListViewExtend) mFragmentListview.getRefreshableView()).smoothScrollToPosition(0);
        } else if (event.selectedIndex == 4) {
        	this.onRefresh();
        } else if (event.selectedIndex == 6) { //列表模式切换到日历模式
        	if(isListMode == true){
        		HomeActivity.setHomeVisible(false);
        		handler.obtainMessage(3).sendToTarget();
        	}
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Methods.dismissDialog(getActivity(), dialog);
    }

    /**
     * Restores the views for the current mode, rewires the third-party login container, then
     * loads, refreshes or shows the login prompt depending on sign-in state.
     */
    public void onResume() {
        super.onResume();

        // Visibility is reapplied on every resume because showLoginPrompt hides both lists.
        if (isListMode) {
            mFragmentListview.setVisibility(View.VISIBLE);
            mCalendarListview.setVisibility(View.GONE);
            calendarHeaderLayout.setVisibility(View.GONE);
        } else {
            mFragmentListview.setVisibility(View.GONE);
            mCalendarListview.setVisibility(View.VISIBLE);
            calendarHeaderLayout.setVisibility(View.VISIBLE);
        }

        // Done on each resume so login results reach this fragment's onSuccess.
        thirdPartyAuthLoginContainer.setContext(this);
        thirdPartyAuthLoginContainer.getLoginManager().setLoginSuccessImpl(this);

        // Signed out: prompt. First signed-in resume without a load: load locally and from the
        // server. Later resumes: refresh the current mode.
        if (!UserInfo.getInstance().isLogin()) {
            showLoginPrompt();
        } else if (!hasLoaded) {
            hasLoaded = true;
            loadLocalAppointments();
            hideLoginPrompt();
        } else if (!isFirstResume) {
            onRefresh();
		}

        // Cleared after the branches above, so the first resume never calls onRefresh.
        isFirstResume = false;
    }

    /**
     * Runs when third-party login finishes; the work is posted to the UI handler, and the first
     * load runs only if nothing was loaded yet.
     */
    @Override
    public void onSuccess() {
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                if (!hasLoaded) {
                    hasLoaded = true;
                    loadLocalAppointments();
                    hideLoginPrompt();
                }
            }
        });
    }

    /**
     * Runs before onResume. For a signed-in user it does the first load here, in calendar mode
     * when the home screen asked for it, otherwise in list mode.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (UserInfo.getInstance().isLogin()) {
            // Set first, so the following onResume skips its own first load.
            hasLoaded = true;

            // A one-shot request from the home screen: the flag is cleared once calendar mode is
            // open.
            if(HomeActivity.isHomeVisible()){
            	isListMode = false;
            	titleText.setText(getString(R.string.courses_my_appointments_title2));
                mFragmentListview.setVisibility(View.GONE);
                mCalendarListview.setVisibility(View.VISIBLE);
                calendarHeaderLayout.setVisibility(View.VISIBLE);
                monthOffset = 0;
                requestCalendarData(null, true);

                hideEmptyHint();
                
                HomeActivity.setHomeVisible(false);
            }else{
            	loadLocalAppointments();
            }
        }
    }

    /**
     * Pull-down handler for both lists: list mode reloads page 0; calendar mode reloads the month
     * on screen and then the selected day.
     */
    @Override
    public void onRefresh() {
        if (isListMode) {
            requestAppointments(0);
        } else {
            // Empty currentMonthText means no month has been shown yet, so the server's current
            // month is used.
            if (this.currentMonthText.isEmpty()) {
                requestCalendarData(null, true);
            } else {
                requestCalendarData(this.currentMonthText, true);
            }
        }
    }

    /**
     * Page index from the rows already held: 100 rows ask for page 2, and 75 rows ask for page 1.
     */
    @Override
    public void onLoadMore() {
        requestAppointments(appointmentAdapter.getCount() / PAGE_SIZE);
    }

    /**
     * Bound by ButterKnife to btn_up in the fragment's own layout, the button on the signed-out
     * prompt.
     */
    @OnClick(R.id.btn_up)
    void clickLoginBtn() {
        LoginManager.getInstance().startSignIn(this);
    }

    /**
     * Hides the calendar's empty-day message, used when a month or day request fails.
     */
    public void hideEmptyView() {
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                emptyLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Compares the selected day with today after parsing both at midnight, so the same day gives
     * 0. Returns -1 when either string fails to parse, e.g. an empty selectedDate.
     */
    public int compareSelectedWithToday() {
        try {
            currentCalendar.setTime(this.dateFormat.parse(this.currentTime));
            selectedCalendar.setTime(this.dateFormat.parse(this.selectedDate));
            // Calendar.compareTo returns only -1, 0 or 1 here, which the switch in
            // updateCalendarList relies on.
            return selectedCalendar.compareTo(currentCalendar);
        } catch (ParseException e) {
        }

        // A parse failure is treated like a past day, so the empty-day text falls back to title_3.
        return -1;
    }

    /**
     * Posted so it can be called from any thread; it scrolls the list-mode view to position 0,
     * also when changeMonth calls it in calendar mode.
     */
    public void scrollListToTop() {
        AppInfo.getUiHandler().post(new Runnable() {

            @Override
            public void run() {
                ((ListViewExtend) mFragmentListview.getRefreshableView()).smoothScrollToPosition(0);
            }
        });
    }

}
