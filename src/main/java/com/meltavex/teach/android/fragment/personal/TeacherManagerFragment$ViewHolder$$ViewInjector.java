/*
 * Binds the nine row views of a teacher list item into the holder's fields by view id, and clears
 * them in reset. Each lookup uses findRequiredView with the field name as its description. A row
 * layout missing any of the nine views therefore fails at inject time, naming that field.
 */
package com.meltavex.teach.android.fragment.personal;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

public class TeacherManagerFragment$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TeacherManagerFragment$ViewHolder target, Object source) {
    // Each cast must match the holder's field type, for example ImageView for mDelete and
    // RoundedImageView for the head image. A view of another class fails the cast.
    target.mDelete = (ImageView) finder.findRequiredView(source, 2131231630, "field 'mDelete'");
    target.mPersonalTeacherItemHeadImg = (RoundedImageView) finder.findRequiredView(source, 2131231631, "field 'mPersonalTeacherItemHeadImg'");
    target.mPersonalTeacherItemName = (TextView) finder.findRequiredView(source, 2131231632, "field 'mPersonalTeacherItemName'");
    target.mPersonalTeacherItemSchool = (TextView) finder.findRequiredView(source, 2131231633, "field 'mPersonalTeacherItemSchool'");
    target.mPersonalTeacherItemDescription = (TextView) finder.findRequiredView(source, 2131231634, "field 'mPersonalTeacherItemDescription'");
    target.mTeacherBasicInfoLayout = (FrameLayout) finder.findRequiredView(source, 2131231627, "field 'mTeacherBasicInfoLayout'");
    target.mSwipeBtnLayout = (LinearLayout) finder.findRequiredView(source, 2131231629, "field 'mSwipeBtnLayout'");
    target.mBuyCourse = (Button) finder.findRequiredView(source, 2131231024, "field 'mBuyCourse'");
    target.mComment = (Button) finder.findRequiredView(source, 2131231097, "field 'mComment'");
  }

  public static void reset(TeacherManagerFragment$ViewHolder target) {
    // reset nulls every field that inject set, leaving the holder with no view references.
    target.mDelete = null;
    target.mPersonalTeacherItemHeadImg = null;
    target.mPersonalTeacherItemName = null;
    target.mPersonalTeacherItemSchool = null;
    target.mPersonalTeacherItemDescription = null;
    target.mTeacherBasicInfoLayout = null;
    target.mSwipeBtnLayout = null;
    target.mBuyCourse = null;
    target.mComment = null;
  }
}
