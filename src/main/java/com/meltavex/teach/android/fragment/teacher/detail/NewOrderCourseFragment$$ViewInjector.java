/*
 * Binds NewOrderCourseFragment to its inflated layout through ButterKnife. inject finds each
 * required view in source by numeric id, casts it and stores it in the matching fragment field. It
 * then attaches debounced click listeners that call onClickStartOrder, onPickDate and
 * onSelectDuration. reset nulls the same ten fields. Every id here must stay equal to the
 * fragment's @InjectView id for that field.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.titlebar.TitleBar;

public class NewOrderCourseFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final NewOrderCourseFragment fragment, Object source)
  {
    // findRequiredView fails with the quoted description when a view is missing, so a layout
    // lacking any of these ids stops injection there instead of leaving a null field.
    fragment.mScrollLayout = ((ScrollView)finder.findRequiredView(source, 2131231222, "field 'mScrollLayout'"));
    fragment.mOrderTeacherHead = ((RoundedImageView)finder.findRequiredView(source, 2131231224, "field 'mOrderTeacherHead'"));
    fragment.mOrderTeacherName = ((TextView)finder.findRequiredView(source, 2131231225, "field 'mOrderTeacherName'"));
    fragment.mOrderDate = ((TextView)finder.findRequiredView(source, 2131231229, "field 'mOrderDate'"));
    fragment.mOrderCourse = ((TextView)finder.findRequiredView(source, 2131230898, "field 'mOrderCourse'"));
    fragment.mOrderTeachingMethod = ((TextView)finder.findRequiredView(source, 2131231233, "field 'mOrderTeachingMethod'"));
    fragment.mOrderCourseTb = ((TitleBar)finder.findRequiredView(source, 2131231221, "field 'mOrderCourseTb'"));
    fragment.mOrderDuration = ((TextView)finder.findRequiredView(source, 2131231231, "field 'mOrderDuration'"));
    fragment.mOrderAdditional = ((EditText)finder.findRequiredView(source, 2131231237, "field 'mOrderAdditional'"));
    // The start button is looked up once and used both for the field and for its click listener.
    View view = finder.findRequiredView(source, 2131231238, "field 'mStartOrderBtn' and method 'clickStartOrder'");
    fragment.mStartOrderBtn = ((Button)view);
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // processed, so quick repeated taps reach onClickStartOrder once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickStartOrder();
      }
    });
    // The date and duration rows are wired for clicks only and have no fields of their own.
    finder.findRequiredView(source, 2131231228, "method 'clickOrderDate'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onPickDate();
      }
    });
    finder.findRequiredView(source, 2131231230, "method 'clickSelectDuration'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onSelectDuration();
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners stay attached to their views.
   */
  public static void reset(NewOrderCourseFragment fragment)
  {
    fragment.mScrollLayout = null;
    fragment.mOrderTeacherHead = null;
    fragment.mOrderTeacherName = null;
    fragment.mOrderDate = null;
    fragment.mOrderCourse = null;
    fragment.mOrderTeachingMethod = null;
    fragment.mOrderCourseTb = null;
    fragment.mOrderDuration = null;
    fragment.mOrderAdditional = null;
    fragment.mStartOrderBtn = null;
  }
}
