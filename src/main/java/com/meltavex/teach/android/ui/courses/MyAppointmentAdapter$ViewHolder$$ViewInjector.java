/*
 * Wires one list row of the appointment list to its ViewHolder: inject looks up eleven views by id
 * through the ButterKnife Finder, casts each and stores it in a holder field, and reset sets the
 * same fields back to null. The Finder hides whether source is a View or an Activity, so one code
 * path serves both. inject must run on an inflated row before any holder field is read; after
 * reset every field stays null until inject runs again.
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
import android.widget.AdapterView;
import butterknife.internal.DebouncingOnClickListener;

/** Binds ViewHolder's annotated views and handlers from a view or activity source. */
public class MyAppointmentAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which throws when the id is absent from source, so
   * a row layout missing any of these ids fails here rather than with a later null pointer. The
   * quoted text such as "field 'mTime'" only names the target in that error message.
   */
  public static void inject(ButterKnife.Finder finder, final MyAppointmentAdapter.ViewHolder target, Object source) {
    // The cast must match the view's real class in the row layout; a different class makes the
    // cast throw a ClassCastException during inject, before any field below it is set.
    target.mTeacherHead = (RoundedImageView) finder.findRequiredView(source, R.id.iv_teacher_head, "field 'mTeacherHead'");
    target.mTeacherName = (TextView) finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTeacherName'");
    target.mTime = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    target.mCourseDuring = (TextView) finder.findRequiredView(source, R.id.tv_course_during, "field 'mCourseDuring'");
    target.mAppointmentCourse = (TextView) finder.findRequiredView(source, R.id.tv_appoint_course, "field 'mAppointmentCourse'");
    // Despite the iv_ id prefix, this view is read into a TextView field, so the layout must
    // declare a TextView or a subclass at this id.
    target.mTeacherStyle = (TextView) finder.findRequiredView(source, R.id.iv_teachstyle, "field 'mTeacherStyle'");
    target.mStatus = (TextView) finder.findRequiredView(source, R.id.tv_statue, "field 'mStatus'");
    target.mOrderAppointment = (Button) finder.findRequiredView(source, R.id.btn_order_appointment, "field 'mOrderAppointment'");
    target.mItemContentLayout = (LinearLayout) finder.findRequiredView(source, R.id.item_content_layout, "field 'mItemContentLayout'");
    target.mAppoitItemThree = (TextView) finder.findRequiredView(source, R.id.appoit_item_three, "field 'mAppoitItemThree'");
    // No click handlers are bound for this holder; only fields are set, so any listeners on these
    // views come from the adapter itself.
    target.mGroupClassIv = (ImageView) finder.findRequiredView(source, R.id.group_class_iv, "field 'mGroupClassIv'");
  }

  /**
   * Clears exactly the fields inject set, in the same order, so the holder no longer points at the
   * row's views; calling it twice is harmless because it only assigns null.
   */
  public static void reset(MyAppointmentAdapter.ViewHolder target) {
    target.mTeacherHead = null;
    target.mTeacherName = null;
    target.mTime = null;
    target.mCourseDuring = null;
    target.mAppointmentCourse = null;
    target.mTeacherStyle = null;
    target.mStatus = null;
    target.mOrderAppointment = null;
    target.mItemContentLayout = null;
    target.mAppoitItemThree = null;
    target.mGroupClassIv = null;
  }
}
