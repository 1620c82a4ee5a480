/*
 * Wires the order screen's views to MyOrderFragment and binds the login button's tap to
 * clickLoginBtn. inject finds each id through the ButterKnife Finder, casts it and stores it;
 * button_up is looked up a second time only to attach a debounced click listener. reset nulls the
 * fourteen fields but leaves that listener on the view. inject must run after the layout is in
 * place and before any of these fields are read.
 */
package com.meltavex.teach.android.ui.orders;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.FragmentTabAdapter;
import com.meltavex.teach.android.ui.UnderLineIndicator;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.otherappauthlogin.ThirdPartyAuthLoginManager.LoginSuccessImpl;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;
import java.util.ArrayList;
import java.util.List;
import android.widget.AdapterView;
import butterknife.internal.DebouncingOnClickListener;

/** Binds MyOrderFragment's annotated views and handlers from a view or activity source. */
public class MyOrderFragment$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, which throws when the id is missing, so the layout
   * must contain all of these ids.
   */
  public static void inject(ButterKnife.Finder finder, final MyOrderFragment target, Object source) {
    // Each cast must match the declared view class in the layout, or inject stops with a
    // ClassCastException at that line.
    target.titlebar = (TitleBar) finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
    target.normalCourseTv = (TextView) finder.findRequiredView(source, R.id.tv_normal_course, "field 'normalCourseTv'");
    target.normalCourseOrderLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_normal_course_order, "field 'normalCourseOrderLayout'");
    target.trialCourseTv = (TextView) finder.findRequiredView(source, R.id.tv_trial_course, "field 'trialCourseTv'");
    target.trialCourseLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_trial_course, "field 'trialCourseLayout'");
    target.indicator = (UnderLineIndicator) finder.findRequiredView(source, R.id.underline_indicator, "field 'indicator'");
    // OrderSectionTabs is a type of this same package; the view at section_tabs must be that class
    // or a subclass.
    target.tabs = (OrderSectionTabs) finder.findRequiredView(source, R.id.section_tabs, "field 'tabs'");
    target.pager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.imageShow = (RoundedImageView) finder.findRequiredView(source, R.id.image_show, "field 'imageShow'");
    target.courseNullUpText = (TextView) finder.findRequiredView(source, R.id.course_null_up_text, "field 'courseNullUpText'");
    target.courseNullDownText = (TextView) finder.findRequiredView(source, R.id.course_null_down_text, "field 'courseNullDownText'");
    // The field is named btnUp but the id is button_up; the click binding below uses the same id,
    // so both refer to one view.
    target.btnUp = (Button) finder.findRequiredView(source, R.id.button_up, "field 'btnUp'");
    // Two ids here, showLoginLayout and thirdPartyAuthLoginContainer, are camel-case and match
    // their field names exactly.
    target.showLoginLayout = (LinearLayout) finder.findRequiredView(source, R.id.showLoginLayout, "field 'showLoginLayout'");
    target.thirdPartyAuthLoginContainer = (OtherAppAuthLoginContainer) finder.findRequiredView(source, R.id.thirdPartyAuthLoginContainer, "field 'thirdPartyAuthLoginContainer'");
    // DebouncingOnClickListener drops further taps until the current one is handled, so a quick
    // double tap calls clickLoginBtn once.
    finder.findRequiredView(source, R.id.button_up, "method 'clickLoginBtn'").setOnClickListener(new DebouncingOnClickListener() {
      // The tapped view is ignored; the handler calls the captured final target.
      @Override public void doClick(View v) {
        target.clickLoginBtn();
      }
    });
  }

  /**
   * Only fields are cleared; the click listener on button_up stays in place and keeps a reference
   * to target.
   */
  public static void reset(MyOrderFragment target) {
    target.titlebar = null;
    target.normalCourseTv = null;
    target.normalCourseOrderLayout = null;
    target.trialCourseTv = null;
    target.trialCourseLayout = null;
    target.indicator = null;
    target.tabs = null;
    target.pager = null;
    target.imageShow = null;
    target.courseNullUpText = null;
    target.courseNullDownText = null;
    target.btnUp = null;
    target.showLoginLayout = null;
    target.thirdPartyAuthLoginContainer = null;
  }
}
