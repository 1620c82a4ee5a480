/*
 * Binds the profile layout's views to the fields of PersonalInfoFragment and wires their events to
 * its handler methods. inject looks up each required view in source through the Finder and casts
 * it to the field's type. Clickable rows get a debounced click listener that calls the matching
 * on…Click method. The parent-phone and address editors get a TextWatcher whose before and after
 * callbacks both refresh the clear icons. reset nulls every field that inject assigned, and inject
 * must run before the fragment touches any of these fields.
 */
package com.meltavex.teach.android.ui.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.FlowLayout;
import com.meltavex.teach.android.view.SearchEditText;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class PersonalInfoFragment$$ViewInjector {
  /**
   * Each lookup goes through finder.findRequiredView, which fails with the quoted description when
   * the id is absent from source, so a layout lacking any of these ids breaks injection instead of
   * leaving a field null. The casts are not checked against the layout, so a view of another class
   * throws ClassCastException here.
   */
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.ui.profile.PersonalInfoFragment target, Object source) {
    target.mMainLayout = (ScrollView) finder.findRequiredView(source, R.id.personal_info_main_layout, "field 'mMainLayout'");
    target.mPersonalInfoTitle = (TitleBar) finder.findRequiredView(source, R.id.personal_info_title, "field 'mPersonalInfoTitle'");
    target.mNameEditor = (EditText) finder.findRequiredView(source, R.id.et_personal_info_name, "field 'mNameEditor'");
    // One local is reused for every view that needs both a field assignment and a listener, so it
    // only ever holds the most recent lookup.
    View view;
    view = finder.findRequiredView(source, R.id.tv_personal_info_city, "field 'mCityEditor' and method 'chooseCity'");
    target.mCityEditor = (TextView) view;
    // DebouncingOnClickListener forwards taps to doClick while filtering rapid repeats, which
    // helps keep a double tap on the city row from opening the chooser twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onChooseCityClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_personal_info_school, "field 'mSchoolEditor' and method 'chooseSchool'");
    target.mSchoolEditor = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onChooseSchoolClick();
        }
      });
    view = finder.findRequiredView(source, R.id.et_personal_info_parent_tel, "field 'mParentTelEditor', method 'afterTextChanged', and method 'beforeTextChanged'");
    target.mParentTelEditor = (SearchEditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Both editors share this watcher pattern. afterTextChanged and updateClearIcons each
      // recheck both editors, so a keystroke in either one refreshes both clear icons.
      @Override public void afterTextChanged(android.text.Editable s) {
        target.afterTextChanged(s);
      }
      @Override public void beforeTextChanged(
          CharSequence s, int start, int count, int after) {
        // beforeTextChanged fires before the edit is applied, so updateClearIcons sees the old
        // text. The afterTextChanged call that follows sees the new text and sets the final icon
        // state. The cast to Editable holds because an EditText's text is an Editable.
        target.updateClearIcons((Editable) s);
      }
      // Left empty, but TextWatcher requires all three callbacks to be present.
      @Override public void onTextChanged(
          CharSequence s, int start, int before, int count) {
      }
    });
    // The interest tag container gets no listener; taps on the interest section go to the
    // RelativeLayout bound below, which calls onChooseInterestClick.
    target.mInterestSubjectEditor = (FlowLayout) finder.findRequiredView(source, R.id.tv_personal_info_interest_subject, "field 'mInterestSubjectEditor'");
    view = finder.findRequiredView(source, R.id.iv_personal_info_img, "field 'mPersonalInfoImg' and method 'changeHeadImg'");
    target.mPersonalInfoImg = (RoundedImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onChangeHeadImgClick();
        }
      });
    target.mGenderEditor = (TextView) finder.findRequiredView(source, R.id.tv_personal_info_gender, "field 'mGenderEditor'");
    target.mBirthdayEditor = (TextView) finder.findRequiredView(source, R.id.tv_personal_info_birthday, "field 'mBirthdayEditor'");
    view = finder.findRequiredView(source, R.id.ll_personal_info_gender, "field 'mPersonalInfoGender' and method 'chooseGender'");
    target.mPersonalInfoGender = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onChooseGenderClick();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_personal_info_birthday, "field 'mPersonalInfoBirthday' and method 'chooseBirthday'");
    target.mPersonalInfoBirthday = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onChooseBirthdayClick();
        }
      });
    view = finder.findRequiredView(source, R.id.et_personal_info_address, "field 'mAddressEditor', method 'afterTextChanged', and method 'beforeTextChanged'");
    target.mAddressEditor = (SearchEditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void afterTextChanged(android.text.Editable s) {
        target.afterTextChanged(s);
      }
      @Override public void beforeTextChanged(
          CharSequence s, int start, int count, int after) {
        target.updateClearIcons((Editable) s);
      }
      @Override public void onTextChanged(
          CharSequence s, int start, int before, int count) {
      }
    });
    view = finder.findRequiredView(source, R.id.ll_personal_info_interest_subject, "field 'mInterestSubjectLayout' and method 'chooseInterestCourses'");
    target.mInterestSubjectLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onChooseInterestClick();
        }
      });
    target.mInterestSubjectEditLayout = (LinearLayout) finder.findRequiredView(source, R.id.ll_personal_info_interest_subject_to_edit, "field 'mInterestSubjectEditLayout'");
  }

  /**
   * Clears the same set of fields that inject filled, after which the fragment holds no reference
   * to these views. The listeners attached during inject stay on the views themselves.
   */
  public static void reset(com.meltavex.teach.android.ui.profile.PersonalInfoFragment target) {
    target.mMainLayout = null;
    target.mPersonalInfoTitle = null;
    target.mNameEditor = null;
    target.mCityEditor = null;
    target.mSchoolEditor = null;
    target.mParentTelEditor = null;
    target.mInterestSubjectEditor = null;
    target.mPersonalInfoImg = null;
    target.mGenderEditor = null;
    target.mBirthdayEditor = null;
    target.mPersonalInfoGender = null;
    target.mPersonalInfoBirthday = null;
    target.mAddressEditor = null;
    target.mInterestSubjectLayout = null;
    target.mInterestSubjectEditLayout = null;
  }
}
