/*
 * Fills PayCourseDepositFragment's view fields from a layout source and clears them again. inject
 * must run after the layout exists and before any field is used. Each findRequiredView call fails
 * when its id is absent, and the quoted text names the field in that error. The buy button also
 * gets the debouncing listener that calls done(). reset nulls every bound field so the fragment
 * stops holding views.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.InScrollListView;

public class PayCourseDepositFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final PayCourseDepositFragment target, Object source)
  {
    target.mTeacherImg = ((RoundedImageView)finder.findRequiredView(source, 2131230893, "field 'mTeacherImg'"));
    target.mTeacherName = ((TextView)finder.findRequiredView(source, 2131230970, "field 'mTeacherName'"));
    target.mCourseName = ((TextView)finder.findRequiredView(source, 2131230972, "field 'mCourseName'"));
    target.mBuyCoursePackageContent = ((TextView)finder.findRequiredView(source, 2131230896, "field 'mBuyCoursePackageContent'"));
    target.mPayOrderDeposit = ((TextView)finder.findRequiredView(source, 2131231254, "field 'mPayOrderDeposit'"));
    target.mConfirmOrderTitle = ((TitleBar)finder.findRequiredView(source, 2131231019, "field 'mConfirmOrderTitle'"));
    target.mPayWayList = ((InScrollListView)finder.findRequiredView(source, 2131231245, "field 'mPayWayList'"));
    
    // One lookup serves both the mBuyCourse field and its click binding, which is why the
    // description names both.
    View view = finder.findRequiredView(source, 2131231024, "field 'mBuyCourse' and method 'done'");
    target.mBuyCourse = ((Button)view);
    view.setOnClickListener(new PayCourseDepositFragment$$ViewInjector$1(target));
  }
  
  public static void reset(PayCourseDepositFragment target)
  {
    target.mTeacherImg = null;
    target.mTeacherName = null;
    target.mCourseName = null;
    target.mBuyCoursePackageContent = null;
    target.mPayOrderDeposit = null;
    target.mConfirmOrderTitle = null;
    target.mPayWayList = null;
    target.mBuyCourse = null;
  }
}
