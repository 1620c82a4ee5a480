/*
 * Binds each of the row holder's eleven view fields by id and casts it to RoundedImageView,
 * TextView, Button or LinearLayout. The quoted text names the field when findRequiredView cannot
 * find that id in source. reset sets the same eleven fields back to null.
 */
package com.meltavex.teach.android.ui.orders;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class MyTrialCourseFragment$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MyTrialCourseFragment$ViewHolder target, Object source)
  {
    target.teacherHead = ((RoundedImageView)finder.findRequiredView(source, 2131230986, "field 'teacherHead'"));
    target.teacherName = ((TextView)finder.findRequiredView(source, 2131230987, "field 'teacherName'"));
    target.coursePageStatus = ((TextView)finder.findRequiredView(source, 2131230985, "field 'coursePageStatus'"));
    target.courseName = ((TextView)finder.findRequiredView(source, 2131230988, "field 'courseName'"));
    target.hourText = ((TextView)finder.findRequiredView(source, 2131230991, "field 'hourText'"));
    target.hourDetail = ((TextView)finder.findRequiredView(source, 2131230992, "field 'hourDetail'"));
    target.priceOrModel = ((TextView)finder.findRequiredView(source, 2131230993, "field 'priceOrModel'"));
    target.priceOrModelDetail = ((TextView)finder.findRequiredView(source, 2131230994, "field 'priceOrModelDetail'"));
    target.commentBtn = ((Button)finder.findRequiredView(source, 2131231471, "field 'commentBtn'"));
    target.buyNormalCourseBtn = ((Button)finder.findRequiredView(source, 2131232023, "field 'buyNormalCourseBtn'"));
    target.courseBalanceTitleLayout = ((LinearLayout)finder.findRequiredView(source, 2131230984, "field 'courseBalanceTitleLayout'"));
  }

  /**
   * After reset the holder keeps no references to the row's views, so any later bind through it
   * would hit null fields.
   */
  public static void reset(MyTrialCourseFragment$ViewHolder target)
  {
    target.teacherHead = null;
    target.teacherName = null;
    target.coursePageStatus = null;
    target.courseName = null;
    target.hourText = null;
    target.hourDetail = null;
    target.priceOrModel = null;
    target.priceOrModelDetail = null;
    target.commentBtn = null;
    target.buyNormalCourseBtn = null;
    target.courseBalanceTitleLayout = null;
  }
}
