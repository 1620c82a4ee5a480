/*
 * Shows the account screen. With a logged-in user it fills in avatar, name and gender and reveals
 * the data rows and badges; otherwise it shows a login entry and a third-party login container.
 * Views are injected in onCreateView and nulled in onDestroyView, while the default EventBus
 * registration spans onCreate to onDestroy, so event handlers can run with no views. onResume
 * picks the layout for the current login state, and row clicks open other screens through
 * TerminalActivity or the launch methods shown.
 */
package com.meltavex.teach.android.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.AppConfig;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.accountsetting.AccountSettingFragment;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.contactus.ContactUsFragment;
import com.meltavex.teach.android.ui.coupon.MyCouponFragment;
import com.meltavex.teach.android.ui.debug.ServerChangeFragment;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.otherappauthlogin.ThirdAppAuthEvent;
import com.meltavex.teach.android.ui.otherappauthlogin.ThirdPartyAuthLoginManager;
import com.meltavex.teach.android.ui.profile.MatchInfoSettingFragment;
import com.meltavex.teach.android.ui.profile.MatchResultFragment;
import com.meltavex.teach.android.ui.profile.PersonalInfoFragment;
import com.meltavex.teach.android.ui.redpacket.MyRedPacketFragment;
import com.meltavex.teach.android.ui.redpacket.RedPacketEvent;
import com.meltavex.teach.android.ui.share.ShareIntroFragment;
import com.meltavex.teach.android.ui.teachermanager.TeacherManagerFragment;
import com.meltavex.teach.android.ui.wallet.MyWalletFragment;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.data.MatchInfoDataHelper;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.upgrade.UpgradeManager;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.ScrollViewForResizeHead;

import de.greenrobot.event.EventBus;

/**
 * Implements LoginSuccessImpl so the third-party login manager, given this fragment in onResume,
 * can call onSuccess.
 */
public class MineFragment extends BaseFragment implements ThirdPartyAuthLoginManager.LoginSuccessImpl, ScrollViewForResizeHead.OnScrollListener {

    /**
     * Injected fields are package-private because the injector assigns them directly. Each is set
     * during onCreateView and null after onDestroyView, so code reached from events or posted
     * runnables must not assume them.
     */
    @InjectView(R.id.mine_profile_header)
    RoundedImageView mProfileHead;

    @InjectView(R.id.mine_profile_name)
    TextView mProfileName;

    @InjectView(R.id.mine_profile_row)
    LinearLayout mProfileInfo;

    @InjectView(R.id.mine_teacher_row)
    LinearLayout mTeacherManager;

    @InjectView(R.id.mine_wallet_row)
    LinearLayout mMyWallet;

    @InjectView(R.id.mine_contact_row)
    LinearLayout mContactUs;

    @InjectView(R.id.mine_version_row)
    LinearLayout mVersionInfo;

    @InjectView(R.id.mine_data_area)
    LinearLayout mAfterLoginLl;

    @InjectView(R.id.mine_login_tv)
    TextView mLoginTv;

    @InjectView(R.id.mine_login_ll)
    FrameLayout mLoginLayout;

    @InjectView(R.id.mine_account_row)
    LinearLayout mAccountSetting;

    @InjectView(R.id.mine_server_row)
    LinearLayout mServerChange;

    @InjectView(R.id.mine_version_code)
    TextView mVersionCode;

    @InjectView(R.id.mine_redpacket_row)
    LinearLayout mMyRedPacket;

    @InjectView(R.id.mine_content)
    ScrollViewForResizeHead mScrollView;

    /**
     * Handed to the scroll view as its head in onCreateView, and visible only in the logged-in
     * layout.
     */
    @InjectView(R.id.mine_header_cover)
    View mHeaderCover;

    /**
     * Rebound to this fragment on every onResume, which also registers this fragment as the
     * login-success callback.
     */
    @InjectView(R.id.auth_login_container)
    OtherAppAuthLoginContainer thirdPartyAuthLoginContainer;

    /**
     * Shown only when the server's remind switch is 1, as read by fetchRemindSwitch, and hidden
     * otherwise.
     */
    @InjectView(R.id.mine_complete_remind)
    TextView completeInfoRemind;

    /**
     * Red packet badge. It is shown on a RedPacketEvent of type 0, or in onResume when the stored
     * user flag is set. It is hidden by a red packet row click, which also clears that flag.
     */
    @InjectView(R.id.mine_redpacket_remind)
    ImageView mRedPacketRemindIcon;

    @InjectView(R.id.mine_match_result)
    LinearLayout mMatchResultLl;

    private Dialog dialog;

    private void initListener() {
        mProfileInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TerminalActivity.start(getActivity(), PersonalInfoFragment.class, null);
            }
        });

        mTeacherManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TerminalActivity.start(getActivity(), TeacherManagerFragment.class, null);
            }
        });

        mMyWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TerminalActivity.start(getActivity(), MyWalletFragment.class, null);
            }
        });

        mContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TerminalActivity.start(getActivity(), ContactUsFragment.class, null);
            }
        });

        mAccountSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TerminalActivity.start(getActivity(), AccountSettingFragment.class, null);
            }
        });

        mVersionInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!ClickUtil.isFastDoubleClick()) {
                    //交给自定义的类去检测是否要升级
                    UpgradeManager.getInstance().checkUpgrade(getActivity(), true);
                }
            }
        });

        mMatchResultLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    // With stored match info the result screen opens; without it the user is sent
                    // to the setting screen first.
                    if (MatchInfoDataHelper.getInstance().hasMatchInfo()) {
                        MatchResultFragment.start(getActivity());
                    } else {
                        MatchInfoSettingFragment.launch(getActivity());
                    }
                }
            }
        });
    }

    // No-op
    final void setRefreshEnabled(boolean enabled) {
    }

    /**
     * Asks the server for the remind switch and reads data.switch as an int. A value of 1 shows
     * completeInfoRemind, and any other value, such as 0, hides it. A reply that is not a JSON
     * object or has no data object changes nothing.
     */
    private void fetchRemindSwitch() {
        ServiceProvider.checkStuInformation(new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) response;
                    if (jsonObject != null) {
                        JsonObject data = jsonObject.getJsonObject("data");
                        if (data != null) {
                            final int switchValue = (int) data.getNum("switch");
                            // Posted so the view is touched on the UI thread, whatever thread
                            // delivers the reply.
                            AppInfo.getUiHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // By the time this runs, onDestroyView may have nulled the
                                    // field.
                                    if (completeInfoRemind != null) {
                                        completeInfoRemind.setVisibility(switchValue == 1 ? View.VISIBLE : View.GONE);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing when logged out, so the avatar and name shown before stay as they were. The
     * default head drawable is used both while loading and when loading fails.
     */
    private void updateProfile() {
        if (UserInfo.getInstance().isLogin()) {
            LoadOptions loadOptions = new LoadOptions();
            loadOptions.stubImage = R.drawable.common_default_head;
            loadOptions.imageOnFail = R.drawable.common_default_head;
            mProfileHead.loadImage(UserInfo.getInstance().getUserHeadUrl2(), loadOptions, null);
            int gender = UserInfo.getInstance().getGender();
            String genderText = "";
            // A negative gender leaves the text empty; 0 gives "女" and any positive value gives
            // "男".
            if (gender >= 0) {
                genderText = gender == 0 ? "女" : "男";
            }

            // Name and gender are joined by two spaces, e.g. name "A" with gender 1 gives "A  男".
            mProfileName.setText(UserInfo.getInstance().getUserName2() + "  " + genderText);
        }
    }

    /**
     * Hiding also clears the stored user flag, so the next onResume does not show the badge again;
     * showing leaves the flag untouched. It dereferences the badge view, so callers must only call
     * it while the view exists.
     */
    public void showRedPacketRemind(boolean show) {
        mRedPacketRemindIcon.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            SettingManager.getInstance().setUserFlag(false);
        }
    }

    /**
     * Only logs the new head height and changes no state.
     */
    @Override
    public void onHeadResize(int headHeight) {
        Log.d("onScrollChanged", "headHeight: " + headHeight + "thershold ");
    }

    /**
     * This registration is matched by the unregister in onDestroy and outlives the view, so events
     * may arrive before onCreateView or after onDestroyView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册事件监听
        EventBus.getDefault().register(this);
    }

    /**
     * The order matters: inflate, inject, then configure the injected views and attach listeners.
     * The scroll view gets a default head height of 210 dp and a maximum pull of 105 dp, each
     * converted to pixels by Methods.dipToPx.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("fragment", toString() + " onCreateView");
        // Because the parent is null, the root's layout parameters are not resolved against
        // container; the fragment host adds the returned view itself.
        View root = inflater.inflate(R.layout.mine_fragment, null);
        ButterKnife.inject(this, root);

        // Only debug builds force the server-change row visible; in other builds it keeps the
        // visibility set by the layout.
        if (AppConfig.isDebug()) {
            mServerChange.setVisibility(View.VISIBLE);
        }

        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mScrollView.headDefaultHeight = Methods.dipToPx(AppInfo.getAppContext(), 210.0f);
        mScrollView.maxPullDistance = Methods.dipToPx(AppInfo.getAppContext(), 105.0f);
        mScrollView.head = mHeaderCover;
        mScrollView.setOnScrollListener(this);

        mVersionCode.setText(AppConfig.getVersion());
        initListener();

        dialog = Methods.createDialog(getActivity(), "个人数据获取中...");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops delivery to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every injected field, which is why the event handlers test a view before touching
        // views.
        ButterKnife.reset(this);
    }

    /**
     * EventBus delivers this on the main thread. For state 0, mProfileHead stands in for every
     * injected view, since inject sets them all together and reset nulls them all together. State
     * 1 fetches even without views, because its posted update checks for null itself; any other
     * state is ignored.
     */
    public void onEventMainThread(MineEvent event) {
        // 0: refresh the profile, 1: refresh the remind switch
        if (event.state == 0) {
            if (mProfileHead != null) {
                updateProfile();
            }
        } else if (event.state == 1) {
            fetchRemindSwitch();
        }
    }

    /**
     * Treats status 1 as if the login manager had called onSuccess; any other status is ignored.
     */
    public void onEventMainThread(ThirdAppAuthEvent event) {
        switch (event.status) {
            // third party login succeeded
            case 1:
                onSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * Type 0 shows the badge only while the view exists, and any other type is ignored. This does
     * not set the stored flag that onResume consults.
     */
    public void onEventMainThread(RedPacketEvent event) {
        if (event.eventType == 0 && mRedPacketRemindIcon != null) {
            showRedPacketRemind(true);
        }
    }

    /**
     * The container is rebound on every resume so that its login manager reports to this instance.
     * The logged-in branch also refreshes the profile, requests the remind switch and shows the
     * badge when the stored flag is set. An unset flag leaves the badge as it was, and the
     * logged-out branch fetches nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        thirdPartyAuthLoginContainer.setContext(this);
        thirdPartyAuthLoginContainer.getLoginManager().setLoginSuccessImpl(this);

        if (UserInfo.getInstance().isLogin()) {
            mAfterLoginLl.setVisibility(View.VISIBLE);
            mHeaderCover.setVisibility(View.VISIBLE);
            setRefreshEnabled(true);

            mLoginTv.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.GONE);

            updateProfile();
            fetchRemindSwitch();
            if (SettingManager.getInstance().isUserFlagSet()) {
                showRedPacketRemind(true);
            }
        } else {
            mAfterLoginLl.setVisibility(View.GONE);
            mHeaderCover.setVisibility(View.GONE);
            setRefreshEnabled(false);

            mLoginTv.setVisibility(View.VISIBLE);
            mLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches only the layout, through the UI handler, so views are touched on the UI thread
     * whatever thread calls it. Profile and remind state are not refreshed here; that follows on
     * the next onResume or MineEvent.
     */
    @Override
    public void onSuccess() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                mAfterLoginLl.setVisibility(View.VISIBLE);
                mHeaderCover.setVisibility(View.VISIBLE);
                setRefreshEnabled(true);

                mLoginTv.setVisibility(View.GONE);
                mLoginLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reached through the injector's second listener, so clicks arrive already debounced.
     */
    @OnClick(R.id.mine_login_tv)
    protected void onLoginClicked() {
        LoginManager.getInstance().startSignIn(this);
    }

    @OnClick(R.id.mine_server_row)
    void onServerChangeClicked() {
        TerminalActivity.start(getActivity(), ServerChangeFragment.class, null);
    }

    @OnClick(R.id.mine_profile_header)
    void onProfileClicked() {
        // ClickUtil adds its own fast double click check on top of the injector's debouncing
        // listener.
        if (!ClickUtil.isFastDoubleClick()) {
            TerminalActivity.start(getActivity(), PersonalInfoFragment.class, null);
        }
    }

    @OnClick(R.id.mine_redpacket_row)
    void onRedPacketClicked() {
        // The badge and its stored flag are cleared before the red packet screen opens, so
        // returning through onResume shows no badge unless a new event sets it.
        showRedPacketRemind(false);
        TerminalActivity.start(getActivity(), MyRedPacketFragment.class, null);
    }

    /**
     * Bound by the injector's fifth listener; this row keeps no field.
     */
    @OnClick(R.id.mine_coupon_row)
    void onCouponClicked() {
        MyCouponFragment.launch(getActivity());
    }

    /**
     * Bound by the sixth listener; this row has no field either.
     */
    @OnClick(R.id.mine_share_row)
    void onInviteFriendClicked() {
        TerminalActivity.start(getActivity(), ShareIntroFragment.class, null);
    }
}
