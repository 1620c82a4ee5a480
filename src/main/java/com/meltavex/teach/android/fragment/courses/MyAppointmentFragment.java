/*
 * Fragment whose screen shows either tabs with a pager or a sign-in prompt, depending on whether a
 * user is logged in. onCreateView inflates the layout, binds the views with ButterKnife and sets
 * itself as the title bar's listener. The ITitleBar callbacks build the title text and a plus
 * icon. On each resume, onResume reads UserInfo's login flag and switches between the two states,
 * so the screen changes after the user signs in and comes back. clickLoginBtn is bound to the
 * prompt's button.
 */
package com.meltavex.teach.android.fragment.courses;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.BaseFragment;
import com.meltavex.teach.android.fragment.FragmentTabAdapter;
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.UserInfo;

/**
 * 我预约的课程
 */
public class MyAppointmentFragment extends BaseFragment implements ITitleBar{

	@InjectView(2131231826)
	AppointmentSectionTabs mTabs;
	@InjectView(2131230843)
	ViewPager mPager;
	@InjectView(2131231218)
	TitleBar mMyCourseTb;//titile
	@InjectView(2131231219)
	LinearLayout mShowLoginLayout;
	@InjectView(2131230881)
	RoundedImageView mImageShow;
	@InjectView(2131230882)
	TextView mCourseNullUpText;
	@InjectView(2131230883)
	TextView mCourseNullDownText;
	@InjectView(2131230884)
	Button mBtnUp;
	@InjectView(2131230880)
	LinearLayout mItemContainer;
	@InjectView(2131231829)
	ImageView mReverseRedIcon;
	/**
	 * Only createRightView sets this. onResume uses it without a null check, so the title bar must
	 * create the right view before the first resume.
	 */
	private ImageView mOrderIcon;

	private boolean mDataLoaded = false;//标识数据是否显示
	private FragmentTabAdapter mTabAdapter;

	private void loadCourses() {
	}

	@Override
	public View createLeftView(Context context, ViewGroup container) {
		return null;
	}

	@Override
	public void onLeftViewAttached(ViewGroup leftView) {

	}

	@Override
	public View createTitleView(Context context, ViewGroup container) {
		TextView titleView = TitleBarUtils.createTitleTextView(context);
		titleView.setText(R.string.myOrderCourse);
		return titleView;
	}

	@Override
	public void onTitleViewAttached(ViewGroup titleView) {

	}

	public void onTabChanged(int newTabIdx) {

	}

	@Override
	public View createRightView(Context context, ViewGroup container) {
		// Kept in a field because onResume shows or hides this icon to match the login state.
		mOrderIcon = TitleBarUtils.createIconViewWithResource(context, R.drawable.bottom_bar_bg_plus);
		mOrderIcon.setOnClickListener(new MyAppointmentFragment$1(this));
		return mOrderIcon;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.v("fragment", this.toString() + " onCreateView");
		View v = inflater.inflate(R.layout.fragment_my_order_course, null);
		// Must run before any bound field is used. mMyCourseTb, used on the next line, stays null
		// until inject fills it.
		ButterKnife.inject(this, v);
		
		mMyCourseTb.setTitleBarListener(this);

		// Only a logged-in user triggers a load here. onResume runs the same check again.
		if (UserInfo.getInstance().isLogin()) {
			loadCourses();
		}

		return v;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reached through the injector's debouncing listener on mBtnUp, the button of the sign-in
	 * prompt that onResume shows when no user is logged in.
	 */
	@OnClick
	void clickLoginBtn() {//退回到登陆 fragment
		LoginManager.getInstance().startSignIn(MyAppointmentFragment.this);
	}
	
	public void onEventMainThread(AppointmentEvent event) {
		
	}

	@Override
	public void onResume() {
		super.onResume();

		if (UserInfo.getInstance().isLogin()) {
			// mDataLoaded starts false, so the first resume of a logged-in user goes to
			// loadCourses.
			if (!mDataLoaded) {//如果数据没有显示，则加载
				loadCourses();
			} else {//已配置mTabAdapter 
				// After data is shown, reload if any page fragment exists but its getView() is
				// null. Example: with three pages and page 1 lacking a view, loadCourses runs once
				// and the break skips page 2.
				if (mTabAdapter != null) {
					for (int i = 0; i < mTabAdapter.getCount(); i++) {
						if (mTabAdapter.getItem(i) != null && mTabAdapter.getItem(i).getView() == null) {
							loadCourses();
							break;
						}
					}
				}
			}
			// Logged-in state: show the tabs, pager and plus icon, hide the sign-in prompt and its
			// container, and turn tab clicks back on.
			mTabs.setVisibility(View.VISIBLE);
			mShowLoginLayout.setVisibility(View.GONE);
			mItemContainer.setVisibility(View.GONE);
			mOrderIcon.setVisibility(View.VISIBLE);//加号
			mPager.setVisibility(View.VISIBLE);//fragment 容器页
			mTabs.setTabClickable(true);
		} else {//当前user未登录不显示
			mTabs.setVisibility(View.GONE);//tab区域
			mOrderIcon.setVisibility(View.GONE);//加号
			mPager.setVisibility(View.GONE);//fragment 容器页
			mTabs.setTabClickable(false);
			mImageShow.setImageResource(R.drawable.mine_dingwei);
			mCourseNullUpText.setText(R.string.myOrderCourse_courseNulltext);
			mCourseNullDownText.setText(R.string.myOrderCourse_courseNulltextLogin);
			mBtnUp.setText(R.string.first_sign_in);
			mShowLoginLayout.setVisibility(View.VISIBLE);
			mItemContainer.setVisibility(View.VISIBLE);
		}
	}
}
