/*
 * Fills one teacher row holder with its head image view, name and course text views and bottom
 * divider, each looked up by id in source as a required view. reset clears all four fields so the
 * holder drops its views.
 */
package com.meltavex.teach.android.fragment.teacher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class SelectTeacherFragment$SelectTeacherAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SelectTeacherFragment$SelectTeacherAdapter$ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131230969, "field 'mTeacherHead'");
    target.mTeacherHead = (RoundedImageView) view;
    view = finder.findRequiredView(source, 2131230970, "field 'mTeacherName'");
    target.mTeacherName = (TextView) view;
    view = finder.findRequiredView(source, 2131231576, "field 'mTeacherInfo'");
    target.mTeacherInfo = (TextView) view;
    // The divider is kept as a plain View because the adapter only toggles its visibility.
    view = finder.findRequiredView(source, 2131231577, "field 'mBottomDivider'");
    target.mBottomDivider = view;
  }

  public static void reset(SelectTeacherFragment$SelectTeacherAdapter$ViewHolder target) {
    target.mTeacherHead = null;
    target.mTeacherName = null;
    target.mTeacherInfo = null;
    target.mBottomDivider = null;
  }
}
