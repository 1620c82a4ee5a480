/*
 * Binds the views of MyAppointmentFragment's layout into its fields, and clears them again. inject
 * looks up each view by id through the ButterKnife Finder, casts it to the field's type and stores
 * it. findRequiredView fails when a view is missing, and the quoted text names the field in the
 * error. reset sets the same ten fields back to null, so the fragment lets go of its view
 * references.
 */
package com.meltavex.teach.android.fragment.courses;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.titlebar.TitleBar;

public class MyAppointmentFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final MyAppointmentFragment fragment, Object source)
  {
    fragment.mTabs = ((AppointmentSectionTabs)finder.findRequiredView(source, 2131231826, "field 'mTabs'"));
    fragment.mPager = ((ViewPager)finder.findRequiredView(source, 2131230843, "field 'mPager'"));
    fragment.mMyCourseTb = ((TitleBar)finder.findRequiredView(source, 2131231218, "field 'mMyCourseTb'"));
    fragment.mShowLoginLayout = ((LinearLayout)finder.findRequiredView(source, 2131231219, "field 'mShowLoginLayout'"));
    fragment.mImageShow = ((RoundedImageView)finder.findRequiredView(source, 2131230881, "field 'mImageShow'"));
    fragment.mCourseNullUpText = ((TextView)finder.findRequiredView(source, 2131230882, "field 'mCourseNullUpText'"));
    fragment.mCourseNullDownText = ((TextView)finder.findRequiredView(source, 2131230883, "field 'mCourseNullDownText'"));
    // One lookup serves both the mBtnUp field and the click binding. Its listener sends clicks to
    // clickLoginBtn through MyAppointmentFragment$$ViewInjector$1.
    View view = finder.findRequiredView(source, 2131230884, "field 'mBtnUp' and method 'clickLoginBtn'");
    fragment.mBtnUp = ((Button)view);
    view.setOnClickListener(new MyAppointmentFragment$$ViewInjector$1(fragment));
    fragment.mItemContainer = ((LinearLayout)finder.findRequiredView(source, 2131230880, "field 'mItemContainer'"));
    fragment.mReverseRedIcon = ((ImageView)finder.findRequiredView(source, 2131231829, "field 'mReverseRedIcon'"));
  }

  /**
   * Must match inject field for field. A field bound in inject but not cleared here would keep an
   * old view after reset.
   */
  public static void reset(MyAppointmentFragment fragment)
  {
    fragment.mTabs = null;
    fragment.mPager = null;
    fragment.mMyCourseTb = null;
    fragment.mShowLoginLayout = null;
    fragment.mImageShow = null;
    fragment.mCourseNullUpText = null;
    fragment.mCourseNullDownText = null;
    fragment.mBtnUp = null;
    fragment.mItemContainer = null;
    fragment.mReverseRedIcon = null;
  }
}
