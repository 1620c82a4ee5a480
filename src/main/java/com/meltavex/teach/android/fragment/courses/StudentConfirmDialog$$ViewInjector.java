/*
 * Binds the confirm dialog's duration and balance labels, its cancel and OK buttons and its title
 * into the dialog's fields. The cancel button also gets the listener that dismisses the dialog.
 * The OK button gets no listener here, because the dialog attaches its own in onCreate, and reset
 * nulls all five fields.
 */
package com.meltavex.teach.android.fragment.courses;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class StudentConfirmDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, StudentConfirmDialog target, Object source) {
    target.mCourseDuration = (TextView)finder.findRequiredView(source, 2131230987, "field 'mCourseDuration'");
    target.mCourseBalance = (TextView)finder.findRequiredView(source, 2131230988, "field 'mCourseBalance'");
    View view = finder.findRequiredView(source, 2131230989, "field 'mCancelBtn' and method 'clickCancelBtn'");
    target.mCancelBtn = (Button)view;
    view.setOnClickListener(new StudentConfirmDialog$$ViewInjector$1(target));
    target.mOkBtn = (Button)finder.findRequiredView(source, 2131230990, "field 'mOkBtn'");
    target.mTitle = (TextView)finder.findRequiredView(source, 2131230793, "field 'mTitle'");
  }
  
  public static void reset(StudentConfirmDialog target) {
    target.mCourseDuration = null;
    target.mCourseBalance = null;
    target.mCancelBtn = null;
    target.mOkBtn = null;
    target.mTitle = null;
  }
}
