/*
 * Shows the signed-in user's appointments in one of two modes. One mode is a paged list backed by
 * locally stored AppointmentModel rows and refreshed from the server. The other is a month
 * calendar whose selected day lists that day's appointments. A Handler dispatches three message
 * codes: 3 toggles the mode, while 0 and 1 run month and day requests that sendDelayedMessage
 * debounces. Network callbacks parse JSON through parseAppointment and post the adapter and
 * visibility changes to the main handler. Lifecycle and login callbacks share the dataLoaded flag
 * so the first local load starts once. EventBus AppointmentEvent flags drive single-item updates,
 * removals, the tip popup, scrolling and refresh.
 */
package com.meltavex.teach.android.fragment.courses;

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
import com.meltavex.teach.android.activity.HomeActivity;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.AppointmentModel;
import com.meltavex.teach.android.fragment.BaseFragment;
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.fragment.otherappauthlogin.ThirdPartyAuthLoginManager.LoginSuccessImpl;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.calendarGridView.CalendarAdapter;
import com.meltavex.teach.android.view.calendarGridView.CalendarGridView;
import com.meltavex.teach.android.view.calendarGridView.ListViewExtend;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListViewExtend;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListViewExtend.OnPullDownListener;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class NewAppointmentFragment extends BaseFragment implements
        LoginSuccessImpl, ITitleBar, OnPullDownListener {

    private static int spareCounter = 0;

    /**
     * Sent as the page size with each list request. A page shorter than this marks the list as
     * having no more data, and pull-up derives the next page index by dividing the adapter count
     * by it.
     */
    private final int PAGE_SIZE = 50;

    /**
     * Set when the first load for a signed-in user has started, by onViewCreated, onResume or
     * onSuccess. Once it is set, onResume refreshes from the server instead of reloading the local
     * cache.
     */
    boolean dataLoaded = false;

    /**
     * True only until the first onResume finishes. It stops that first resume from adding a
     * pull-down refresh on top of the load onViewCreated has already started.
     */
    private boolean firstResume = true;

    /**
     * Backs the my-appointments list. Server pages are replaced or appended here, and events with
     * flag 2 and flag 3 add or remove single entries.
     */
    MyAppointmentAdapter appointmentAdapter;

    /**
     * Backs the calendar-mode list. Its contents are always replaced as a whole with the selected
     * day's appointments.
     */
    MyAppointmentAdapter calendarListAdapter;

    @InjectView(R.id.fragment_title_bar)
    TitleBar mFragmentTb;

    @InjectView(R.id.fragment_listview)
    RenrenPullToRefreshListViewExtend mFragmentListview;


    private GestureDetector mGestureDetector;

    private LayoutInflater mInflater;

    /**
     * Assigned in createCalendarHeader. Its text is picked in updateCalendarList from the result
     * of compareSelectedToToday.
     */
    TextView emptyHintText;

    /**
     * Created in createRightView. showLoggedOut and showLoggedIn check it for null before changing
     * its visibility.
     */
    TextView switchTitleText;

    /**
     * Loading dialog created at the end of onCreateView. It is shown before calendar and list
     * requests, hidden in their callbacks, and hidden again in onPause.
     */
    Dialog dialog;

    @InjectView(R.id.course_null_listview)
    RenrenPullToRefreshListViewExtend mCalendarListview;

    @InjectView(R.id.show_login_layout)
    LinearLayout mShowLoginLayout;

    @InjectView(R.id.course_null_img)
    RoundedImageView mImageShow;

    @InjectView(R.id.course_null_uptext)
    TextView mCourseNullUpText;

    @InjectView(R.id.course_null_downtext)
    TextView mCourseNullDownText;

    @InjectView(R.id.show_login_layout_btn)
    Button mBtnUp;

    @InjectView(R.id.login_view_container)
    OtherAppAuthLoginContainer thirdPartyAuthLoginContainer;

    /**
     * 日历网格的适配器
     */
    CalendarAdapter calendarAdapter = null;

    /**
     * Today's year, taken from the device clock in onCreate and overwritten from the server's
     * currenttime on each successful calendar response. The calendar adapter measures monthOffset
     * from these date fields.
     */
    int currentYear = 0;

    // 系统当前月份
    int currentMonth = 0;
    // 系统当前日期
    int currentDay = 0;
    // 当前日期字符串
    String currentDateText = "";

    // 是否显示我的课程列表，否则显示日历
    boolean showingMyAppointments = true;
    /**
     * Root of the empty-state header inside the my-appointments list, toggled only through
     * showEmptyView and hideEmptyView.
     */
    LinearLayout emptyContainer;
    /**
     * Calendar part of the calendar list header; it is shown in calendar mode and hidden in list
     * mode and in the logged-out state.
     */
    LinearLayout calendarHeader;
    TextView monthLabel;
    /**
     * Strip shown below the title bar for eventFlag 0. Tapping it dismisses it and refreshes the
     * appointment list.
     */
    PopupWindow tipPopup;

    Button prevMonthButton;
    Button nextMonthButton;
    CalendarGridView calendarGrid;
    RelativeLayout emptyLayout;
    // 日历当前显示的月
    String calendarMonthKey = "";
    /**
     * Number of months between the displayed calendar month and the current month, with 0 meaning
     * the current month. It is static, so every instance of this fragment shares it and it
     * survives view recreation. Each switch into calendar mode resets it to 0.
     */
    static int monthOffset = 0;
    /**
     * Date key of the selected calendar day, in the same dot-separated, unpadded form as
     * currentDateText. When it is empty, requestCalendarDay sends nothing.
     */
    String selectedDate = "";
    /**
     * The pattern has no zero padding, so one-digit months and days format and parse as one digit.
     * onCreate and compareSelectedToToday both depend on this form.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.M.d");


    /**
     * Kept as fields and reused by compareSelectedToToday, which sets their times on each call.
     */
    Calendar selectedCalendar = Calendar.getInstance();
    Calendar todayCalendar = Calendar.getInstance();

    /**
     * Because sendDelayedMessage first removes pending messages with the same code, a burst of
     * month changes or day taps collapses into one request 500 ms after the last of them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 0表示加载当前显示的月，1表示加载选中的日期，3表示切换状态
                    requestCalendar(calendarAdapter.getMonthKey(), false);
                    break;
                case 1:
                    // Fetches the list for the day most recently tapped, as it stands when the
                    // delay expires.
                    requestCalendarDay(selectedDate);
                    break;
                case 3:
                    // Switching to the calendar resets monthOffset and requests with a null key,
                    // so the response realigns the adapter to the current month, selects today and
                    // loads today's list. Switching back reloads the cache and then the server's
                    // first page.
                    if (showingMyAppointments) {
                        showingMyAppointments = false;
                        switchTitleText.setText(getString(R.string.calendar_lists));
                        mFragmentListview.setVisibility(View.GONE);
                        mCalendarListview.setVisibility(View.VISIBLE);
                        calendarHeader.setVisibility(View.VISIBLE);
                        monthOffset = 0;
                        requestCalendar(null, true);
                        hideEmptyView();
                    } else {
                        showingMyAppointments = true;
                        switchTitleText.setText(getString(R.string.calendar_course));
                        mFragmentListview.setVisibility(View.VISIBLE);
                        mCalendarListview.setVisibility(View.GONE);
                        calendarHeader.setVisibility(View.GONE);
                        loadLocalAppointments();
                    }
                    break;
            }
        }
    };

    /**
     * The temporary model carries only the id, which serves as the key for the adapter's removal.
     * When the last entry goes, the empty header is shown.
     */
    private void removeAppointment(long id) {
        AppointmentModel temp = new AppointmentModel();
        temp.id = id;
        appointmentAdapter.removeAppointment(temp);
        if (appointmentAdapter.getCount() == 0) {
            showEmptyView();
        }
        appointmentAdapter.notifyDataSetChanged();
    }

    /**
     * Parses each entry and drops those that parseAppointment rejects. It posts the save to the
     * database path and shows the models at once, without waiting for the save. Page 0 replaces
     * the list; any other page appends to it.
     */
    private void handleAppointmentList(final int page, JsonArray array) {
        final ArrayList<AppointmentModel> appointments = new ArrayList<>();
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                AppointmentModel appo = parseAppointment((JsonObject) array.get(i));
                if (appo != null) {
                    appointments.add(appo);
                }
            }
        }

        // 异步入库
        BusinessDBRequest request = new BusinessDBRequest(null) {
            @Override
            public Object dbOperation(Object target) {
                for (AppointmentModel appo : appointments) {
                    appo.save();
                }
                return null;
            }

            @Override
            public void onDbOperationFinish(Object target, Object result) {
            }
        };
        BusinessDBEvent.post(request);
        showAppointments(appointments, (page == 0));
    }

    /**
     * Copies event fields into a new model through this fixed mapping; for example, eventTitle
     * becomes teacherHeadUrl and eventCount becomes version. The empty header is hidden first when
     * the list was empty.
     */
    private void updateAppointment(final AppointmentEvent event) {
        if (appointmentAdapter.getCount() == 0) {
            hideEmptyView();
        }

        AppointmentModel model = new AppointmentModel();
        model.id = event.appointmentId;
        model.teacherName = event.eventOwner;
        model.teacherHeadUrl = event.eventTitle;
        model.beginTime = event.eventTime;
        model.teachMode = event.eventType;
        model.during = event.during;
        model.status = event.mStatus;
        model.statusDesc = event.eventDesc;
        model.modeDesc = event.eventNote;
        model.courseName = event.eventExtra;
        model.courseTitle = event.eventUrl;
        model.version = event.eventCount;
        appointmentAdapter.addAppointment(model);
        appointmentAdapter.notifyDataSetChanged();
    }

    /**
     * Adapter work is posted to the main thread, while the day request starts at once on the
     * calling thread. The day request can therefore go out before the month data is applied. A
     * null monthKey means the data belongs to the current month: the adapter is reset to
     * monthOffset and today, the selection is reapplied, and the label is redrawn before the
     * server data is applied.
     */
    final void applyCalendarData(final String monthKey, final JsonObject root,
                                 final boolean showAllCourseInDate) {
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (calendarAdapter != null) {
                    if (monthKey == null) {
                        calendarAdapter.updateMonth(monthOffset, currentDateText,
                                currentYear, currentMonth, currentDay);
                        calendarAdapter.selectDate(selectedDate, false);
                        updateMonthLabel(monthLabel);
                    }
                    calendarAdapter.applyServerData(root);
                    // Records the shown month so that a later pull-down refresh asks for this
                    // month and not the current one.
                    calendarMonthKey = calendarAdapter.getMonthKey();
                }
            }
        });
        if (showAllCourseInDate) {
            requestCalendarDay(selectedDate);
        }
    }

    /**
     * Shows the dialog and asks the server for one month's data; a null monthKey requests the
     * current month. On success, currenttime is split on dots into year, month and day. The code
     * expects at least three numeric parts there. An empty currenttime leaves the date fields and
     * selectedDate unchanged.
     */
    private void requestCalendar(final String monthKey,
                                 final boolean showAllCourseInDate) {
        INetResponse callback = new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject object = (JsonObject) response;
                    if (ServiceError.isSuccess(object)) {
                        JsonObject data = object.getObject("data");
                        currentDateText = data.getString("currenttime");

                        if (!currentDateText.isEmpty()) {
                            // 按点号拆分出年、月、日
                            String[] dates = currentDateText.split("\\.");
                            currentYear = Integer.parseInt(dates[0]);
                            currentMonth = Integer.parseInt(dates[1]);
                            currentDay = Integer.parseInt(dates[2]);
                            if (monthKey == null) {
                                // Only a current-month request makes today the selection. Browsing
                                // other months keeps the day the user picked.
                                selectedDate = currentDateText;
                            }
                        }
                        applyCalendarData(monthKey, data, showAllCourseInDate);

                    } else {
                        // On a server error, only the calendar's empty layout is hidden; the
                        // adapter keeps its previous data.
                        hideEmptyLayout();
                    }
                }
                // Runs even when the response is not an object or reports failure, so the pull
                // indicator and dialog never stay up after a reply.
                finishRefresh();
                Methods.hideDialog(getActivity(), dialog);
            }
        };
        Methods.showDialog(getActivity(), dialog);
        ServiceProvider.getCalendarData(monthKey, callback);
    }

    /**
     * Page size decides paging. For example, a page of 50 items keeps load-more enabled, while a
     * page of 37, or an empty page, marks the end. The empty header follows the adapter's total
     * count, not this page's size.
     */
    private void showAppointments(final ArrayList<AppointmentModel> appointments, final boolean isRefresh) {
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    appointmentAdapter.replaceAll(appointments);
                } else {
                    appointmentAdapter.addAll(appointments);
                }

                if (appointmentAdapter.getCount() > 0) {
                    hideEmptyView();
                } else {
                    showEmptyView();
                }
                if (mFragmentListview != null) {
                    if (appointments.size() < PAGE_SIZE) {
                        mFragmentListview.setNoMoreData();
                    } else {
                        mFragmentListview.setHasMoreData();
                    }
                }
            }
        });
    }

    /**
     * In the callback, the dialog is hidden first. Pull indicators are cleared only when the reply
     * is a JsonObject. On failure, the empty header appears only if nothing is displayed yet.
     */
    final void requestAppointments(final int page) {
        INetResponse response = new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue result) {
                Methods.hideDialog(getActivity(), dialog);
                if (result instanceof JsonObject) {
                    JsonObject object = (JsonObject) result;
                    if (ServiceError.isSuccess(object)) {
                        JsonArray data = object.getArray("data");
                        if (page == 0) {
                            // The table is wiped before the new first page is even posted for
                            // saving. The stored cache therefore ends up holding this page's
                            // entries, with no stale rows from before.
                            new Delete().from(AppointmentModel.class).execute();
                        }
                        handleAppointmentList(page, data);
                        // Only a first-page load can post the tip event, with flag 1. The setting
                        // is then written back with false.
                        if (page == 0 && SettingManager.getInstance().shouldShowTip()) {
                            AppointmentEvent ev = new AppointmentEvent();
                            ev.eventFlag = 1;
                            EventBus.getDefault().post(ev);
                            SettingManager.getInstance().setTipShown(false);
                        }
                    } else {
                        if (appointmentAdapter.getCount() == 0) {
                            showEmptyView();
                        } else {
                            hideEmptyView();
                        }
                    }
                    finishRefresh();
                }
            }
        };
        ServiceProvider.getAppointmentList(page, PAGE_SIZE, response);
    }

    /**
     * An empty day sends no request and shows no dialog. Once a request is sent, the dialog is
     * hidden for any reply, while refresh indicators are cleared only for object replies.
     */
    final void requestCalendarDay(final String day) {
        INetResponse callback = new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject object = (JsonObject) response;
                    if (ServiceError.isSuccess(object)) {
                        JsonArray data = object.getArray("data");
                        updateCalendarList(data);
                    } else {
                        hideEmptyLayout();
                    }
                    finishRefresh();
                }
                Methods.hideDialog(getActivity(), dialog);
            }
        };

        if (!day.isEmpty()) {
            Methods.showDialog(getActivity(), dialog);
            ServiceProvider.getCalendarDay(day, callback);
        }
    }

    /**
     * Parses the day's entries off the main thread, then posts the UI update. When the day is
     * empty, the hint depends on the selected day relative to today: before today uses
     * calendar_default_day, today uses calendar_empty_today, and after today uses
     * calendar_empty_day.
     */
    final void updateCalendarList(final JsonArray array) {
        final ArrayList<AppointmentModel> appointments = new ArrayList<AppointmentModel>();
        Log.d("Calendar", "list.size() = " + (array == null ? 0 : array.size()));
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                AppointmentModel appo = parseAppointment((JsonObject) array.get(i));
                if (appo != null) {
                    appointments.add(appo);
                }
            }
        }

        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (appointments.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    // The switch expects exactly -1, 0 or 1. A date that cannot be parsed yields
                    // -1 and so shows the before-today hint.
                    switch (compareSelectedToToday()) {
                        case -1:
                            emptyHintText.setText(getString(R.string.calendar_default_day));
                            break;
                        case 0:
                            emptyHintText.setText(getString(R.string.calendar_empty_today));
                            break;
                        case 1:
                            emptyHintText.setText(getString(R.string.calendar_empty_day));
                            break;
                    }
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                calendarListAdapter.replaceAll(appointments);
            }
        });
    }

    /**
     * Reuses the stored model with the same id, so a later save updates that row rather than
     * adding one. Type 0 reads appointment-specific fields and type 1 reads group-class fields.
     * Any other type returns null, and both callers drop it. The shared fields after the branch
     * apply to both types.
     */
    private AppointmentModel parseAppointment(JsonObject json) {
        AppointmentModel appo = AppointmentModel.findById(json.getLong("id"));
        if (appo == null) {
            appo = new AppointmentModel();
            appo.id = json.getLong("id");
        }
        // Reset on every parse, so any entry that comes back from the server counts as unfinished
        // again.
        appo.finished = false;
        appo.type = (int) json.getLong("type");
        if (appo.type == 0) {
            appo.version = (int) json.getLong("version");                   // 预约课程
            appo.courseTitle = json.getString("thirdCourseName");
            appo.teachMode = (int) json.getLong("teachMode");
            appo.modeDesc = json.getString("teachModeDesc");
            appo.statusDesc = json.getString("appointStatusDesc");
            appo.cost = json.getDouble("appointmentCost");
            appo.discount = (int) json.getLong("discount");
        } else if (appo.type == 1) {
            appo.courseTitle = json.getString("courseForthName");
            appo.modeDesc = json.getString("typeDesc");
            appo.beginTimeId = json.getLong("beginTimeId");
            appo.statusDesc = json.getString("statusDesc");
            appo.address = json.getString("location");
            appo.groupClassId = json.getLong("groupClassId");
            appo.sysTime = json.getLong("sysTime");
        } else {
            return null;
        }
        appo.courseId = (int) json.getLong("courseId");
        appo.courseName = json.getString("courseName");
        appo.teacherId = json.getLong("teacherId");
        appo.teacherHeadUrl = json.getString("teacherHeadUrl");
        appo.teacherName = json.getString("teacherName");
        appo.during = (int) json.getLong("during");
        appo.beginTime = json.getLong("beginTime");
        appo.status = (int) json.getLong("status");
        return appo;
    }

    /**
     * Reads unfinished rows on the database path, then on the UI thread puts them in the list and
     * requests page 0. Cached entries therefore appear first, and the server's page replaces them.
     * An empty cache still empties the list and still asks the server.
     */
    final void loadLocalAppointments() { // 异步加载
        BusinessDBInUiRequest request = new BusinessDBInUiRequest(null) {
            @Override
            public Object dbOperation(Object target) {
                return queryUnfinished(target);
            }

            @Override
            public void onDbOperationFinishInUI(Object target, Object result) {
                // dbOperation returns the list from the Select query, which makes this unchecked
                // cast hold.
                applyUnfinished(target, (List<AppointmentModel>) result);
            }

            void applyUnfinished(Object target, List<AppointmentModel> appos) {
                ArrayList<AppointmentModel> appointments = new ArrayList<>();
                appointments.addAll(appos);
                appointmentAdapter.replaceAll(appointments);

                Methods.showDialog(getActivity(), dialog);
                requestAppointments(0);
            }

            List<AppointmentModel> queryUnfinished(Object target) {
                return new Select().from(AppointmentModel.class)
                        .where("is_finish = ?", false)
                        .execute();
            }
        };
        BusinessDBEvent.post(request);
    }

    /**
     * Both lists are reset because the caller may be serving either mode. Posting lets network
     * callbacks call this from any thread.
     */
    final void finishRefresh() {
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mFragmentListview != null) {
                    mFragmentListview.onRefreshComplete();
                    mFragmentListview.hideLoadMore();
                }
                if (mCalendarListview != null) {
                    mCalendarListview.onRefreshComplete();
                    mCalendarListview.hideLoadMore();
                }
            }
        });
    }

    /**
     * Posted to the main handler so that network callbacks may call it from any thread.
     */
    final void showEmptyView() {
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                emptyContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    final void hideEmptyView() {
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                emptyContainer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Looks up the ids shared with the login layout inside this header's own inflated view.
     * ButterKnife.inject has already run on the root layout, so the injected fields of those ids
     * stay bound to the login views. This header's button switches HomeActivity to tab 0.
     */
    private View createEmptyHeader() {
        LinearLayout result = (LinearLayout) mInflater.inflate(
                R.layout.new_appointment_empty_header, null);
        emptyContainer = (LinearLayout) result.findViewById(R.id.appoint_empty_root);
        TextView textSmall = (TextView) result.findViewById(R.id.course_null_uptext);
        TextView textBig = (TextView) result.findViewById(R.id.course_null_downtext);
        Button toLearningCenter = (Button) result.findViewById(R.id.show_login_layout_btn);
        textSmall.setText(R.string.new_appointment_empty_title);
        textBig.setText(R.string.new_appointment_empty_subtitle);
        toLearningCenter.setText(R.string.new_appointment_to_learning_center);
        toLearningCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) getActivity()).selectTab(0);
            }
        });
        return result;
    }

    /**
     * Builds the calendar adapter from monthOffset and the date fields. When this runs, those
     * fields still hold the device date set in onCreate. It selects that date, then wires the
     * month buttons, grid taps and horizontal swipes.
     */
    private View createCalendarHeader() {
        LinearLayout result = (LinearLayout) mInflater.inflate(R.layout.course_list, null);
        calendarHeader = (LinearLayout) result.findViewById(R.id.course_calendar_layout);
        monthLabel = (TextView) result
                .findViewById(R.id.course_header_calendar_label);
        calendarAdapter = new CalendarAdapter(getActivity(), getResources(), currentDateText, monthOffset, currentYear, currentMonth, currentDay);
        calendarMonthKey = calendarAdapter.getMonthKey();

        calendarGrid = (CalendarGridView) result
                .findViewById(R.id.calendar_grid);
        emptyHintText = (TextView) result.findViewById(R.id.calendar_empty_hint_big);
        emptyLayout = (RelativeLayout) result
                .findViewById(R.id.calendar_empty_layout);


        selectedDate = currentDateText;
        calendarAdapter.selectDate(selectedDate, false);
        calendarGrid.setAdapter(calendarAdapter);

        updateMonthLabel(monthLabel);

        // 上一月事件
        prevMonthButton = (Button) result.findViewById(R.id.prevMonth);
        prevMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                changeMonth(false, false);
            }

        });

        // 下一月事件
        nextMonthButton = (Button) result.findViewById(R.id.nextMonth);
        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                changeMonth(true, false);
            }
        });

        calendarGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // selectedDate is updated before the type check. A tap on a cell with dayType -1
                // or 1 therefore carries that cell's date into the month change.
                String selectDate = calendarAdapter.getDay(position).dateKey;
                int dayType = calendarAdapter.getDay(position).dayType;
                selectedDate = selectDate;
                // Type 0 selects the tapped day and schedules its list 500 ms later. Type -1 moves
                // back one month and type 1 moves forward one, and each of those also reloads the
                // month and that day's list at once.
                if (dayType == 0) {
                    calendarAdapter.selectDate(selectedDate, true);
                    if (!selectedDate.isEmpty()) {
                        sendDelayedMessage(1);
                    }
                } else if (dayType == -1) {
                    changeMonth(false, true);
                } else if (dayType == 1) {
                    changeMonth(true, true);
                }
            }
        });
        // Swipes on the grid reach myOnGestureListener through this detector.
        mGestureDetector = new GestureDetector(new myOnGestureListener());
        calendarGrid.setGestureDetector(mGestureDetector);
        return result;
    }

    /**
     * Replaces the content with the sign-in prompt and hides both lists, the calendar header and
     * the mode switch.
     */
    private void showLoggedOut() {
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                mImageShow.setImageResource(R.drawable.need_login);
                mCourseNullUpText.setText(R.string.course_null_need_login);
                mCourseNullDownText.setText(R.string.course_null_need_login_2);
                mBtnUp.setText(R.string.login_up);
                mShowLoginLayout.setVisibility(View.VISIBLE);
                mFragmentListview.setVisibility(View.GONE);
                mCalendarListview.setVisibility(View.GONE);
                calendarHeader.setVisibility(View.GONE);
                if (switchTitleText != null) {
                    switchTitleText.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only hides the prompt and brings back the mode switch. Which list is visible is decided in
     * onResume and by the mode toggle.
     */
    final void showLoggedIn() {
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                mShowLoginLayout.setVisibility(View.GONE);
                if (switchTitleText != null) {
                    switchTitleText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * mInflater must be set before createEmptyHeader and createCalendarHeader, which use it.
     * Headers and footers are added before setAdapter, as older ListView versions require. The
     * Each list gets its own spare view as a footer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.v("fragment", toString() + " onCreateView");

        mInflater = inflater;
        View rootView = inflater.inflate(R.layout.renren_fragment_layout,
                null);
        // Must run before mFragmentTb is used on the next line, since injection assigns it.
        ButterKnife.inject(this, rootView);

        mFragmentTb.setTitleBarListener(this);

        View tip = mInflater.inflate(R.layout.appointment_tip, null);
        // A width of -1 is MATCH_PARENT, and the height is 45 dp. The background together with
        // outside-touchable lets a touch outside the popup dismiss it.
        tipPopup = new PopupWindow(tip, -1, AppMethods.dpToPx(45));
        tipPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent));
        tipPopup.setOutsideTouchable(true);
        tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipPopup.dismiss();
                mFragmentListview.refresh();
            }
        });

        View spare = inflater.inflate(R.layout.spare_layout, null);
        appointmentAdapter = new MyAppointmentAdapter(getActivity());
        calendarListAdapter = new MyAppointmentAdapter(getActivity());

        ((ListViewExtend) mFragmentListview.getRefreshableView()).setDivider(null);
        ((ListViewExtend) mFragmentListview.getRefreshableView()).setDividerHeight(0);
        ((ListViewExtend) mFragmentListview.getRefreshableView()).addFooterView(spare);
        ((ListViewExtend) mFragmentListview.getRefreshableView()).addHeaderView(createEmptyHeader());

        mFragmentListview.setAdapter(appointmentAdapter);
        mFragmentListview.setOnPullDownListener(this);

        ((ListViewExtend) mCalendarListview.getRefreshableView()).setDivider(null);
        ((ListViewExtend) mCalendarListview.getRefreshableView()).setDividerHeight(0);
        ((ListViewExtend) mCalendarListview.getRefreshableView()).addFooterView(
                inflater.inflate(R.layout.spare_layout, null));
        ((ListViewExtend) mCalendarListview.getRefreshableView()).addHeaderView(createCalendarHeader());

        mCalendarListview.setAdapter(calendarListAdapter);
        mCalendarListview.setOnPullDownListener(this);

        // Created last. onViewCreated runs only after this method returns, so any request started
        // there finds the dialog already set.
        dialog = Methods.createLoadingDialog(getActivity(), "课程数据获取中...");
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // life, not only while its view exists.
        EventBus.getDefault().register(this);
        Date date = new Date(); // 获得当前时间

        // Seeds today's date from the device clock. The calendar header built in onCreateView then
        // has a reference date before the server's time arrives.
        currentDateText = dateFormat.format(date);
        String[] dates = currentDateText.split("\\.");
        currentYear = Integer.parseInt(dates[0]);
        currentMonth = Integer.parseInt(dates[1]);
        currentDay = Integer.parseInt(dates[2]);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread. Flag 2 adds an entry, 3 removes one, 0 shows the
     * tip only when HomeActivity's current tab is 2, 5 scrolls the list, 4 refreshes, and 6 opens
     * the calendar only from list mode. Flag 1, which this fragment posts, is not handled here.
     */
    public void onEventMainThread(final AppointmentEvent event) {
        if (event.eventFlag == 2) {
            updateAppointment(event);
        } else if (event.eventFlag == 3) {
            removeAppointment(event.appointmentId);
        } else if (event.eventFlag == 0) {
            if (((HomeActivity) getActivity()).getCurrentTab() == 2) {
                tipPopup.showAsDropDown(mFragmentTb, 0, 0);
                // Closes the tip 10000 ms after it appears, whether or not it was tapped.
                AppInfo.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipPopup.dismiss();
                    }
                }, 10000);
            }
        } else if (event.eventFlag == 5) {
            ((ListViewExtend) mFragmentListview.getRefreshableView()).smoothScrollToPosition(0);
        } else if (event.eventFlag == 4) {
            onPullDownToRefresh();
        } else if (event.eventFlag == 6) {
            if (showingMyAppointments) {
                HomeActivity.setHomeVisible(false);
                handler.obtainMessage(3).sendToTarget();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Methods.hideDialog(getActivity(), dialog);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Brings the visible list and header in line with the current mode each time the fragment
        // resumes.
        if (showingMyAppointments) {
            mFragmentListview.setVisibility(View.VISIBLE);
            mCalendarListview.setVisibility(View.GONE);
            calendarHeader.setVisibility(View.GONE);
        } else {
            mFragmentListview.setVisibility(View.GONE);
            mCalendarListview.setVisibility(View.VISIBLE);
            calendarHeader.setVisibility(View.VISIBLE);
        }
        // The sign-in container gets this fragment as context and as its success callback on each
        // resume.
        thirdPartyAuthLoginContainer.setContext(this);
        thirdPartyAuthLoginContainer.getLoginManager().setLoginSuccessImpl(this);

        // Not signed in shows the prompt. For a signed-in user, the first resume without a prior
        // load starts the local load, and later resumes refresh from the server. Because
        // onViewCreated already sets dataLoaded, the very first resume for a signed-in user does
        // neither.
        if (!UserInfo.getInstance().isLogin()) {
            showLoggedOut();
        } else {
            if (!dataLoaded) {
                dataLoaded = true;
                loadLocalAppointments();
                showLoggedIn();
            } else if (!firstResume) {
                onPullDownToRefresh();
            }
        }
        firstResume = false;
    }

    /**
     * Posted because this sign-in callback may arrive off the main thread. It uses the same
     * dataLoaded guard as onResume, so it never starts a second initial load.
     */
    @Override
    public void onSuccess() {
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!dataLoaded) {
                    dataLoaded = true;
                    loadLocalAppointments();
                    showLoggedIn();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For a signed-in user, this marks data as loaded. If HomeActivity's flag is set, it opens
        // straight into calendar mode, using the same steps as handler case 3, and clears the
        // flag. Otherwise it loads the local list.
        if (UserInfo.getInstance().isLogin()) {
            dataLoaded = true;
            if (HomeActivity.isHomeVisible()) {
                showingMyAppointments = false;
                switchTitleText.setText(getString(R.string.calendar_lists));
                mFragmentListview.setVisibility(View.GONE);
                mCalendarListview.setVisibility(View.VISIBLE);
                calendarHeader.setVisibility(View.VISIBLE);
                monthOffset = 0;
                requestCalendar(null, true);
                hideEmptyView();
                HomeActivity.setHomeVisible(false);
            } else {
                loadLocalAppointments();
            }
        }
    }

    @Override
    public void onPullDownToRefresh() {
        // List mode reloads page 0. Calendar mode reloads the shown month, or the current month if
        // none is recorded yet, and both calendar paths also reload the selected day.
        if (showingMyAppointments) {
            requestAppointments(0);
        } else {
            if (calendarMonthKey.isEmpty()) {
                requestCalendar(null, true);
            } else {
                requestCalendar(calendarMonthKey, true);
            }
        }
    }

    @Override
    public void onPullUpToRefresh() {
        // Next page index is the loaded count divided by 50. For example, 50 items request page 1
        // and 100 items request page 2.
        requestAppointments(appointmentAdapter.getCount() / PAGE_SIZE);
    }

    @OnClick(value = R.id.show_login_layout_btn)
    void clickLoginBtn() {
        // Bound by the view injector to taps on the sign-in prompt's button.
        LoginManager.getInstance().startSignIn(this);
    }


    /**
     * Posted so that network callbacks may call it from any thread.
     */
    public void hideEmptyLayout() {
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                emptyLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 将选中的日期和系统日期进行比较
     * 选中日期在今天以前比较为-1,和今天比较为0，今天以后比较为1
     */
    public int compareSelectedToToday() {
        // Stays -1 if either string fails to parse, so a bad date counts as before today.
        int result = -1;
        try {
            // Both strings parse to midnight because the pattern has no time part. Any moment on
            // the same day therefore compares as 0.
            todayCalendar.setTime(dateFormat.parse(currentDateText));
            selectedCalendar.setTime(dateFormat.parse(selectedDate));
            result = selectedCalendar.compareTo(todayCalendar);
        } catch (ParseException pe) {
        }
        return result;
    }


    /**
     * Posted so it can be called from any thread.
     */
    public void scrollListToTop() {
        AppInfo.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                ((ListViewExtend) mFragmentListview.getRefreshableView()).smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Pads one-digit months with a leading zero. Month 3 gives the year text followed by .03, and
     * month 11 gives the year text followed by .11.
     */
    public void updateMonthLabel(TextView monthLabel) {
        StringBuffer textDate = new StringBuffer();
        int monthText = Integer.parseInt(calendarAdapter.getMonthText());
        // 月份小于10时前面补0
        if (monthText < 10) {
            textDate.append(calendarAdapter.getYearText()).append(".0")
                    .append(monthText);
        } else {
            textDate.append(calendarAdapter.getYearText()).append(".")
                    .append(monthText);
        }
        monthLabel.setText(textDate);
    }

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public void onLeftViewAttached(ViewGroup view) {

    }

    @Override
    public View createCenterView(Context context, ViewGroup parent) {
        TextView textView = TitleBarUtils.createTitleTextView(context);
        // Title text is fixed and does not depend on the mode.
        textView.setText("我的课表");
        return textView;
    }

    @Override
    public void onCenterViewAttached(ViewGroup view) {

    }

    /**
     * The parameter is a message code, not a count. Removing pending messages first means that
     * three quick month taps produce one request for the final month, sent 500 ms after the last
     * tap.
     */
    public void sendDelayedMessage(int count) {
        handler.removeMessages(count);
        Message msg = handler.obtainMessage();
        msg.what = count;
        handler.sendMessageDelayed(msg, 500);
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        // Starts with the calendar_course label, which matches list mode. The handler swaps the
        // label on each toggle.
        switchTitleText = TitleBarUtils.createLeftTextView(context, getString(R.string.calendar_course));
        switchTitleText.setTextColor(getResources().getColor(R.color.red));
        switchTitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode switches go through the handler without delay, unlike the debounced codes 0
                // and 1.
                handler.obtainMessage(3).sendToTarget();
            }
        });
        return switchTitleText;
    }

    /**
     * Shifts monthOffset by one, realigns the adapter and label, and reselects selectedDate in the
     * new month. When showAllCourseInDate is true, the month and day load at once; otherwise only
     * a debounced month-only request is scheduled. If the adapter is still null, only monthOffset
     * changes.
     */
    public void changeMonth(boolean isAdd, boolean showAllCourseInDate) {
        if (isAdd) {
            ++monthOffset;
        } else {
            --monthOffset;
        }
        if (calendarAdapter != null) {
            calendarAdapter.updateMonth(monthOffset, currentDateText, currentYear, currentMonth, currentDay);
            calendarMonthKey = calendarAdapter.getMonthKey();
            calendarAdapter.selectDate(selectedDate, false);
            calendarAdapter.notifyDataSetChanged();
            scrollListToTop();
            updateMonthLabel(monthLabel);
            if (showAllCourseInDate) {
                requestCalendar(calendarAdapter.getMonthKey(), true);
            } else {
                sendDelayedMessage(0);
            }
        }
    }

    /**
     * Turns a horizontal fling on the calendar grid into a month change.
     */
    public class myOnGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // e1 is where the fling started and e2 where it ended. A start more than 120 px right
            // of the end means a leftward swipe, which moves to the next month.
            if (e1.getX() - e2.getX() > 120) { // 像左滑动
                changeMonth(true, false);
                return true;
            } else if (e1.getX() - e2.getX() < -120) {
                changeMonth(false, false);
                return true;
            }
            // Shorter flings are consumed as well, without changing the month.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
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
}
