/*
 * Fills thirteen view fields of AppointmentDetailV4Fragment from its inflated layout and clears
 * them again. inject must run after the layout exists, because every lookup goes through the given
 * finder against source, which may be a view or an activity. reset undoes it so the fragment stops
 * referencing those views. Both methods must list the same fields, so a field added to one has to
 * be added to the other.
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
import butterknife.internal.DebouncingOnClickListener;

/** Binds AppointmentDetailV4Fragment's annotated views and handlers from a view or activity source. */
public class AppointmentDetailV4Fragment$$ViewInjector {
  /**
   * The finder decides how source is searched, so the same code binds from an activity or an
   * inflated view. source must contain every id below.
   */
  public static void inject(ButterKnife.Finder finder, final AppointmentDetailV4Fragment target, Object source) {
    // findRequiredView fails with an error naming the field from its last argument when an id is
    // absent, so a layout missing any of these ids stops at that field instead of leaving a null.
    target.mCourseDetailTb = (TitleBar) finder.findRequiredView(source, R.id.courses_detail_tb, "field 'mCourseDetailTb'");
    target.mTeacherHead = (RoundedImageView) finder.findRequiredView(source, R.id.teacher_head, "field 'mTeacherHead'");
    target.mTeacherName = (TextView) finder.findRequiredView(source, R.id.teacher_name, "field 'mTeacherName'");
    target.mCourseSubject = (TextView) finder.findRequiredView(source, R.id.appoint_course_subject, "field 'mCourseSubject'");
    target.mAppointTime = (TextView) finder.findRequiredView(source, R.id.appoint_time, "field 'mAppointTime'");
    target.mAppointHour = (TextView) finder.findRequiredView(source, R.id.appoint_hour, "field 'mAppointHour'");
    target.mCourseStyle = (TextView) finder.findRequiredView(source, R.id.appoint_course_style, "field 'mCourseStyle'");
    target.mRemark = (TextView) finder.findRequiredView(source, R.id.appoint_remark, "field 'mRemark'");
    target.mCourseStatus = (TextView) finder.findRequiredView(source, R.id.appoint_status, "field 'mCourseStatus'");
    target.mUpButton = (TextView) finder.findRequiredView(source, R.id.up_button, "field 'mUpButton'");
    target.mDownButton = (TextView) finder.findRequiredView(source, R.id.down_button, "field 'mDownButton'");
    target.mCommentButton = (TextView) finder.findRequiredView(source, R.id.comment_button, "field 'mCommentButton'");
    // The cast needs a PullToRefreshScrollView at this id; a plain ScrollView there would fail
    // with ClassCastException.
    target.mScollList = (PullToRefreshScrollView) finder.findRequiredView(source, R.id.scroll_view, "field 'mScollList'");
  }

  /**
   * Nulls the same thirteen fields that inject set; any fragment code that uses these views after
   * this and before the next inject finds null.
   */
  public static void reset(AppointmentDetailV4Fragment target) {
    target.mCourseDetailTb = null;
    target.mTeacherHead = null;
    target.mTeacherName = null;
    target.mCourseSubject = null;
    target.mAppointTime = null;
    target.mAppointHour = null;
    target.mCourseStyle = null;
    target.mRemark = null;
    target.mCourseStatus = null;
    target.mUpButton = null;
    target.mDownButton = null;
    target.mCommentButton = null;
    target.mScollList = null;
  }
}
