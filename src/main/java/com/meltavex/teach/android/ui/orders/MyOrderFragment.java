/*
 * Shows the order screen, with a two-page pager and OrderSectionTabs for a signed-in user and a
 * login prompt for a signed-out one. onCreateView injects the views and builds the tabs at once
 * when signed in. onResume rebuilds them through a posted call if they were never built or a page
 * has no view, then applies any tab_index passed in HomeActivity.subFragmentArgs. onSuccess, the
 * sign-in callback, builds them once the view exists. The tabsInitialized flag, set only by
 * setupTabs, tells onResume and onSuccess whether a build is still needed.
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

/**
 * 订单模块Fragment
 */
public class MyOrderFragment extends BaseFragment implements LoginSuccessImpl, ITitleBar {
	/**
	 * Title bar parts: no left or right view, and a plain text title holding the my-order string.
	 */
	@Override
	public View getLeftView(Context context, ViewGroup parent) {
		return null;
	}

	@Override
	public void onLeftViewReady(ViewGroup parent) {

	}

	@Override
	public View getTitleView(Context context, ViewGroup parent) {
		TextView titleView = TitleBarUtils.createTitleTextView(context);
		titleView.setText(R.string.Home_Bottom_Menu_Bar_My_Order);
		return titleView;
	}

	@Override
	public void onTitleViewReady(ViewGroup parent) {
	}

	@Override
	public View getRightView(Context context, ViewGroup parent) {
		return null;
	}

	/**
	 * Bound by ButterKnife.inject in onCreateView and cleared by ButterKnife.reset in
	 * onDestroyView, so these views are usable only while the view exists.
	 */
	@InjectView(R.id.titlebar)
	TitleBar titlebar;

	@InjectView(R.id.tv_normal_course)
	TextView normalCourseTv;

	/**
	 * onResume clicks this layout when tab_index is 0; OrderSectionTabs sets the click listener on
	 * the view with this id.
	 */
	@InjectView(R.id.rl_normal_course_order)
	RelativeLayout normalCourseOrderLayout;

	@InjectView(R.id.tv_trial_course)
	TextView trialCourseTv;

	@InjectView(R.id.rl_trial_course)
	RelativeLayout trialCourseLayout;

	@InjectView(R.id.underline_indicator)
	UnderLineIndicator indicator;

	@InjectView(R.id.section_tabs)
	OrderSectionTabs tabs;
	@InjectView(R.id.pager)
	ViewPager pager;

	@InjectView(R.id.image_show)
	RoundedImageView imageShow;

	@InjectView(R.id.course_null_up_text)
	TextView courseNullUpText;

	@InjectView(R.id.course_null_down_text)
	TextView courseNullDownText;

	@InjectView(R.id.button_up)
	Button btnUp;

	@InjectView(R.id.showLoginLayout)
	LinearLayout showLoginLayout;

	@InjectView(R.id.thirdPartyAuthLoginContainer)
	OtherAppAuthLoginContainer thirdPartyAuthLoginContainer;

	/**
	 * Adapter from the latest setupTabs call; onResume scans its pages for one without a view.
	 */
	private FragmentTabAdapter tabAdapter;

	/**
	 * Set only by setupTabs in this class and never cleared here.
	 */
	boolean tabsInitialized = false;
	
	/**
	 * Last tab_index read from HomeActivity.subFragmentArgs; -1 means no request.
	 */
	private int selectedTabIndex = -1;

	/**
	 * Page order is fixed: index 0 is the favorite-course page and index 1 the trial-course page.
	 * This matches tab_index 0/1 in onResume and the tab order in OrderSectionTabs. Each call
	 * creates new page fragments and a new adapter, and keeps the page the pager shows.
	 */
	private void setupTabs() {
		MyFavoriteCourseFragment myFavoriteCourseFragment = new MyFavoriteCourseFragment();
		MyTrialCourseFragment myTrialCourseFragment = new MyTrialCourseFragment();
		List<Fragment> fragments = new ArrayList<Fragment>(2);
		fragments.add(myFavoriteCourseFragment);
		fragments.add(myTrialCourseFragment);

		tabAdapter = new FragmentTabAdapter(getFragmentManager(), fragments);

		// Replacing the adapter can reset the pager to page 0, so the index is read first and
		// restored without a scroll animation.
		int current = pager.getCurrentItem();
		pager.setAdapter(tabAdapter);
		pager.setCurrentItem(current, false);
		// Links the tab strip's indicator to this pager and registers this fragment, so page
		// changes reach onTabSelected.
		tabs.setViewPager(pager);
		tabs.setFragmentAdapter(tabAdapter);
		tabs.setFragment(this);

		tabsInitialized = true;
	}

	/**
	 * Called by OrderSectionTabs.onPageSelected with the new page index.
	 */
	public void onTabSelected(int position) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the container's layout params are not applied to the
		// root.
		View rootView = inflater.inflate(R.layout.fragment_my_order, null);

		// Every view field is null until this call, so it must come before any of them is used.
		ButterKnife.inject(this, rootView);

		// 设置titlebar
		titlebar.setTitleBarListener(this);
		// Tabs are built only for a logged-in user. Otherwise onResume shows the login prompt
		// instead.
		// A signed-out pager saves no state: restored into a signed-in view's tabs, it would add their
		// pages inside the fragment manager's attach.
		pager.setSaveEnabled(UserInfo.getInstance().isLogin());
		if (UserInfo.getInstance().isLogin()){
			setupTabs();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After this, pager is null, which the posted task in onSuccess checks.
		ButterKnife.reset(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (UserInfo.getInstance().isLogin()){
			if(!tabsInitialized){
				pager.post(this::setupTabs); // not inside the fragment manager's own transaction
			}else{
				if(tabAdapter != null){
					// One page without a view is enough to rebuild the whole adapter; break stops
					// after posting a single setupTabs call.
					for (int i = 0; i < tabAdapter.getCount(); i++) {
						if (tabAdapter.getItem(i) != null && tabAdapter.getItem(i).getView() == null) {
							pager.post(this::setupTabs);
							break;
						}
					}
				}
			}
			tabs.setVisibility(View.VISIBLE);
			showLoginLayout.setVisibility(View.GONE);
			pager.setVisibility(View.VISIBLE);
			tabs.setTabClickable(true);
			// A tab request handed over through a static field; it is cleared only when it holds a
			// tab_index other than -1, so a bundle without the key stays in place.
			Bundle args = HomeActivity.subFragmentArgs;
			if (args != null){
				selectedTabIndex = args.getInt("tab_index", -1);
				if (selectedTabIndex != -1){
					HomeActivity.subFragmentArgs = null;
					// With tab_index 1 the trial layout is clicked; any value other than 0 or 1
					// still clears the args but selects no tab.
					if (selectedTabIndex == 0){
						normalCourseOrderLayout.performClick();
					} else if (selectedTabIndex == 1){
						trialCourseLayout.performClick();
					}
				}
			}
			// Returns early so the signed-out setup below never runs for a signed-in user.
			return;
		}
		// While signed out, third-party sign-in is started again on every resume, with this
		// fragment passed in.
		thirdPartyAuthLoginContainer.setContext(this);
		thirdPartyAuthLoginContainer.getLoginManager().startSignIn(this);

		tabs.setVisibility(View.GONE);
		pager.setVisibility(View.GONE);
		tabs.setTabClickable(false);
		// Fills the shared empty-state layout with the login image and texts.
		imageShow.setImageResource(R.drawable.bgf);
		courseNullUpText.setText(R.string.Common_Text_Please_Login);
		courseNullDownText.setText(R.string.Common_Text_Login_Text_For_Order);
		btnUp.setText(R.string.Common_Text_Login);
		showLoginLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess() {
		// Runs through the app handler instead of on the calling thread. It builds the tabs when the
		// view exists.
		AppInfo.getHandler().post(new Runnable() {
			@Override
			public void run() {
				// A null pager means onDestroyView has already run, so nothing is built until the
				// next onCreateView or onResume.
				if(!tabsInitialized && pager != null){
					setupTabs();
				}
			}
		});
	}

	@OnClick(R.id.button_up)
	void clickLoginBtn() {
		// This button goes through LoginManager, not through the third-party container that
		// onResume uses.
		LoginManager.getInstance().startSignIn(this);
	}

}
