/*
 * Shows the user's profile page: a header with avatar and name that collapses while scrolling,
 * rows that open other screens, and a login area that replaces the member rows when nobody is
 * signed in. onCreateView inflates the layout, fills the annotated fields through ButterKnife,
 * configures the collapsing scroll view and wires the row listeners. Each onResume re-reads the
 * login state to switch between the two layouts and, when signed in, refills avatar and name
 * through loadUserInfo. EventBus events received between onCreate and onDestroy reuse the same
 * paths: a successful third-party login shows the logged-in layout, and a profile event reloads
 * the user info.
 */
package com.meltavex.teach.android.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.app.AppConfig;
import com.meltavex.teach.android.fragment.coupon.MyCouponFragment;
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.fragment.otherappauthlogin.ThirdAppAuthEvent;
import com.meltavex.teach.android.fragment.otherappauthlogin.ThirdPartyAuthLoginManager.LoginSuccessImpl;
import com.meltavex.teach.android.fragment.password.AccountSettingFragment;
import com.meltavex.teach.android.fragment.personal.MineEvent;
import com.meltavex.teach.android.fragment.personal.PersonalInfoFragment;
import com.meltavex.teach.android.fragment.personal.TeacherManagerFragment;
import com.meltavex.teach.android.fragment.wallet.MyRedPacketFragment;
import com.meltavex.teach.android.fragment.wallet.MyWalletFragment;
import com.meltavex.teach.android.share.ShareIntroFragment;
import com.meltavex.teach.android.upgrade.UpgradeManager;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.ScrollViewForResizeHead;
import com.meltavex.teach.android.view.ScrollViewForResizeHead.OnScrollListener;

import de.greenrobot.event.EventBus;

public class MineFragment extends BaseFragment implements LoginSuccessImpl,
		OnScrollListener {
	/**
	 * Every annotated field below is assigned by ButterKnife.inject in onCreateView and stays null
	 * before that call.
	 */
	@InjectView(2131231188)
	RoundedImageView mProfileHead;
	@InjectView(2131231189)
	TextView mProfileName;
	@InjectView(2131231195)
	LinearLayout mProfileInfo;
	@InjectView(2131231194)
	LinearLayout mTeacherManager;
	@InjectView(2131231191)
	LinearLayout mMyWallet;
	@InjectView(2131231198)
	LinearLayout mContactUs;
	@InjectView(2131231199)
	LinearLayout mVersionInfo;
	@InjectView(2131231190)
	LinearLayout mAfterLoginLl;
	@InjectView(2131231184)
	TextView mLoginTv;
	@InjectView(2131230819)
	FrameLayout mLoginLayout;
	@InjectView(2131231197)
	LinearLayout mAccountSetting;

	@InjectView(2131231201)
	LinearLayout mServerChange;

	@InjectView(2131231200)
	TextView mVersionCode;
	@InjectView(2131231192)
	LinearLayout mMyRedPacket;

	@InjectView(2131231183)
	ScrollViewForResizeHead mScrollView;
	@InjectView(2131231186)
	View mHeaderCover;

	@InjectView(2131231185)
	OtherAppAuthLoginContainer thirdPartyAuthLoginContainer;

	private Dialog dialog;

	@Override
	public void onCreate(Bundle saved) {
		super.onCreate(saved);
		// Registering here rather than with the view ties event delivery to the fragment's whole
		// lifetime, matched by the unregister in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.v("fragment", this.toString() + " onCreateView");
		// The layout is inflated without a parent, so layout params from container are not applied
		// to its root.
		View ret = inflater.inflate(R.layout.fragment_mine, null);
		// This must run before any field is used below, since it is what assigns the views.
		ButterKnife.inject(this, ret);
		// Only debug builds reveal the server-switch row; otherwise the row keeps the visibility
		// set in the layout.
		if (AppConfig.isDebug()) {
			mServerChange.setVisibility(View.VISIBLE);
		}
		// no over scrolling
		mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// The collapsed height is half the expanded one, and both are converted from dp so the
		// header scales with screen density.
		mScrollView.maxHeadHeight = Methods.dip2px(AppInfo.getAppContext(), 210f);// 顶部折叠前
		mScrollView.minHeadHeight = Methods.dip2px(AppInfo.getAppContext(), 105f);// 顶部折叠后
		// The header cover becomes the scroll view's head view, and this fragment receives its
		// onHeadHeightChanged callbacks.
		mScrollView.headView = mHeaderCover;
		mScrollView.setOnScrollListener(this);
		mVersionCode.setText(AppConfig.getVersion());
		initListener();
		dialog = Methods.createLoadingDialog(getActivity(), "个人数据获取中...");
		return ret;
	}

	private void initListener() {
		mProfileInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TerminalActivity.startFragment(getActivity(),
						PersonalInfoFragment.class, null);
			}
		});
		mTeacherManager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TerminalActivity.startFragment(getActivity(),
						TeacherManagerFragment.class, null);
			}
		});
		mMyWallet.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TerminalActivity.startFragment(getActivity(), MyWalletFragment.class,
						null);
			}
		});

		mContactUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TerminalActivity.startFragment(getActivity(),
						ContactUsFragment.class, null);
			}
		});
		mAccountSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TerminalActivity.startFragment(getActivity(),
						AccountSettingFragment.class, null);
			}
		});
		mVersionInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only this row filters rapid repeat taps, so a double tap starts one upgrade
				// check instead of two.
				if (!ClickUtil.isFastDoubleClick()) {
					UpgradeManager.getInstance().checkUpgrade(
							getActivity(), true);
				}
			}
		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus delivers this on the main thread because of the method name. Only code 1 counts as
	 * a successful third-party login; every other code is ignored.
	 */
	public void onEventMainThread(ThirdAppAuthEvent event) {
		switch (event.code) {
		case 1:
			onSuccess();
			break;

		}

	}

	/**
	 * Type 0 asks for the profile to be reloaded; other types do nothing here.
	 */
	public void onEventMainThread(MineEvent event) {
		if (event.type == 0) {
			loadUserInfo();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The third-party login container is pointed at this fragment again, and its sign-in is
		// restarted, on every resume.
		thirdPartyAuthLoginContainer.setContext(this);
		thirdPartyAuthLoginContainer.getLoginManager().startSignIn(this);
		// When logged in, the member rows and header show, both login views hide and avatar and
		// name are refreshed. When logged out, the visibilities are reversed and no profile load
		// happens.
		if (UserInfo.getInstance().isLogin()) {
			mAfterLoginLl.setVisibility(View.VISIBLE);
			mHeaderCover.setVisibility(View.VISIBLE);
			setRefreshEnabled(true);
			mLoginTv.setVisibility(View.GONE);
			mLoginLayout.setVisibility(View.GONE);
			loadUserInfo();
		} else {
			mAfterLoginLl.setVisibility(View.GONE);
			mHeaderCover.setVisibility(View.GONE);
			setRefreshEnabled(false);
			mLoginTv.setVisibility(View.VISIBLE);
			mLoginLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Applies the same logged-in visibility as onResume but does not load user info. Posting to
	 * the UI handler lets callers on any thread use it, and when it is called from the event
	 * handler it runs on a later message.
	 */
	@Override
	public void onSuccess() {
		AppInfo.getUiHandler().post(new Runnable() {
			public void run() {
				mAfterLoginLl.setVisibility(View.VISIBLE);
				mHeaderCover.setVisibility(View.VISIBLE);
				setRefreshEnabled(true);
				mLoginTv.setVisibility(View.GONE);
				mLoginLayout.setVisibility(View.GONE);
			}
		});

	}

	final void setRefreshEnabled(boolean enable) {
	}

	@OnClick
	void changeServer() {
		TerminalActivity.startFragment(getActivity(),
				ServerChangeFragment.class, null);
	}

	@OnClick
	protected void clickLogin() {
		LoginManager.getInstance().startSignIn(this);
	}

	@OnClick
	void clickHead() {
		// On top of the debouncing listener, this guard skips taps that ClickUtil judges too close
		// together.
		if (!ClickUtil.isFastDoubleClick()) {
			TerminalActivity.startFragment(getActivity(),
					PersonalInfoFragment.class, null);
		}
	}

	@OnClick
	void clickMyRedPacket() {
		TerminalActivity.startFragment(getActivity(),
				MyRedPacketFragment.class, null);
	}

	@Override
	public void onHeadHeightChanged(int distance) {
		Log.d("onScrollChanged", "headHeight: " + distance + "thershold ");
	}
	
	 /**
	  * Does nothing when no user is logged in, so callers need not check first.
	  */
	 private void loadUserInfo() {
	        if (UserInfo.getInstance().isLogin()) {
	            // 创建头像imageloader
	            LoadOptions commonOptions = new LoadOptions();
	            // The same placeholder shows while the avatar loads and if loading fails.
	            commonOptions.loadingDrawableId = R.drawable.user_2x;
	            commonOptions.failDrawableId = R.drawable.user_2x;
	            // 加载头像
	            mProfileHead.loadImage(UserInfo.getInstance().getUserHeadUrl2(), commonOptions, null);
	            String sex = "";
	            // A negative gender leaves the suffix empty, 0 gives the first label and any
	            // positive value gives the second. Name and label are joined by two spaces, so
	            // with gender -1 the text still ends in two spaces.
	            int gender = UserInfo.getInstance().getGender();
	            if (gender >= 0) {
	                sex = gender == 0 ? "男" : "女";
	            }
	            // Because of string concatenation, a null name would appear as the text null.
	            mProfileName.setText(UserInfo.getInstance().getUserName2() + "  " + sex);
	           

	        }
	    }

	@OnClick
	void clickCoupon() {
		// Coupons open through MyCouponFragment's own start helper instead of
		// TerminalActivity.startFragment.
		MyCouponFragment.start(getActivity());
	}

	@OnClick
	void clickInviteFriend() {
		TerminalActivity.startFragment(getActivity(), ShareIntroFragment.class,
				null);
	}

}
