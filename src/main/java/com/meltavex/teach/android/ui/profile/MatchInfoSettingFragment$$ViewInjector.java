/*
 * Binds the fragment's view fields to views in its inflated layout and wires its three click
 * handlers. inject looks up each id through the finder and casts the view to the field's type. For
 * the start layout, the start text and the choose-more view, it also sets one of the debounced
 * listeners. reset nulls the same twelve fields that inject assigned.
 */
package com.meltavex.teach.android.ui.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.InnerGridView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class MatchInfoSettingFragment$$ViewInjector
{
  /**
   * Every lookup goes through findRequiredView, which fails with the given description if the id
   * is absent from source. The cast then fails if the view has a different type.
   */
  public static void inject(ButterKnife.Finder finder, MatchInfoSettingFragment target, Object source)
  {
    target.mTitleBar = ((TitleBar)finder.findRequiredView(source, 2131231210, "field 'mTitleBar'"));
    target.mCourseGv = ((InnerGridView)finder.findRequiredView(source, 2131231214, "field 'mCourseGv'"));
    target.mPriceGroup = ((RadioGroup)finder.findRequiredView(source, 2131231216, "field 'mPriceGroup'"));
    target.mPhoneNumEt = ((EditText)finder.findRequiredView(source, 2131231221, "field 'mPhoneNumEt'"));
    target.mLessRbtn = ((RadioButton)finder.findRequiredView(source, 2131231217, "field 'mLessRbtn'"));
    target.mBetweenRbtn = ((RadioButton)finder.findRequiredView(source, 2131231218, "field 'mBetweenRbtn'"));
    target.mGreaterRbtn = ((RadioButton)finder.findRequiredView(source, 2131231219, "field 'mGreaterRbtn'"));
    target.mNoLimitRbtn = ((RadioButton)finder.findRequiredView(source, 2131231220, "field 'mNoLimitRbtn'"));
    // The start layout and the start text each get their own listener instance, and both call
    // onStartMatchClick. Tapping either part of the button starts the match.
    View startLayout = finder.findRequiredView(source, 2131231222, "field 'mStartLl' and method 'startMatchTeacherTv'");
    target.mStartLl = ((LinearLayout)startLayout);
    startLayout.setOnClickListener(new MatchInfoSettingFragment$$ViewInjector$1(target));
    View startText = finder.findRequiredView(source, 2131231223, "field 'mStartTv' and method 'startMatchTeacherTv'");
    target.mStartTv = ((TextView)startText);
    startText.setOnClickListener(new MatchInfoSettingFragment$$ViewInjector$2(target));
    target.mHintIv = ((ImageView)finder.findRequiredView(source, 2131231212, "field 'mHintIv'"));
    target.mSelectedGv = ((InnerGridView)finder.findRequiredView(source, 2131231213, "field 'mSelectedGv'"));
    // This view is only looked up to attach the choose-more listener; no field keeps a reference
    // to it.
    finder.findRequiredView(source, 2131231215, "method 'chooseMoreCourse'").setOnClickListener(new MatchInfoSettingFragment$$ViewInjector$3(target));
  }

  /**
   * Nulls exactly the fields inject assigned. Listeners that inject attached stay on the views.
   */
  public static void reset(MatchInfoSettingFragment target)
  {
    target.mTitleBar = null;
    target.mCourseGv = null;
    target.mPriceGroup = null;
    target.mPhoneNumEt = null;
    target.mLessRbtn = null;
    target.mBetweenRbtn = null;
    target.mGreaterRbtn = null;
    target.mNoLimitRbtn = null;
    target.mStartLl = null;
    target.mStartTv = null;
    target.mHintIv = null;
    target.mSelectedGv = null;
  }
}
