/*
 * Binds StudentConfirmDialog's fields to views under its content view and attaches the cancel
 * handler; reset clears the same five fields. Each lookup goes through the ButterKnife Finder and
 * throws if the id is absent.
 */
package com.meltavex.teach.android.ui.courses;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

public class StudentConfirmDialog$$ViewInjector {
  public static void inject(Finder finder, final com.meltavex.teach.android.ui.courses.StudentConfirmDialog target, Object source) {
    View view;
    target.mCourseDuration = (android.widget.TextView) finder.findRequiredView(source, 2131231015,
        "field 'mCourseDuration'");
    target.mCourseBalance = (android.widget.TextView) finder.findRequiredView(source, 2131231016,
        "field 'mCourseBalance'");
    view = finder.findRequiredView(source, 2131231017, "field 'mCancelBtn' and method 'clickCancelBtn'");
    target.mCancelBtn = (android.widget.Button) view;
    // Only the cancel button gets a listener here, debounced, calling onCancelClick; the OK
    // button's listener is set by the dialog itself in onCreate.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(android.view.View v) {
            target.onCancelClick();
          }
        }
    );
    target.mOkBtn = (android.widget.Button) finder.findRequiredView(source, 2131231018,
        "field 'mOkBtn'");
    target.mTitle = (android.widget.TextView) finder.findRequiredView(source, 2131230793,
        "field 'mTitle'");
  }

  /**
   * Nulls each field that inject assigned.
   */
  public static void reset(com.meltavex.teach.android.ui.courses.StudentConfirmDialog target) {
    target.mCourseDuration = null;
    target.mCourseBalance = null;
    target.mCancelBtn = null;
    target.mOkBtn = null;
    target.mTitle = null;
  }
}
