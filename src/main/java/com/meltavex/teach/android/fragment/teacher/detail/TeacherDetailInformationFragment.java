/*
 * Shows a teacher's profile page: avatar, name, rating, counts and price, a video cover, the
 * distance to the user, an optional group class, one-to-one courses and organization, three child
 * tabs, and buttons to follow, chat, contact, buy packages, book and share. onCreate reads the
 * teacher id and role from the arguments and starts location; onCreateView injects the views and
 * builds the child fragments in a fixed order (0 base info, 1 photos, 2 comments); onViewCreated
 * sets default visibility and selects tab 0. showTeacherInfo stores the loaded teacherInfo and
 * repaints through the UI handler. teacherInfo, isMaster, teacherId and currentTabIndex are the
 * shared state every click handler reads.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.sdk.talk.actions.MessageUtils;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.eventhandler.DBRequest;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.SingleIMGViewer;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.download.DownloadFileBaseInfo;
import com.meltavex.teach.android.download.DownloadFileListener;
import com.meltavex.teach.android.download.DownloadFileManager;
import com.meltavex.teach.android.fragment.BaseFragment;
import com.meltavex.teach.android.fragment.WebFragment;
import com.meltavex.teach.android.fragment.chat.ChatContentFragment;
import com.meltavex.teach.android.fragment.groupclass.AllGroupClassFragment;
import com.meltavex.teach.android.fragment.groupclass.GroupClassDetailFragment;
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.fragment.organization.OrganizationProfileFragment;
import com.meltavex.teach.android.fragment.personal.addcourse.BuyCoursePackageFragment;
import com.meltavex.teach.android.fragment.teacher.TeacherEvent;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.share.ShareModel;
import com.meltavex.teach.android.utils.BaiduLbsUtils;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.LatLonUtil;
import com.meltavex.teach.android.utils.LetvVideoPlayUtils;
import com.meltavex.teach.android.utils.Md5;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.ShareDataHelper;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.ObservableScrollView;
import com.meltavex.teach.android.view.PullToRefreshScrollView;
import com.meltavex.teach.android.view.RateBarView;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the location listener so it can receive a position fix for the distance label, and
 * the scroll listener so it can show the sticky tab header once the page scrolls far enough.
 */
public class TeacherDetailInformationFragment extends BaseFragment implements BDLocationListener, ObservableScrollView.ScrollListener {

    /**
     * Bound by a numeric id rather than an R.id constant; tapping it runs onBackClicked.
     */
    @InjectView(2131230855)
    ImageView mBackIv;

    /**
     * Also bound by a numeric id; tapping it opens the share flow.
     */
    @InjectView(2131230856)
    ImageView mShareIv;

    @InjectView(R.id.teacher_head_img_riv)
    RoundedImageView mTeacherHeadImgRiv;

    @InjectView(R.id.teacher_name_tv)
    TextView mTeacherNameTv;

    @InjectView(R.id.comment_star_level_rbv)
    RateBarView mCommentStarLevelRbv;

    @InjectView(R.id.teacher_signature_tv)
    TextView mTeacherSignatureTv;

    @InjectView(R.id.working_year_tv)
    TextView mWorkingYearTv;

    @InjectView(R.id.total_teaching_hour_tv)
    TextView mTotalTeachingHourTv;

    @InjectView(R.id.student_comment_num_tv)
    TextView mStudentCommentNumTv;

    @InjectView(R.id.teacher_cost_tv)
    TextView mTeacherCostTv;

    @InjectView(R.id.stick_tea_introduction_tv)
    TextView mStickIntroductionTv;

    @InjectView(R.id.stick_tea_introduction_iv)
    ImageView mStickIntroductionIv;

    @InjectView(R.id.stick_tea_introduction_fl)
    LinearLayout mStickIntroductionFl;

    @InjectView(R.id.stick_tea_photo_tv)
    TextView mStickPhotoTv;

    @InjectView(R.id.stick_tea_photo_iv)
    ImageView mStickPhotoIv;

    @InjectView(R.id.stick_tea_photo_fl)
    LinearLayout mStickPhotoFl;

    @InjectView(R.id.stick_tea_comment_tv)
    TextView mStickCommentTv;

    @InjectView(R.id.stick_tea_comment_iv)
    ImageView mStickCommentIv;

    @InjectView(R.id.stick_tea_comment_fl)
    LinearLayout mStickCommentFl;

    /**
     * The scroll container whose inner ObservableScrollView reports offsets to onScrollChanged.
     */
    @InjectView(R.id.teacher_profile_ptrsv)
    PullToRefreshScrollView mTeacherProfilePtrsv;

    @InjectView(R.id.title_left_iv)
    ImageView mTitleLeftIv;

    @InjectView(R.id.title_teacher_name_tv)
    TextView mTitleMiddleTv;

    @InjectView(R.id.title_teacher_live_iv)
    ImageView mTitleRightIv;

    @InjectView(R.id.ceiling_tea_introduction_tv)
    TextView mCeilingIntroductionTv;

    @InjectView(R.id.ceiling_tea_introduction_iv)
    ImageView mCeilingIntroductionIv;

    @InjectView(R.id.ceiling_tea_introduction_fl)
    LinearLayout mCeilingIntroductionFl;

    @InjectView(R.id.ceiling_tea_photo_tv)
    TextView mCeilingPhotoTv;

    @InjectView(R.id.ceiling_tea_photo_iv)
    ImageView mCeilingPhotoIv;

    @InjectView(R.id.ceiling_tea_photo_fl)
    LinearLayout mCeilingPhotoFl;

    @InjectView(R.id.ceiling_tea_comment_tv)
    TextView mCeilingCommentTv;

    @InjectView(R.id.ceiling_tea_comment_iv)
    ImageView mCeilingCommentIv;

    @InjectView(R.id.ceiling_tea_comment_fl)
    LinearLayout mCeilingCommentFl;

    /**
     * Sticky copy of the tab bar, hidden at first and shown by onScrollChanged once the scroll
     * offset passes its threshold.
     */
    @InjectView(R.id.stick_header_ll)
    LinearLayout mStickHeaderLl;

    @InjectView(R.id.talk_with_tv)
    TextView mTalkWithTv;

    @InjectView(R.id.buy_period_package_tv)
    TextView mBuyPeriodPackageTv;

    @InjectView(R.id.talk_area_ll)
    LinearLayout mTalkAreaLl;

    @InjectView(R.id.txt_tip_red_packet)
    TextView txtTipRedPacket;

    @InjectView(R.id.appointment_tv)
    TextView appointmentTv;

    @InjectView(R.id.appointment_ll)
    LinearLayout appointmentLl;

    /**
     * Follow icon; updateFollowIcon picks its image from teacherInfo.isFollowed.
     */
    @InjectView(R.id.pay_attention)
    ImageView mPayAttention;

    @InjectView(R.id.get_red_packet_ll)
    LinearLayout getRedPacketLl;

    @InjectView(R.id.red_packet_iv)
    ImageView redPacketIv;

    @InjectView(R.id.base_info_bg_v)
    View baseInfoBgV;

    @InjectView(R.id.base_info_bg_ll)
    LinearLayout baseInfoBgLl;

    @InjectView(R.id.detail_cost_ll)
    LinearLayout detailCostLl;

    @InjectView(R.id.base_info_ll)
    LinearLayout baseInfoLl;

    /**
     * Shown exactly when the red packet row is hidden, in both onViewCreated and showTeacherInfo.
     */
    @InjectView(R.id.no_red_packet_v)
    View noRedPacketV;

    @InjectView(R.id.teacher_video_aiv)
    AutoAttachRecyclingImageView teacherVideoAiv;

    @InjectView(R.id.video_play_iv)
    ImageView videoPlayIv;

    @InjectView(R.id.teacher_distance_tv)
    TextView teacherDistanceTv;

    @InjectView(R.id.teacher_distance_bg_aiv)
    AutoAttachRecyclingImageView teacherDistanceBgAiv;

    @InjectView(R.id.group_class_price_tv)
    TextView groupClassPriceTv;

    @InjectView(R.id.group_class_name_tv)
    TextView groupClassNameTv;

    @InjectView(R.id.group_class_total_time_tv)
    TextView groupClassTotalTimeTv;

    @InjectView(R.id.group_class_open_time_tv)
    TextView groupClassOpenTimeTv;

    @InjectView(R.id.group_class_position_tv)
    TextView groupClassPositionTv;

    @InjectView(R.id.group_class_content_rl)
    RelativeLayout groupClassContentRl;

    @InjectView(R.id.look_more_group_class_ll)
    LinearLayout lookMoreGroupClassLl;

    @InjectView(R.id.group_class_ll)
    LinearLayout groupClassLl;

    @InjectView(R.id.one_to_one_islv)
    InScrollListView oneToOneIslv;

    @InjectView(R.id.look_more_one_to_one_ll)
    LinearLayout lookMoreOneToOneLl;

    @InjectView(R.id.one_to_one_ll)
    LinearLayout oneToOneLl;

    @InjectView(R.id.organization_aiv)
    AutoAttachRecyclingImageView organizationAiv;

    @InjectView(R.id.organization_name_tv)
    TextView organizationNameTv;

    @InjectView(R.id.organization_description_tv)
    TextView organizationDescriptionTv;

    @InjectView(R.id.organization_ll)
    LinearLayout organizationLl;

    @InjectView(R.id.stick_content_ll)
    LinearLayout stickContentLl;

    @InjectView(R.id.agency_iv)
    ImageView agencyIv;

    /**
     * 用于标识要显示的Tab的位置,如果当前没有显示则为-1
     */
    int currentTabIndex = -1;

    /**
     * 三个Tab的Fragment
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>(3);

    /**
     * Fragment管理
     */
    private FragmentManager mFragmentManager;

    /**
     * Comment tab child at index 2 of mFragments; pull-to-refresh calls its onRefresh while tab 2
     * is current.
     */
    StudentCommentFragment commentFragment;

    /**
     * Photo tab child at index 1; pull-to-refresh calls its refresh while tab 1 is current.
     */
    TeacherPhotoFragment photoFragment;

    /**
     * Base info child at index 0; its loadData runs on pull-to-refresh of tab 0 and after a
     * successful login result.
     */
    TeacherBaseInformationFragment baseInfoFragment;

    /**
     * 1v1课程
     */
    OneToOneCourseAdapter oneToOneAdapter;

    /**
     * 老师静态信息的Id
     */
    long teacherId = 0;

    /**
     * 当前的角色是普通用户还是老师自己
     */
    boolean isMaster = false;

    /**
     * 老师基本信息
     */
    TeacherBaseInfo teacherInfo = null;

    /**
     * Created on the first startLocating call and reused after that; stopped on the first location
     * callback and again in onDestroy.
     */
    private LocationClient locationClient;

    /**
     * Last valid position fix, null until one arrives; updateTeacherDistance does nothing while it
     * is null.
     */
    LatLng currentLocation;


    /**
     * Opens this fragment in TerminalActivity without a role flag, so onCreate falls back to
     * isMaster false.
     */
    public static void startTeacherDetail(Context from, long teacherId) {
        Bundle bundle = new Bundle();
        bundle.putLong("teacher_id", teacherId);

        TerminalActivity.startFragment(from, TeacherDetailInformationFragment.class, bundle);
    }

    /**
     * Same as above but also passes the role, which sets the layout used until the loaded data
     * supplies its own masterFlag.
     */
    public static void startTeacherDetail(Context from, long teacherId, boolean isMaster) {
        Bundle bundle = new Bundle();
        bundle.putLong("teacher_id", teacherId);
        bundle.putBoolean("is_master", isMaster);

        TerminalActivity.startFragment(from, TeacherDetailInformationFragment.class, bundle);
    }

    @OnClick
    protected void onBackClicked() {
        // Closes the host activity, not just this fragment.
        back();
    }

    @OnClick
    protected void onShareTitleClicked() {
        share();
    }

    private void back() {
        // Assumes the fragment is attached, since getActivity() is dereferenced directly.
        getActivity().finish();
    }

    /**
     * Asks for sign-in when logged out; otherwise shares the teacher, passing the avatar URL or an
     * empty string when data has not loaded yet.
     */
    private void share() {
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            ShareModel.shareForTeacher(getActivity(), teacherId, teacherInfo != null ? teacherInfo.headUrl : "");
        }
    }

    /**
     * Builds the client only once, with GPS on, coordinate type "bd09ll" and a 1000 ms scan span;
     * start runs on every call, including each pull-to-refresh, and onReceiveLocation stops the
     * client after the first result, so each call yields one fix.
     */
    final void startLocating() {
        if (locationClient == null) {
            locationClient = new LocationClient(getActivity());
            locationClient.registerLocationListener(this);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(1000);
            locationClient.setLocOption(option);
        }

        locationClient.start();
    }

    /**
     * 计算并更新老师离当前用户的距离
     */
    private void updateTeacherDistance() {
        // Needs both a user fix and loaded teacher data, and skips when either teacher coordinate
        // equals 360.0; since it runs from both showTeacherInfo and onReceiveLocation, whichever
        // arrives second fills the label.
        if (currentLocation != null && teacherInfo != null && teacherInfo.latitude != 360.0 &&
                teacherInfo.longitude != 360.0) {
            // The view changes are posted to the UI handler, so callers do not need to be on the
            // main thread.
            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    // One decimal with HALF_UP rounding: a distance of 3.25 shows as "3.3km" and
                    // 12.04 as "12.0km"; LatLonUtil takes longitude before latitude for both
                    // points.
                    DecimalFormat df = new DecimalFormat("0.0");
                    df.setRoundingMode(RoundingMode.HALF_UP);

                    teacherDistanceTv.setText(df.format(LatLonUtil.getDistance(currentLocation.longitude, currentLocation.latitude, teacherInfo.longitude, teacherInfo.latitude)) + "km");
                    teacherDistanceTv.setVisibility(View.VISIBLE);
                    teacherDistanceBgAiv.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Posted to the UI handler and reads teacherInfo when it runs, so it reflects isFollowed as it
     * is at that moment; without data it shows the not-followed icon.
     */
    final void updateFollowIcon() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (teacherInfo != null && teacherInfo.isFollowed) {
                    mPayAttention.setImageResource(R.drawable.icon_button_follow_yellow);
                } else {
                    mPayAttention.setImageResource(R.drawable.icon_button_follow);
                }
            }
        });
    }

    /**
     * 根据角色决定布局
     */
    final void updateLayoutForRole() {
        if (isMaster) {
            mTalkAreaLl.setVisibility(View.GONE);
            appointmentLl.setVisibility(View.GONE);
            mPayAttention.setVisibility(View.GONE);
            baseInfoBgV.setVisibility(View.GONE);
            detailCostLl.setVisibility(View.GONE);

            // Both the background block and the info block get the same height so they stay
            // aligned.
            ViewGroup.LayoutParams lp = baseInfoBgLl.getLayoutParams();
            lp.height = Methods.dip2px(AppInfo.getContext(), 396.0F);
            baseInfoBgLl.setLayoutParams(lp);

            lp = baseInfoLl.getLayoutParams();
            lp.height = Methods.dip2px(AppInfo.getContext(), 396.0F);
            baseInfoLl.setLayoutParams(lp);
        } else {
            mTalkAreaLl.setVisibility(View.VISIBLE);
            appointmentLl.setVisibility(View.GONE);
            mPayAttention.setVisibility(View.VISIBLE);
            baseInfoBgV.setVisibility(View.VISIBLE);
            detailCostLl.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams lp = baseInfoBgLl.getLayoutParams();
            lp.height = Methods.dip2px(AppInfo.getContext(), 446.0F);
            baseInfoBgLl.setLayoutParams(lp);

            lp = baseInfoLl.getLayoutParams();
            lp.height = Methods.dip2px(AppInfo.getContext(), 446.0F);
            baseInfoLl.setLayoutParams(lp);
        }
    }

    @Override
    public void onScrollChanged(int x, int y) {
        // The header appears once y passes the content height minus 111dp (63dp plus 48dp); for
        // example, with a measured height of 1200px and 111dp equal to 222px, it shows when y
        // exceeds 978.
        if (y > stickContentLl.getMeasuredHeight() - Methods.dip2px(getActivity(), 63.0F + 48.0F)) {
            mStickHeaderLl.setVisibility(View.VISIBLE);
        } else {
            mStickHeaderLl.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the data before posting, so the distance update and any click that lands before the
     * repaint already see it; the posted Runnable repaints every section from the parameter.
     */
    public void showTeacherInfo(final TeacherBaseInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                LoadOptions loadOptions = new LoadOptions();
                loadOptions.stubImage = R.drawable.default_avatar;
                loadOptions.imageOnFail = R.drawable.default_avatar;

                // Loads the avatar with the default avatar as stub and failure image; a tap opens
                // the large image unless it is a fast repeat or largeHeadUrl is empty.
                mTeacherHeadImgRiv.loadImage(teacherInfo.headUrl, loadOptions, null);
                mTeacherHeadImgRiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtil.isFastClick()) {
                            if (!TextUtils.isEmpty(teacherInfo.largeHeadUrl)) {
                                SingleIMGViewer.start(getActivity(), teacherInfo.largeHeadUrl, "");
                            }
                        }
                    }
                });

                updateFollowIcon();

                // The name is written both to the header and to the title bar.
                mTeacherNameTv.setText(teacherInfo.name);
                mTitleMiddleTv.setText(teacherInfo.name);
                switch (teacherInfo.gender) {
                    // 女
                    case 0:
                        // The gender icon sits at the right end of the name; any value other than
                        // 0 or 1 clears it.
                        mTeacherNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, TeacherDetailInformationFragment.this.getResources().getDrawable(R.drawable.female_small_icon), null);
                        break;
                    // 男
                    case 1:
                        mTeacherNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, TeacherDetailInformationFragment.this.getResources().getDrawable(R.drawable.male_small_icon), null);
                        break;
                    // 未知
                    default:
                        mTeacherNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                }
                mTeacherSignatureTv.setText(teacherInfo.signature);
                mCommentStarLevelRbv.setRate(teacherInfo.rate);
                mWorkingYearTv.setText(String.valueOf(teacherInfo.workingYears));
                mTotalTeachingHourTv.setText(String.valueOf(teacherInfo.totalTeachingHours));
                mStudentCommentNumTv.setText(String.valueOf(teacherInfo.commentCount));
                // Shows the cost range as min and max joined by "~", for example 100 and 200
                // become "100~200".
                mTeacherCostTv.setText(teacherInfo.minCost + "~" + String.valueOf(teacherInfo.maxCost));

                LoadOptions coverLoadOptions = new LoadOptions();
                coverLoadOptions.stubImage = R.drawable.video_default_cover;
                coverLoadOptions.imageOnFail = R.drawable.video_default_cover;

                // With no video the play icon is hidden and only videoCoverUrl is tried; with
                // videos the cover comes from videoCoverUrl, else the first video's coverUrl, else
                // its thumbnailUrl, and the default cover covers any failure.
                if (teacherInfo.videoList.isEmpty()) {
                    videoPlayIv.setVisibility(View.GONE);
                    teacherVideoAiv.loadImage(teacherInfo.videoCoverUrl, coverLoadOptions, null);
                } else {
                    videoPlayIv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(teacherInfo.videoCoverUrl)) {
                        teacherVideoAiv.loadImage(teacherInfo.videoCoverUrl, coverLoadOptions, null);
                    } else {
                        if (!TextUtils.isEmpty(teacherInfo.videoList.get(0).coverUrl)) {
                            teacherVideoAiv.loadImage(teacherInfo.videoList.get(0).coverUrl, coverLoadOptions, null);
                        } else {
                            teacherVideoAiv.loadImage(teacherInfo.videoList.get(0).thumbnailUrl, coverLoadOptions, null);
                        }
                    }
                }

                // Replaces the role that came from the arguments with the server's flag, where
                // only a value of 1 counts as master; everything below depends on this new value.
                isMaster = (teacherInfo.masterFlag == 1);

                // The group class card is shown only to non-masters and only when a class exists;
                // the subtitle is appended after " - " only when it is not empty.
                if (teacherInfo.groupClass != null && !isMaster) {
                    groupClassLl.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(teacherInfo.groupClass.getSubTitle())) {
                        groupClassNameTv.setText(teacherInfo.groupClass.getTitle());
                    } else {
                        groupClassNameTv.setText(teacherInfo.groupClass.getTitle() + " - " + teacherInfo.groupClass.getSubTitle());
                    }
                    groupClassPriceTv.setText(String.valueOf(teacherInfo.groupClass.getPrice()));

                    // The last two characters of the text are the "课时" suffix: for 12 hours the
                    // text is "12课时", length 4, so characters 0 to 2 get the time color and 2 to 4
                    // the name color.
                    SpannableStringBuilder totalTimeSpan = new SpannableStringBuilder(teacherInfo.groupClass.getTotalHours() + "课时");
                    totalTimeSpan.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.teacher_detail_group_class_total_time)),
                            0, totalTimeSpan.length() - 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    totalTimeSpan.setSpan(
                            new ForegroundColorSpan(getResources().getColor(R.color.title_teacher_name_color)),
                            totalTimeSpan.length() - 2, totalTimeSpan.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    groupClassTotalTimeTv.setText(totalTimeSpan);
                    groupClassOpenTimeTv.setText(DateFormat.formatDate(teacherInfo.groupClass.getStartTime()));
                    groupClassPositionTv.setText(teacherInfo.groupClass.getLocation());
                } else {
                    groupClassLl.setVisibility(View.GONE);
                }

                // The link to all group classes needs a nonzero class count and a non-master
                // viewer.
                if (teacherInfo.groupClassCount != 0 && !isMaster) {
                    lookMoreGroupClassLl.setVisibility(View.VISIBLE);
                } else {
                    lookMoreGroupClassLl.setVisibility(View.GONE);
                }

                if (!teacherInfo.oneToOneCourses.isEmpty() && !isMaster) {
                    oneToOneLl.setVisibility(View.VISIBLE);

                    // Clearing before addAll replaces the list instead of appending on each
                    // reload.
                    oneToOneAdapter.clear();
                    oneToOneAdapter.addAll(teacherInfo.oneToOneCourses);
                    oneToOneIslv.setFocusable(false);
                } else {
                    oneToOneLl.setVisibility(View.GONE);
                }

                // The organization card and the agency badge are shown and hidden together.
                if (teacherInfo.organization != null && !isMaster) {
                    organizationLl.setVisibility(View.VISIBLE);
                    agencyIv.setVisibility(View.VISIBLE);
                    organizationAiv.loadImageUrl(teacherInfo.organization.logoUrl);
                    organizationNameTv.setText(teacherInfo.organization.organizationName);
                    organizationDescriptionTv.setText(teacherInfo.organization.description);
                } else {
                    organizationLl.setVisibility(View.GONE);
                    agencyIv.setVisibility(View.GONE);
                }

                // Runs after isMaster is set above, so the layout follows the server role; it
                // hides appointmentLl, which is why that row is shown again only after this call.
                updateLayoutForRole();

                // The red packet row needs a non-master viewer and hasRedPacket.
                if (!isMaster && teacherInfo.hasRedPacket) {
                    getRedPacketLl.setVisibility(View.VISIBLE);
                    noRedPacketV.setVisibility(View.GONE);
                    redPacketIv.setVisibility(View.VISIBLE);
                } else {
                    getRedPacketLl.setVisibility(View.GONE);
                    noRedPacketV.setVisibility(View.VISIBLE);
                    redPacketIv.setVisibility(View.GONE);
                }

                //请老师前往官网预约
                if(isMaster) {
                    appointmentLl.setVisibility(View.VISIBLE);
                }
            }
        });

        // Prefetches the avatar into the "shareImage" storage folder under the MD5 of its URL plus
        // ".jpg", so the same URL always maps to the same file; both the cached and the download
        // paths end with a distance update.
        if (this.teacherInfo != null && !TextUtils.isEmpty(this.teacherInfo.headUrl)) {
            DownloadFileBaseInfo baseInfo = new DownloadFileBaseInfo();
            baseInfo.url = teacherInfo.headUrl;
            baseInfo.filePath = AppMethods.getStorageDir("shareImage") + "/" + Md5.toMD5(teacherInfo.headUrl) + ".jpg";

            // A cached image needs no download, so only the distance is updated before returning.
            if (WebFragment.isCachedFile(baseInfo.filePath)) {
                updateTeacherDistance();
                return;
            }

            // All four callbacks are empty, so the download runs on its own and its result is
            // neither awaited nor checked.
            DownloadFileManager.getInstance().startDownload(baseInfo, new DownloadFileListener() {
                @Override
                public void onDownloadStart(DownloadFileBaseInfo downloadInfo) {

                }

                @Override
                public void onDownloadProgress(DownloadFileBaseInfo downloadInfo, int total, int downloaded) {

                }

                @Override
                public void onDownloadComplete(DownloadFileBaseInfo downloadInfo) {

                }

                @Override
                public void onDownloadFailed(DownloadFileBaseInfo downloadInfo) {

                }
            });
        }
        updateTeacherDistance();
    }

    /**
     * index must be 0, 1 or 2, since mFragments.get throws outside the list; the previous tab is
     * hidden only when currentTabIndex points inside the list. A child is added to
     * teacher_detail_frame on first use and afterwards only shown or hidden, so its state survives
     * switching. Example: going from 0 to 2 for the first time hides the base info child, then
     * adds and shows the comment child.
     */
    public void switchTab(int index) {
        Fragment fragment = mFragments.get(index);

        Fragment oTabFragment = null;
        if (currentTabIndex > -1 && currentTabIndex < mFragments.size()) {
            oTabFragment = mFragments.get(currentTabIndex);
        }

        // onViewCreated resets currentTabIndex before selecting the first tab.
        currentTabIndex = index;

        // mFragmentManager stays null until initChildFragments has run, and then no transaction is
        // made.
        if (fragment != null && mFragmentManager != null) {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            if (fragment.isAdded()) {
                if (oTabFragment != null) {
                    transaction.hide(oTabFragment);
                }
                transaction.show(fragment);
                // commitAllowingStateLoss lets a switch after the state is saved go through
                // without throwing, at the cost of that change not being restored.
                transaction.commitAllowingStateLoss();
            } else {
                if (oTabFragment != null) {
                    transaction.hide(oTabFragment);
                }
                transaction.add(R.id.teacher_detail_frame, fragment);
                transaction.show(fragment);
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Posted to the UI handler so callers do not need to be on the main thread; only the header
     * counter changes, not teacherInfo.
     */
    public void setCommentCount(final int count) {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                mStudentCommentNumTv.setText(String.valueOf(count));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For this request code the base info tab reloads only after a login that returned
        // RESULT_OK with isLogin set to true; every other code goes to the superclass.
        switch (requestCode) {
            case 43978:
                if(resultCode == Activity.RESULT_OK && data.getBooleanExtra("isLogin", false)){
                    baseInfoFragment.loadData();
                }
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location starts before the arguments are read, so a fix can come back before or after
        // the data loads.
        startLocating();
        // 得到老师的静态信息id
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            // Without arguments teacherId stays 0 and isMaster stays false.
            teacherId = bundle.getLong("teacher_id", 0);
            isMaster = bundle.getBoolean("is_master", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("fragment", this.toString() + " onCreateView");
        // Inflated with no parent, then injected before initChildFragments, which writes to
        // txtTipRedPacket and needs it bound.
        View view = inflater.inflate(R.layout.teacher_detail_information_layout, null);
        ButterKnife.inject(this, view);

        initChildFragments();

        return view;
    }

    @Override
    public void onDestroy() {
        // Stops location updates so no callback reaches a destroyed fragment.
        if(locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // Stopping here limits each startLocating call to a single fix.
        if(locationClient != null) {
            locationClient.stop();
        }

        // Only a valid location type for a non-master viewer is kept; otherwise the distance text
        // and its background are hidden, using isMaster as it stands when the fix arrives.
        if(BaiduLbsUtils.isValidCode(location.getLocType()) && !isMaster) {
            currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
            updateTeacherDistance();
        } else {
            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    teacherDistanceTv.setVisibility(View.GONE);
                    teacherDistanceBgAiv.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter is created here, and showTeacherInfo writes into it, so data must not be
        // shown before this runs; a tap on any course row starts the package purchase, whichever
        // row it is.
        oneToOneAdapter = new OneToOneCourseAdapter(getActivity());
        oneToOneIslv.setAdapter(oneToOneAdapter);
        oneToOneIslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onBuyPackageClicked();
            }
        });
        // Every optional section starts hidden until showTeacherInfo decides what to show.
        groupClassLl.setVisibility(View.GONE);
        oneToOneLl.setVisibility(View.GONE);
        organizationLl.setVisibility(View.GONE);
        getRedPacketLl.setVisibility(View.GONE);
        noRedPacketV.setVisibility(View.VISIBLE);
        redPacketIv.setVisibility(View.GONE);
        agencyIv.setVisibility(View.GONE);

        // Uses the role from the arguments until the loaded data sets it again.
        updateLayoutForRole();

        ((ObservableScrollView)mTeacherProfilePtrsv.getRefreshableView()).setScrollListener(this);
        mTeacherProfilePtrsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                // Refreshes only the current tab's child; with currentTabIndex at -1 no child
                // reloads, but location restarts either way. The spinner ends only when
                // stopRefreshing is called.
                switch (currentTabIndex) {
                    case 0:
                        baseInfoFragment.loadData();
                        break;
                    case 1:
                        photoFragment.refresh();
                        break;
                    case 2:
                        commentFragment.onRefresh();
                        break;
                }
                startLocating();
            }
        });

        // Cleared so switchTab does not hide a fragment taken from a stale index.
        currentTabIndex = -1;

        // Selects tab 0, which adds the base info child to the frame on this first call.
        onIntroductionTabClicked();

        // Hidden again in case tab selection or layout made it visible; onScrollChanged decides
        // from here on.
        mStickHeaderLl.setVisibility(View.GONE);
    }

    public void stopRefreshing() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // Posted so the refresh spinner can be stopped from a callback that is not on the
                // main thread.
                mTeacherProfilePtrsv.onRefreshComplete();
            }
        });
    }

    @OnClick
    void onShareClicked() {
        // Same share flow as the title icons, reached from a listener-only view.
        share();
    }

    @OnClick
    protected void onIntroductionTabClicked() {
        // Switches the child, then styles both tab bars the same way so the sticky and ceiling
        // copies show the same selection; INVISIBLE keeps the hidden indicators' space so the row
        // does not shift.
        switchTab(0);
        mStickIntroductionTv.setTextColor(getResources().getColor(R.color.title_teacher_name_color));
        mStickPhotoTv.setTextColor(getResources().getColor(R.color.teacher_detail_student_comment_time));
        mStickCommentTv.setTextColor(getResources().getColor(R.color.teacher_detail_student_comment_time));
        mStickIntroductionIv.setVisibility(View.VISIBLE);
        mStickPhotoIv.setVisibility(View.INVISIBLE);
        mStickCommentIv.setVisibility(View.INVISIBLE);

        mCeilingIntroductionTv.setTextColor(getResources().getColor(R.color.title_teacher_name_color));
        mCeilingPhotoTv.setTextColor(getResources().getColor(R.color.teacher_detail_student_comment_time));
        mCeilingCommentTv.setTextColor(getResources().getColor(R.color.teacher_detail_student_comment_time));
        mCeilingIntroductionIv.setVisibility(View.VISIBLE);
        mCeilingPhotoIv.setVisibility(View.INVISIBLE);
        mCeilingCommentIv.setVisibility(View.INVISIBLE);
    }

    @OnClick
    protected void onPhotoTabClicked() {
        // Selects child index 1 and marks the photo tab in both bars.
        switchTab(1);
        mStickIntroductionTv.setTextColor(getResources().getColor(R.color.teacher_detail_student_comment_time));
        mStickPhotoTv.setTextColor(getResources().getColor(R.color.title_teacher_name_color));
        mStickCommentTv.setTextColor(getResources().getColor(R.color.teacher_detail_student_comment_time));
        mStickIntroductionIv.setVisibility(View.INVISIBLE);
        mStickPhotoIv.setVisibility(View.VISIBLE);
        mStickCommentIv.setVisibility(View.INVISIBLE);

        mCeilingIntroductionTv.setTextColor(getResources().getColor(R.color.teacher_detail_student_comment_time));
        mCeilingPhotoTv.setTextColor(getResources().getColor(R.color.title_teacher_name_color));
        mCeilingCommentTv.setTextColor(getResources().getColor(R.color.teacher_detail_student_comment_time));
        mCeilingIntroductionIv.setVisibility(View.INVISIBLE);
        mCeilingPhotoIv.setVisibility(View.VISIBLE);
        mCeilingCommentIv.setVisibility(View.INVISIBLE);
    }

    @OnClick
    protected void onCommentTabClicked() {
        // Selects child index 2 and marks the comment tab in both bars.
        switchTab(2);
        mStickIntroductionTv.setTextColor(getResources().getColor(R.color.teacher_detail_student_comment_time));
        mStickPhotoTv.setTextColor(getResources().getColor(R.color.teacher_detail_student_comment_time));
        mStickCommentTv.setTextColor(getResources().getColor(R.color.title_teacher_name_color));
        mStickIntroductionIv.setVisibility(View.INVISIBLE);
        mStickPhotoIv.setVisibility(View.INVISIBLE);
        mStickCommentIv.setVisibility(View.VISIBLE);

        mCeilingIntroductionTv.setTextColor(getResources().getColor(R.color.teacher_detail_student_comment_time));
        mCeilingPhotoTv.setTextColor(getResources().getColor(R.color.teacher_detail_student_comment_time));
        mCeilingCommentTv.setTextColor(getResources().getColor(R.color.title_teacher_name_color));
        mCeilingIntroductionIv.setVisibility(View.INVISIBLE);
        mCeilingPhotoIv.setVisibility(View.INVISIBLE);
        mCeilingCommentIv.setVisibility(View.VISIBLE);
    }

    /**
     * The order of adds fixes the indices switchTab and the refresh listener rely on: 0 base info,
     * 1 photos, 2 comments. Each child gets a reference back to this fragment, all of them built
     * with the current teacherId.
     */
    public void initChildFragments() {
        txtTipRedPacket.setText(R.string.txt_get_red_packet_teacher_home_page);

        mFragmentManager = getChildFragmentManager();

        baseInfoFragment = TeacherBaseInformationFragment.newInstance(teacherId);
        baseInfoFragment.setDetailFragment(this);
        mFragments.add(baseInfoFragment);

        photoFragment = TeacherPhotoFragment.newInstance(teacherId);
        photoFragment.setDetailFragment(this);
        mFragments.add(photoFragment);

        commentFragment = StudentCommentFragment.newInstance(teacherId);
        commentFragment.setTeacherDetailFragment(this);
        mFragments.add(commentFragment);

        ShareDataHelper.getInstance().refreshShareData();
    }

    /**
     * 点击关注事件
     */
    @OnClick
    void onFollowClicked() {

        // The fast-click guard runs before the login check here, while onTalkClicked checks login
        // first.
        if (ClickUtil.isFastClick()) {
            return;
        }

        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            // Sends a follow request only when data is missing or not yet followed; a tap on a
            // followed teacher does nothing.
            if (teacherInfo == null || !teacherInfo.isFollowed) {
                final List<Long> list = new ArrayList<>();
                list.add(teacherId);

                // Adds the single teacher on the server; responses that are not a JsonObject or
                // not successful are ignored without any message.
                ServiceProvider.addTeachers(list, new INetResponse() {
                    @Override
                    public void onResponse(INetRequest request, JsonValue response) {
                        if (response instanceof JsonObject) {
                            JsonObject rs = (JsonObject) response;
                            if (ServiceError.isSuccess(rs)) {
                                AppMethods.showToast("关注成功");

                                JsonObject data = rs.getJsonObject("data");
                                // When the server returns a hint, it is first written to the
                                // message history for each id in the list, and the follow state is
                                // updated only after that write finishes.
                                if (data.containsKey("addTeacherHint")) {
                                    final String hint = data.getString("addTeacherHint");

                                    DBEvent.sendDbRequest(new DBRequest(null) {
                                        @Override
                                        public Object dbOperation(Object o) {
                                            for (Long sessionId : list) {
                                                MessageUtils.buildMessageHistory(sessionId, hint, MessageType.C_WEAK);
                                            }
                                            return null;
                                        }

                                        @Override
                                        public void onDbOperationFinish(Object request, Object result) {
                                            // DB插入成功，发送UI更新事件
                                            if (teacherInfo != null) {
                                                teacherInfo.isFollowed = true;
                                                updateFollowIcon();
                                                // Saves the teacher locally only when no row with
                                                // this id exists, so repeat follows do not add
                                                // duplicates.
                                                if (TeacherModel.getByTeacherId(teacherId) == null) {
                                                    TeacherModel tm = new TeacherModel();
                                                    tm.teacherId = teacherId;
                                                    tm.teacherName = teacherInfo.name;
                                                    tm.headUrl = teacherInfo.headUrl;
                                                    tm.save();
                                                }

                                                // Tells other screens through EventBus that this
                                                // teacher was added, with the avatar URL carried in
                                                // content.
                                                TeacherEvent teacherEvent = new TeacherEvent();
                                                teacherEvent.type = 0;
                                                teacherEvent.sessionId = teacherId;
                                                teacherEvent.title = teacherInfo.name;
                                                teacherEvent.content = teacherInfo.headUrl;

                                                EventBus.getDefault().post(teacherEvent);
                                            }
                                        }
                                    });
                                } else {
                                    // Without a hint the same local update runs at once; nothing
                                    // changes locally when teacherInfo has not loaded.
                                    if (teacherInfo != null) {
                                        teacherInfo.isFollowed = true;
                                        updateFollowIcon();
                                        if (TeacherModel.getByTeacherId(teacherId) == null) {
                                            TeacherModel tm = new TeacherModel();
                                            tm.teacherId = teacherId;
                                            tm.teacherName = teacherInfo.name;
                                            tm.headUrl = teacherInfo.headUrl;
                                            tm.save();
                                        }

                                        TeacherEvent teacherEvent = new TeacherEvent();
                                        teacherEvent.type = 0;
                                        teacherEvent.sessionId = teacherId;
                                        teacherEvent.title = teacherInfo.name;
                                        teacherEvent.content = teacherInfo.headUrl;

                                        EventBus.getDefault().post(teacherEvent);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 点击底部对话事件
     */
    @OnClick
    protected void onTalkClicked() {
        // Login is checked before the fast-click guard; a followed teacher opens the chat
        // directly, any other case adds the teacher first.
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            if (ClickUtil.isFastClick()) {
                return;
            }
            // The chat is keyed by the teacher id as a string, with the loaded name and avatar.
            if (teacherInfo != null && teacherInfo.isFollowed) {
                Bundle mBundle = new Bundle();
                mBundle.putString("chat_id", String.valueOf(teacherId));
                mBundle.putString("chat_name", teacherInfo.name);
                mBundle.putString("chat_head_url", teacherInfo.headUrl);
                ChatContentFragment.start2(getActivity(), mBundle);
            } else {
                final List<Long> list = new ArrayList<>();
                list.add(teacherId);

                // The chat opens only after the add request succeeds; a failed or malformed
                // response leaves the user on this page.
                ServiceProvider.addTeachers(list, new INetResponse() {
                    @Override
                    public void onResponse(INetRequest request, JsonValue response) {
                        if (response instanceof JsonObject) {
                            JsonObject rs = (JsonObject) response;
                            if (ServiceError.isSuccess(rs)) {
                                AppMethods.showToast("添加成功");

                                JsonObject data = rs.getJsonObject("data");
                                if (data.containsKey("addTeacherHint")) {
                                    final String hint = data.getString("addTeacherHint");

                                    DBEvent.sendDbRequest(new DBRequest(null) {
                                        @Override
                                        public Object dbOperation(Object o) {
                                            for (Long sessionId : list) {
                                                // Writes the hint into the history before the chat
                                                // opens, so it is already there when the chat
                                                // appears.
                                                MessageUtils.buildMessageHistory(sessionId, hint, MessageType.C_WEAK);
                                            }
                                            return null;
                                        }

                                        @Override
                                        public void onDbOperationFinish(Object request, Object result) {
                                            // DB插入成功，发送UI更新事件
                                            if (teacherInfo != null) {
                                                teacherInfo.isFollowed = true;
                                                updateFollowIcon();
                                                if (TeacherModel.getByTeacherId(teacherId) == null) {
                                                    TeacherModel tm = new TeacherModel();
                                                    tm.teacherId = teacherId;
                                                    tm.teacherName = teacherInfo.name;
                                                    tm.headUrl = teacherInfo.headUrl;
                                                    tm.save();
                                                }

                                                TeacherEvent teacherEvent = new TeacherEvent();
                                                teacherEvent.type = 0;
                                                teacherEvent.sessionId = teacherId;
                                                teacherEvent.title = teacherInfo.name;
                                                teacherEvent.content = teacherInfo.headUrl;

                                                EventBus.getDefault().post(teacherEvent);
                                            }

                                            Bundle mBundle = new Bundle();
                                            mBundle.putString("chat_id", String.valueOf(teacherId));
                                            // Falls back to empty name and avatar when data has
                                            // not loaded, so the chat still opens with the right
                                            // id.
                                            mBundle.putString("chat_name", teacherInfo != null ? teacherInfo.name : "");
                                            mBundle.putString("chat_head_url", teacherInfo != null ? teacherInfo.headUrl : "");
                                            ChatContentFragment.start2(getActivity(), mBundle);
                                        }
                                    });
                                } else {
                                    if (teacherInfo != null) {
                                        teacherInfo.isFollowed = true;
                                        updateFollowIcon();
                                        if (TeacherModel.getByTeacherId(teacherId) == null) {
                                            TeacherModel tm = new TeacherModel();
                                            tm.teacherId = teacherId;
                                            tm.teacherName = teacherInfo.name;
                                            tm.headUrl = teacherInfo.headUrl;
                                            tm.save();
                                        }

                                        TeacherEvent teacherEvent = new TeacherEvent();
                                        teacherEvent.type = 0;
                                        teacherEvent.sessionId = teacherId;
                                        teacherEvent.title = teacherInfo.name;
                                        teacherEvent.content = teacherInfo.headUrl;

                                        EventBus.getDefault().post(teacherEvent);
                                    }

                                    // Without a hint the chat opens right after the local update.
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("chat_id", String.valueOf(teacherId));
                                    mBundle.putString("chat_name", teacherInfo != null ? teacherInfo.name : "");
                                    mBundle.putString("chat_head_url", teacherInfo != null ? teacherInfo.headUrl : "");
                                    ChatContentFragment.start2(getActivity(), mBundle);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 联系客服点击事件
     */
    @OnClick
    protected void onContactClicked() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Options come from a string array resource; only position 0 acts, dialing a fixed number,
        // and any other position does nothing in this listener.
        String[] itemArrays = getActivity().getResources().getStringArray(
                R.array.teach_chat_delete_chat);

        TeachDialog dialog = new TeachDialog.Builder(getActivity()).setItems(
                itemArrays, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        switch (position) {
                            case 0:
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                        .parse("tel:4000000000"));
                                // NEW_TASK lets the dial screen start as its own task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                break;
                        }
                    }
                }).setCancelable(false).create();

        dialog.show();
    }

    /**
     * 购买套餐课时
     */
    @OnClick
    protected void onBuyPackageClicked() {
        // Passes a TeacherItem with the teacher id as sessionId, plus name and avatar only when
        // data has loaded, to the package purchase page.
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            if (ClickUtil.isFastClick()) {
                return;
            }
            com.meltavex.teach.android.fragment.teacher.TeacherItem teacher = new com.meltavex.teach.android.fragment.teacher.TeacherItem();
            teacher.sessionId = teacherId;
            if (teacherInfo != null) {
                teacher.name = teacherInfo.name;
                teacher.headUrl = teacherInfo.headUrl;
            }

            Bundle bundle = new Bundle();
            bundle.putSerializable("teacher", teacher);

            TerminalActivity.startFragment(getActivity(), BuyCoursePackageFragment.class, bundle);
        }
    }

    /**
     * 前去往官网预约
     */
    @OnClick
    protected void onWebLinkClicked() {
        // Opens the appointment URL in a WebFragment; nothing happens before data has loaded.
        if(teacherInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("args_string_url", teacherInfo.appointmentUrl);

            TerminalActivity.startFragment(getActivity(), WebFragment.class, bundle);
        }
    }

    /**
     * 视频播放
     */
    @OnClick
    protected void onVideoPlayClicked() {
        // Plays only the first video, passing its two play parameters joined by ":", for example
        // "a" and "b" become "a:b".
        if (teacherInfo != null && !teacherInfo.videoList.isEmpty()) {
            VideoItem videoItem = teacherInfo.videoList.get(0);
            LetvVideoPlayUtils.playVideo(getActivity(), videoItem.videoId,
                    videoItem.playParamFirst + ":" + videoItem.playParamSecond);
        }
    }

    /**
     * 老师发布的小班课详情
     */
    @OnClick
    protected void onGroupClassClicked() {
        // Writes the teacher's id, name and avatar into the groupClass object itself before
        // passing it, so the object held in teacherInfo also carries them afterwards.
        if (teacherInfo != null && teacherInfo.groupClass != null) {
            teacherInfo.groupClass.setTeacherId(teacherId);
            teacherInfo.groupClass.setTeacherName(teacherInfo.name);
            teacherInfo.groupClass.setTeacherHeadUrl(teacherInfo.headUrl);
            Bundle bundle = new Bundle();
            bundle.putSerializable("group_class", teacherInfo.groupClass);
            TerminalActivity.startFragment(getActivity(), GroupClassDetailFragment.class, bundle);
        }
    }

    /**
     * 老师发布的所有的小班课列表
     */
    @OnClick
    protected void onLookMoreGroupClassClicked() {
        Bundle bundle = new Bundle();

        // The id is always passed; name and avatar only when data has loaded.
        bundle.putLong("teacherId", teacherId);
        if (teacherInfo != null) {
            bundle.putString("teacherName", teacherInfo.name);
            bundle.putString("teacherHeadUrl", teacherInfo.headUrl);
        }
        TerminalActivity.startFragment(getActivity(), AllGroupClassFragment.class, bundle);
    }

    /**
     * 跳转到机构
     */
    @OnClick
    protected void onOrganizationClicked() {
        if (ClickUtil.isFastClick()) {
            return;
        }
        // Opens the organization page only when the organization exists and its id is nonzero.
        if (teacherInfo != null && teacherInfo.organization != null && teacherInfo.organization.organizationId != 0) {
            OrganizationProfileFragment.launch(getActivity(), teacherInfo.organization.organizationId);
        }
    }
}
