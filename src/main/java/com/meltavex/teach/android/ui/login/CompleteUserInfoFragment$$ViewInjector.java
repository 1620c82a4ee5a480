/*
 * Binds CompleteUserInfoFragment's annotated view fields to views found in a source by resource
 * id, and clears them again. inject casts each found view to its field's type. For the head,
 * gender and birthday rows it also attaches a click listener that calls the fragment's matching
 * click method. reset sets the same nine fields back to null.
 */
package com.meltavex.teach.android.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class CompleteUserInfoFragment$$ViewInjector {
  /**
   * findRequiredView is given a description of the field and method for its error text; a missing
   * id makes it fail instead of returning null, so every field is set once inject returns.
   */
  public static void inject(ButterKnife.Finder finder, final CompleteUserInfoFragment target, Object source) {
    target.mCompleteUserInfoTb = (TitleBar) finder.findRequiredView(source, R.id.complete_user_info_tb, "field 'mCompleteUserInfoTb'");
    target.mUserHeadRiv = (RoundedImageView) finder.findRequiredView(source, R.id.user_head_riv, "field 'mUserHeadRiv'");
    // One local is reused for each row that needs both a field assignment and a click listener.
    View view;
    view = finder.findRequiredView(source, R.id.user_head_ll, "field 'mUserHeadLl' and method 'clickUserHeadLl'");
    target.mUserHeadLl = (LinearLayout) view;
    // DebouncingOnClickListener drops taps that arrive in quick succession and forwards the rest
    // to doClick, so one tap opens the row's dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.clickUserHeadLl();
      }
    });
    target.mUserNameEt = (EditText) finder.findRequiredView(source, R.id.user_name_et, "field 'mUserNameEt'");
    target.mSexTv = (TextView) finder.findRequiredView(source, R.id.user_sex_tv, "field 'mSexTv'");
    view = finder.findRequiredView(source, R.id.user_sex_ll, "field 'mSexLl' and method 'clickSexLl'");
    target.mSexLl = (LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.clickSexLl();
      }
    });
    target.mBirthdayTv = (TextView) finder.findRequiredView(source, R.id.user_birthday_tv, "field 'mBirthdayTv'");
    view = finder.findRequiredView(source, R.id.user_birthday_ll, "field 'mBirthdayLl' and method 'clickBirthdayLl'");
    target.mBirthdayLl = (LinearLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View v) {
        target.clickBirthdayLl();
      }
    });
    target.mInviteCodeEt = (EditText) finder.findRequiredView(source, R.id.invite_code_et, "field 'mInviteCodeEt'");
  }

  public static void reset(CompleteUserInfoFragment target) {
    target.mCompleteUserInfoTb = null;
    target.mUserHeadRiv = null;
    target.mUserHeadLl = null;
    target.mUserNameEt = null;
    target.mSexTv = null;
    target.mSexLl = null;
    target.mBirthdayTv = null;
    target.mBirthdayLl = null;
    target.mInviteCodeEt = null;
  }
}
