/*
 * Shows the schedule screen: a tab strip and pager for a signed-in user, otherwise a sign-in
 * prompt with an image, two lines of text and a button that starts sign-in. onCreateView inflates
 * the layout, injects the views, hands itself to the title bar as its listener and loads tabs if
 * the user is already signed in. onResume checks the sign-in state again on every return, reloads
 * tabs when needed and switches which group of views is visible. For the title bar it supplies a
 * title and a right-side add icon that opens the course ordering screen.
 */
package com.meltavex.teach.android.ui.courses;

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
import com.meltavex.teach.android.ui.FragmentTabAdapter;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.session.OrderCourseFragment;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

/**
 * MyAppointmentFragment 我的预约界面
 */
public class MyAppointmentFragment extends BaseFragment implements ITitleBar {
    @InjectView(R.id.title_bar)
    TitleBar mMyCourseTb;

    /**
     * Not injected: assigned only in getRightView, while onResume dereferences it, so the title
     * bar must have built its right view before the fragment resumes.
     */
    private ImageView mTitleRightIcon;

    /**
     * tab buttons
     */
    @InjectView(R.id.section_tabs)
    AppointmentSectionTabs mTabs;

    /**
     * ViewPager
     */
    @InjectView(R.id.view_pager)
    ViewPager mPager;
    @InjectView(R.id.show_login)
    LinearLayout mShowLoginLayout;
    @InjectView(R.id.image_show)
    RoundedImageView mImageShow;

    /**
     * 课程为空提示文字
     */
    @InjectView(R.id.course_null_up_text)
    TextView mCourseNullUpText;
    @InjectView(R.id.course_null_down_text)
    TextView mCourseNullDownText;

    @InjectView(R.id.btn_up)
    Button mBtnUp;
    @InjectView(R.id.item_container)
    LinearLayout mItemContainer;
    @InjectView(R.id.reverse_red_icon)
    ImageView mReverseRedIcon;

    private FragmentTabAdapter mTabAdapter;
    /**
     * Read by onResume to decide whether tabs still need loading; it starts false, so the first
     * resume of a signed-in user loads them.
     */
    private boolean mDataLoaded = false;

    public void onEventMainThread(AppointmentEvent event) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.v("fragment", this.toString() + " onCreateView");

        View root = inflater.inflate(R.layout.fragment_my_appointment, null);
        // Injection must come before the next line, which uses the injected title bar field.
        ButterKnife.inject(this, root);

        // Hands this ITitleBar implementation to the title bar as its listener.
        mMyCourseTb.setTitleBarListener(this);
        if (UserInfo.getInstance().isLogin()) {
            loadTabs();
        }

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {
        // No left view is supplied to the title bar.
        return null;
    }

    @Override
    public void bindLeftView(ViewGroup parent) {

    }

    @Override
    public View getMiddleView(Context context, ViewGroup parent) {
        TextView titleView = TitleBarUtils.createTitleTextView(context);
        titleView.setText(R.string.my_schedule);
        return titleView;
    }

    @Override
    public void bindMiddleView(ViewGroup parent) {

    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        // Tapping the add icon opens OrderCourseFragment in a TerminalActivity with no arguments.
        mTitleRightIcon = TitleBarUtils.createImageView(context, R.drawable.channel_title_add_button_selector);
        mTitleRightIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TerminalActivity.start(getActivity(), OrderCourseFragment.class, null);
            }
        });
        return mTitleRightIcon;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sign-in state can change while the fragment is paused, for example after onLoginClick,
        // so it is checked on each resume and not only in onCreateView.
        if (UserInfo.getInstance().isLogin()) {
            // 登录状态可能改变, 需初始化数据
            if (!mDataLoaded) {
                loadTabs();
            } else if (mTabAdapter != null) {
                // If tabs were loaded but a tab fragment has lost its view, the tabs are reloaded
                // once and the scan stops; with three tabs where only the second has a null view,
                // loadTabs runs once at i = 1.
                for (int i = 0; i < mTabAdapter.getCount(); i++) {
                    if (mTabAdapter.getItem(i) != null && mTabAdapter.getItem(i).getView() == null) {
                        loadTabs();
                        break;
                    }
                }
            }

            // Signed in: show the tabs, pager and add icon, hide the sign-in prompt and let the
            // tabs take clicks again.
            mTabs.setVisibility(View.VISIBLE);
            mShowLoginLayout.setVisibility(View.GONE);
            mItemContainer.setVisibility(View.GONE);
            mTitleRightIcon.setVisibility(View.VISIBLE);
            mPager.setVisibility(View.VISIBLE);

            mTabs.setTabClickable(true);
        } else {
            mTabs.setVisibility(View.GONE);
            mTitleRightIcon.setVisibility(View.GONE);
            mPager.setVisibility(View.GONE);

            // Signed out: the tabs are made unclickable as well as hidden, and the prompt's image,
            // texts and button label are set before the prompt is shown.
            mTabs.setTabClickable(false);
            mImageShow.setImageResource(R.drawable.login_show_image);
            mCourseNullUpText.setText(R.string.course_null_up_text);
            mCourseNullDownText.setText(R.string.course_null_donw_text);
            mBtnUp.setText(R.string.oprate_sign_in);

            mShowLoginLayout.setVisibility(View.VISIBLE);
            mItemContainer.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.btn_up)
    void onLoginClick() {
        // Passes this fragment to the login manager; the screen is switched by the sign-in check
        // in onResume once the fragment resumes.
        LoginManager.getInstance().startSignIn(this);
    }

    private void loadTabs() {
    }

    public void onTabSelected(int index) {
    }
}
