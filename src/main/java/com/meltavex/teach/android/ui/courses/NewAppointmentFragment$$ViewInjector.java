/*
 * Wires the appointment fragment's views to its fields and binds the login button's click to
 * clickLoginBtn. inject finds each id through the ButterKnife Finder, casts the result and assigns
 * it; the btn_up view is looked up twice, once to fill mBtnUp and once to attach the click
 * listener. reset nulls the nine fields again but does not touch the listener, which stays on the
 * button view. inject has to run after the fragment's layout exists and before any of these fields
 * are used, and reset should come once that view hierarchy is no longer used.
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
import butterknife.internal.DebouncingOnClickListener;

/** Binds NewAppointmentFragment's annotated views and handlers from a view or activity source. */
public class NewAppointmentFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing from source, so every one of these ids must be
   * in the fragment layout. The quoted strings only name the field or method in that error.
   */
  public static void inject(ButterKnife.Finder finder, final NewAppointmentFragment target, Object source) {
    // Two separate pull-to-refresh lists are bound, one at fragment_listview and one at
    // calendar_listview; both must be RenrenPullToRefreshListViewExtend or a subclass, or the cast
    // throws.
    target.mFragmentListview = (RenrenPullToRefreshListViewExtend) finder.findRequiredView(source, R.id.fragment_listview, "field 'mFragmentListview'");
    target.mCalendarListview = (RenrenPullToRefreshListViewExtend) finder.findRequiredView(source, R.id.calendar_listview, "field 'mCalendarListview'");
    target.mShowLoginLayout = (LinearLayout) finder.findRequiredView(source, R.id.show_login_layout, "field 'mShowLoginLayout'");
    // The field name and the id differ here: mFragmentTb is read from association_tb, so renaming
    // either side means changing this line too.
    target.mFragmentTb = (TitleBar) finder.findRequiredView(source, R.id.association_tb, "field 'mFragmentTb'");
    // thirdPartyAuthLoginContainer has no m prefix, unlike its neighbours; the field is set under
    // that exact name, so it must keep it in the fragment.
    target.thirdPartyAuthLoginContainer = (OtherAppAuthLoginContainer) finder.findRequiredView(source, R.id.other_appauth_login_container, "field 'thirdPartyAuthLoginContainer'");
    target.mImageShow = (RoundedImageView) finder.findRequiredView(source, R.id.course_null_show, "field 'mImageShow'");
    target.mCourseNullUpText = (TextView) finder.findRequiredView(source, R.id.course_null_tv_up, "field 'mCourseNullUpText'");
    target.mCourseNullDownText = (TextView) finder.findRequiredView(source, R.id.course_null_tv_dowm, "field 'mCourseNullDownText'");
    // mBtnUp and the click binding below both use R.id.btn_up, so they always refer to the same
    // view.
    target.mBtnUp = (Button) finder.findRequiredView(source, R.id.btn_up, "field 'mBtnUp'");
    // The second lookup is needed only to attach the listener; the view found is the one already
    // stored in mBtnUp. DebouncingOnClickListener drops further clicks until the current one has
    // been handled, so a fast double tap calls clickLoginBtn once.
    finder.findRequiredView(source, R.id.btn_up, "method 'clickLoginBtn'").setOnClickListener(new DebouncingOnClickListener() {
      // doClick runs on the main thread with the tapped view, which is ignored; the handler reads
      // target, which is captured as final by inject.
      @Override public void doClick(View v) {
        target.clickLoginBtn();
      }
    });
  }

  /**
   * Only the nine fields are cleared; the debounced listener remains set on the btn_up view and
   * still holds target until that view is dropped.
   */
  public static void reset(NewAppointmentFragment target) {
    target.mFragmentListview = null;
    target.mCalendarListview = null;
    target.mShowLoginLayout = null;
    target.mFragmentTb = null;
    target.thirdPartyAuthLoginContainer = null;
    target.mImageShow = null;
    target.mCourseNullUpText = null;
    target.mCourseNullDownText = null;
    target.mBtnUp = null;
  }
}
