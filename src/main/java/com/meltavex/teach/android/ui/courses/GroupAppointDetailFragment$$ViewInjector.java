/*
 * Binds the detail screen's views to the fragment's fields and clears them again. inject looks up
 * each view by its resource id inside the given source and casts it to the field's type. reset
 * sets the same thirteen fields back to null. ButterKnife.inject in the fragment's onCreateView
 * reaches these bindings, so every field used later in that fragment is filled before any listener
 * is attached.
 */
package com.meltavex.teach.android.ui.courses;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshScrollView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class GroupAppointDetailFragment$$ViewInjector {
  /**
   * Each lookup goes through Finder.findRequiredView, which fails with the quoted field
   * description when the id is absent from source. A layout missing any of these ids therefore
   * stops injection at that line. The cast then requires the view in the layout to be of the
   * listed class.
   */
  public static void inject(Finder finder, final GroupAppointDetailFragment target, Object source) {
    target.courseDetailTb = (TitleBar) finder.findRequiredView(source, R.id.bffc_tb_course_detail, "field 'courseDetailTb'");
    target.teacherHead = (RoundedImageView) finder.findRequiredView(source, R.id.bffc_teacherHead, "field 'teacherHead'");
    target.teacherName = (TextView) finder.findRequiredView(source, R.id.bffc_teacherName, "field 'teacherName'");
    target.courseSubject = (TextView) finder.findRequiredView(source, R.id.bffc_courseSubject, "field 'courseSubject'");
    target.courseAddress = (TextView) finder.findRequiredView(source, R.id.bgac_courseAddress, "field 'courseAddress'");
    target.courseStyle = (TextView) finder.findRequiredView(source, R.id.bffc_courseStyle, "field 'courseStyle'");
    target.appointTime = (TextView) finder.findRequiredView(source, R.id.bffc_appointTime, "field 'appointTime'");
    target.appointHour = (TextView) finder.findRequiredView(source, R.id.bffc_appointHour, "field 'appointHour'");
    target.courseStatus = (TextView) finder.findRequiredView(source, R.id.bgac_courseStatus, "field 'courseStatus'");
    target.classOverBtn = (TextView) finder.findRequiredView(source, R.id.btn_class_over, "field 'classOverBtn'");
    target.overIllustrateOne = (LinearLayout) finder.findRequiredView(source, R.id.llt_over_illustrate_one, "field 'overIllustrateOne'");
    target.overIllustrateTwo = (LinearLayout) finder.findRequiredView(source, R.id.llt_over_illustrate_two, "field 'overIllustrateTwo'");
    target.scollList = (PullToRefreshScrollView) finder.findRequiredView(source, R.id.scoll_list, "field 'scollList'");
  }

  /**
   * Drops every reference that inject set, so the fragment stops holding the views. It touches
   * exactly the same fields, so a field added to inject needs a matching line here.
   */
  public static void reset(GroupAppointDetailFragment target) {
    target.courseDetailTb = null;
    target.teacherHead = null;
    target.teacherName = null;
    target.courseSubject = null;
    target.courseAddress = null;
    target.courseStyle = null;
    target.appointTime = null;
    target.appointHour = null;
    target.courseStatus = null;
    target.classOverBtn = null;
    target.overIllustrateOne = null;
    target.overIllustrateTwo = null;
    target.scollList = null;
  }
}
