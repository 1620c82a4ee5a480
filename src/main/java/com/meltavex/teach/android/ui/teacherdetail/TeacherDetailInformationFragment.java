/*
 * Shows one teacher's profile screen. Arguments give the teacher id and flags, the injector binds
 * the views, and switchTab swaps three child pages (base information, photos, comments) into one
 * container. Teacher data arrives through setTeacherInfo, which fills the header, video, class,
 * organization and bottom bar sections on the UI thread. A fix from a Baidu location client
 * triggers a second profile request that merges distance into the same TeacherBaseInfo.
 * teacherInfo, isMaster and currentTab are shared by click handlers, network callbacks and posted
 * runnables, and initChildFragments must fill mFragments before onViewCreated selects the first
 * tab.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.meltavex.teach.android.dao.module.TeacherModel;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.buyandpay.addcourse.AddCourseOrderFragment;
import com.meltavex.teach.android.ui.chat.ChatContentFragment;
import com.meltavex.teach.android.ui.groupclass.AllGroupClassFragment;
import com.meltavex.teach.android.ui.groupclass.GroupClassDetailFragment;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.organization.OrganizationProfileFragment;
import com.meltavex.teach.android.ui.photo.SingleIMGViewer;
import com.meltavex.teach.android.ui.session.TeacherEvent;
import com.meltavex.teach.android.ui.session.TeacherItem;
import com.meltavex.teach.android.ui.share.ShareModel;
import com.meltavex.teach.android.ui.web.WebFragment;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.utils.LetvVideoPlayUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.data.ShareDataHelper;
import com.meltavex.teach.android.utils.download.DownloadFileBaseInfo;
import com.meltavex.teach.android.utils.download.DownloadFileListener;
import com.meltavex.teach.android.utils.download.DownloadFileManager;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.utils.lbs.BaiduLbsUtils;
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.ObservableScrollView;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BDLocationListener to receive fixes from its own LocationClient, and ScrollListener
 * to toggle the stick header from the scroll offset.
 */
public class TeacherDetailInformationFragment extends BaseFragment implements BDLocationListener, ObservableScrollView.ScrollListener {
    // Index of the tab currently shown, -1 before the first switch
    int currentTab = -1;

    /**
     * Set only from a fix whose type BaiduLbsUtils accepts and only for a non-master;
     * requestDetailByLocation does nothing while it is null.
     */
    private LatLng location;
    /**
     * Created once in startLocation and reused; it is stopped after each fix and again in
     * onDestroy.
     */
    private LocationClient locationClient;

    TeacherPhotoFragment teacherPhotoFragment;
    StudentCommentFragment studentCommentFragment;

    ImageView agencyIv;

    LinearLayout appointmentLl;

    TeacherBaseInformationFragment teacherBaseInformationFragment;

    OneToOneCourseAdapter oneToOneCourseAdapter;

    LinearLayout baseInfoBgLl;
    View baseInfoBgV;
    LinearLayout groupClassLl;
    TextView groupClassNameTv;
    TextView groupClassOpenTimeTv;
    TextView groupClassPositionTv;
    TextView groupClassPriceTv;
    TextView groupClassTotalTimeTv;
    LinearLayout lookMoreGroupClassLl;

    ImageView mCeilingCommentIv;
    TextView mCeilingCommentTv;
    ImageView mCeilingIntroductionIv;
    TextView mCeilingIntroductionTv;
    ImageView mCeilingPhotoIv;
    TextView mCeilingPhotoTv;

    private FragmentManager mFragmentManager;

    ImageView mPayAttention;
    ImageView mStickCommentIv;
    TextView mStickCommentTv;
    LinearLayout mStickHeaderLl;
    ImageView mStickIntroductionIv;
    TextView mStickIntroductionTv;
    ImageView mStickPhotoIv;
    TextView mStickPhotoTv;
    LinearLayout mTalkAreaLl;
    RoundedImageView mTeacherHeadImgRiv;
    TextView mTeacherNameTv;
    PullToRefreshScrollView mTeacherProfilePtrsv;
    TextView mTeacherSignatureTv;
    TextView mTitleMiddleTv;

    LinearLayout newTalkAreaLl;


    InScrollListView oneToOneIslv;
    LinearLayout oneToOneLl;

    AutoAttachRecyclingImageView organizationAiv;
    TextView organizationDescriptionTv;
    LinearLayout organizationLl;
    TextView organizationNameTv;

    ImageView redPacketIv;
    LinearLayout stickContentLl;
    TextView teacherDistanceTv;
    AutoAttachRecyclingImageView teacherVideoAiv;
    ImageView videoPlayIv;

    /**
     * Holds the child pages in the order 0 base information, 1 photos, 2 comments, which are the
     * indexes that switchTab and the refresh listener use.
     */
    private ArrayList mFragments = new ArrayList(3);
    /**
     * Stays 0 until onCreate reads teacher_id, and a missing argument also leaves it 0.
     */
    private long teacherId = 0L;
    /**
     * Starts from the is_master argument, then setTeacherInfo overwrites it from authTag, so a fix
     * arriving after that uses the server's value.
     */
    boolean isMaster = false;
    /**
     * Only the value 2 changes the first tab, to comments; every other value stays on base
     * information.
     */
    private int tabIndex = -1;
    /**
     * Null until setTeacherInfo or a location response creates it, so handlers check it before
     * reading teacher fields.
     */
    TeacherBaseInfo teacherInfo = null;

    /**
     * Asks the server for the teacher's profile with the current longitude and latitude and merges
     * the reply into teacherInfo. Both onReceiveLocation and the end of setTeacherInfo call it.
     * Because setTeacherInfo replaces the holder, this second call merges distance into the new
     * object again. Nothing is sent before a fix, and replies that are not JSON objects or fail
     * checkResult are ignored, leaving the distance view as it was.
     */
    private void requestDetailByLocation() {
        if (location != null)
            ServiceProvider.getTeacherProfile(teacherId, location.longitude, location.latitude, new INetResponse() {
                @Override
                public void onResponse(INetRequest req, JsonValue response) {
                    if ((response instanceof JsonObject)) {
                        JsonObject result = (JsonObject) response;
                        if (ServiceError.checkResult(result)) {
                            JsonObject data = result.getJsonObject("data");

                            AppInfo.getUiHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    // On the UI thread, where the base-information page reads the same
                                    // info's lists. A location response can arrive before setTeacherInfo,
                                    // so the holder is created rather than the data dropped.
                                    if (teacherInfo == null) {
                                        teacherInfo = new TeacherBaseInfo();
                                    }
                                    teacherInfo.updateFromJson(data);
                                    // The merge into teacherInfo happens even when the fragment is
                                    // no longer active; only the view updates are skipped, because
                                    // the views may be gone.
                                    if (Methods.isFragmentActive(TeacherDetailInformationFragment.this)) {
                                        // -1.0 means no distance. Any other value, for example
                                        // 2.5, is formatted into the distance string resource and
                                        // the view is shown.
                                        if (teacherInfo.distance != -1.0D) {
                                            teacherDistanceTv.setText(getActivity().getString(2131428444, Double.valueOf(teacherInfo.distance)));

                                            teacherDistanceTv.setVisibility(View.VISIBLE);
                                        } else {
                                            teacherDistanceTv.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            });
    }

    /**
     * Saves a local TeacherModel only when none exists for this id, so following twice adds no
     * duplicate row, and then always posts a TeacherEvent on the default EventBus. The event
     * carries type 0, the teacher id in timestamp, the name in title and the head URL in subtitle.
     * teacherInfo must not be null here; onFollowSuccess checks this before calling.
     */
    private void saveTeacherAndPostEvent() {
        if (TeacherModel.findById(teacherId) == null) {
            TeacherModel model = new TeacherModel();
            model.teacherId = teacherId;
            model.teacherName = teacherInfo.name;
            model.headUrl = teacherInfo.headUrl;
            model.save();
        }
        TeacherEvent teacherEvent = new TeacherEvent();
        teacherEvent.type = 0;
        teacherEvent.timestamp = teacherId;
        teacherEvent.title = teacherInfo.name;
        teacherEvent.subtitle = teacherInfo.headUrl;
        EventBus.getDefault().post(teacherEvent);
    }

    /**
     * A null teacherInfo passes no name or head URL. The chat id is the teacher id as a decimal
     * string.
     */
    private void openChat() {
        Bundle args = new Bundle();
        args.putString("chat_id", String.valueOf(teacherId));
        args.putString("chat_name", teacherInfo != null ? teacherInfo.name : null);
        args.putString("chat_head_url", teacherInfo != null ? teacherInfo.headUrl : null);
        ChatContentFragment.startChatActivity(getActivity(), args);
    }

    /**
     * Posts to the UI handler, so network and database callbacks can call it. The followed icon is
     * used only when teacherInfo exists and meAddTeacher is true; otherwise the not-followed icon
     * is used.
     */
    final void refreshFollowIcon() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if ((teacherInfo != null) && (teacherInfo.meAddTeacher))
                    mPayAttention.setImageResource(2130838553);
                else
                    mPayAttention.setImageResource(2130838552);
            }
        });
    }

    /**
     * Hides the appointment row in both branches. For masters, setTeacherInfo shows it again after
     * calling this, so that call must stay after this one. Masters also lose the follow button and
     * the base info background view.
     */
    final void updateBottomBarVisibility() {
        if (isMaster) {
            appointmentLl.setVisibility(View.GONE);
            mPayAttention.setVisibility(View.GONE);
            baseInfoBgV.setVisibility(View.GONE);
        } else {
            appointmentLl.setVisibility(View.GONE);
            mPayAttention.setVisibility(View.VISIBLE);
            baseInfoBgV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The three start overloads put the same keys that onCreate reads; any key left out falls back
     * there to 0, false or -1.
     */
    public static void start(Context context, long teacherId) {
        Bundle args = new Bundle();
        args.putLong("teacher_id", teacherId);
        TerminalActivity.start(context, TeacherDetailInformationFragment.class, args);
    }

    public static void start(Context context, long teacherId, boolean isMaster) {
        Bundle args = new Bundle();
        args.putLong("teacher_id", teacherId);
        args.putBoolean("is_master", isMaster);
        TerminalActivity.start(context, TeacherDetailInformationFragment.class, args);
    }

    public static void start(Context context, long teacherId, boolean isMaster, int tabIndex) {
        Bundle args = new Bundle();
        args.putLong("teacher_id", teacherId);
        args.putBoolean("is_master", isMaster);
        args.putInt("tab_index", tabIndex);
        TerminalActivity.start(context, TeacherDetailInformationFragment.class, args);
    }

    /**
     * When the add response's data carries addTeacherHint, a weak-type message with that text is
     * written into each followed id's history through a database request. In that case
     * onFollowSuccess runs only from onDbOperationFinish, after the writes; without the hint it
     * runs at once. teacherIds always holds the single current id, from onFollowClick or
     * onTalkWithClick.
     */
    private void handleAddTeacherResponse(JsonObject result, final List<Long> teacherIds, final boolean gotoChat) {
        JsonObject data = result.getJsonObject("data");
        if (data.containsKey("addTeacherHint")) {
            final String message = data.getString("addTeacherHint");
            DBEvent.sendDbRequest(new DBRequest(null) {
                @Override
                public Object dbOperation(Object param) {
                    for (Long id : teacherIds) {
                        MessageUtils.buildMessageHistory(Long.valueOf(id.longValue()), message, MessageType.C_WEAK);
                    }
                    return null;
                }

                @Override
                public void onDbOperationFinish(Object dbRequest, Object result) {
                    onFollowSuccess(gotoChat);
                }
            });
        } else {
            onFollowSuccess(gotoChat);
        }
    }

    /**
     * Marking the teacher followed, refreshing the icon and recording the teacher are all skipped
     * when teacherInfo is null. The chat still opens in that case, because openChat copes with a
     * null teacherInfo.
     */
    final void onFollowSuccess(boolean gotoChat) {
        if (teacherInfo != null) {
            teacherInfo.meAddTeacher = true;
            refreshFollowIcon();

            saveTeacherAndPostEvent();
        }

        if (gotoChat)
            openChat();
    }

    /**
     * Finishes the hosting activity, so the whole screen closes.
     */
    private void back() {
        getActivity().finish();
    }

    /**
     * Sharing needs a signed-in user; otherwise sign-in starts with this fragment as caller.
     * Without teacherInfo an empty head URL is passed.
     */
    private void share() {
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            ShareModel.shareTeacherMsg(getActivity(), teacherId, teacherInfo != null ? teacherInfo.headUrl : "");
        }
    }

    /**
     * Builds the client only on the first call and registers this fragment as its listener; later
     * calls, from pull-to-refresh, just start it again. GPS is on and coordinates come in Baidu's
     * bd09ll system. The 1000 ms scan span would repeat fixes, but onReceiveLocation stops the
     * client after each one.
     */
    final void startLocation() {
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
     * Selects tab 2 and repaints both header copies: the comments label gets the selected color
     * and a visible indicator. The other indicators become INVISIBLE, which keeps their space so
     * the row does not shift. onIntroductionTabClick and onPhotoTabClick mirror this for tabs 0
     * and 1.
     */
    protected void onCommentTabClick() {
        switchTab(2);
        mStickIntroductionTv.setTextColor(getResources().getColor(2131165209));
        mStickPhotoTv.setTextColor(getResources().getColor(2131165209));
        mStickCommentTv.setTextColor(getResources().getColor(2131165205));
        mStickIntroductionIv.setVisibility(View.INVISIBLE);
        mStickPhotoIv.setVisibility(View.INVISIBLE);
        mStickCommentIv.setVisibility(View.VISIBLE);

        mCeilingIntroductionTv.setTextColor(getResources().getColor(2131165209));
        mCeilingPhotoTv.setTextColor(getResources().getColor(2131165209));
        mCeilingCommentTv.setTextColor(getResources().getColor(2131165205));
        mCeilingIntroductionIv.setVisibility(View.INVISIBLE);
        mCeilingPhotoIv.setVisibility(View.INVISIBLE);
        mCeilingCommentIv.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the three child pages, each built with the teacher id and given a back reference to
     * this fragment, and appends them to mFragments in tab order. Nothing is added to a container
     * here; switchTab adds each page to fl_actual_content the first time it is shown, using the
     * manager stored here.
     */
    public void initChildFragments() {
        this.mFragmentManager = getFragmentManager();

        this.teacherBaseInformationFragment = TeacherBaseInformationFragment.newInstance(this.teacherId);
        this.teacherBaseInformationFragment.setDetailFragment(this);
        this.mFragments.add(this.teacherBaseInformationFragment);

        this.teacherPhotoFragment = TeacherPhotoFragment.newInstance(this.teacherId);
        this.teacherPhotoFragment.setDetailFragment(this);
        this.mFragments.add(this.teacherPhotoFragment);

        this.studentCommentFragment = StudentCommentFragment.newInstance(this.teacherId);
        this.studentCommentFragment.setTeacherInfoFragment(this);
        this.mFragments.add(this.studentCommentFragment);
        ShareDataHelper.getInstance().checkUpdate();
    }

    protected void onBackClick() {
        back();
    }

    protected void onShareClick() {
        share();
    }

    protected void onIntroductionTabClick() {
        switchTab(0);
        mStickIntroductionTv.setTextColor(getResources().getColor(2131165205));
        mStickPhotoTv.setTextColor(getResources().getColor(2131165209));
        mStickCommentTv.setTextColor(getResources().getColor(2131165209));
        mStickIntroductionIv.setVisibility(View.VISIBLE);
        mStickPhotoIv.setVisibility(View.INVISIBLE);
        mStickCommentIv.setVisibility(View.INVISIBLE);

        mCeilingIntroductionTv.setTextColor(getResources().getColor(2131165205));
        mCeilingPhotoTv.setTextColor(getResources().getColor(2131165209));
        mCeilingCommentTv.setTextColor(getResources().getColor(2131165209));
        mCeilingIntroductionIv.setVisibility(View.VISIBLE);
        mCeilingPhotoIv.setVisibility(View.INVISIBLE);
        mCeilingCommentIv.setVisibility(View.INVISIBLE);
    }

    protected void onPhotoTabClick() {
        switchTab(1);
        mStickIntroductionTv.setTextColor(getResources().getColor(2131165209));
        mStickPhotoTv.setTextColor(getResources().getColor(2131165205));
        mStickCommentTv.setTextColor(getResources().getColor(2131165209));
        mStickIntroductionIv.setVisibility(View.INVISIBLE);
        mStickPhotoIv.setVisibility(View.VISIBLE);
        mStickCommentIv.setVisibility(View.INVISIBLE);

        mCeilingIntroductionTv.setTextColor(getResources().getColor(2131165209));
        mCeilingPhotoTv.setTextColor(getResources().getColor(2131165205));
        mCeilingCommentTv.setTextColor(getResources().getColor(2131165209));
        mCeilingIntroductionIv.setVisibility(View.INVISIBLE);
        mCeilingPhotoIv.setVisibility(View.VISIBLE);
        mCeilingCommentIv.setVisibility(View.INVISIBLE);
    }

    /**
     * Ignores fast double taps and sends a signed-out user to sign-in, and a teacher already
     * followed is not added again. Otherwise a single-id add request is made; on success a toast
     * is shown and handleAddTeacherResponse runs with gotoChat false, so the user stays on this
     * screen.
     */
    void onFollowClick() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else {
            if ((teacherInfo != null) && (teacherInfo.meAddTeacher)) {
                return;
            }
            final List teacherIds = new ArrayList();
            teacherIds.add(Long.valueOf(teacherId));
            ServiceProvider.addMyTeachers(teacherIds, new INetResponse() {
                @Override
                public void onResponse(INetRequest req, JsonValue response) {
                    if ((response instanceof JsonObject)) {
                        JsonObject result = (JsonObject) response;
                        if (ServiceError.checkResult(result)) {
                            AppMethods.showTextToast("关注成功");

                            handleAddTeacherResponse(result, teacherIds, false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens masterHomeUrl in a WebFragment, and does nothing before teacherInfo is set.
     */
    protected void openOrganizationWeb() {
        if (teacherInfo != null) {
            Bundle args = new Bundle();
            args.putString("args_string_url", teacherInfo.masterHomeUrl);
            TerminalActivity.start(getActivity(), WebFragment.class, args);
        }
    }

    /**
     * Only the first video is played. Its title joins type and name with a colon, so type 2 and
     * name Intro give 2:Intro.
     */
    protected void playVideo() {
        if ((teacherInfo != null) && (!teacherInfo.teacherVideos.isEmpty())) {
            VideoItem item = (VideoItem) teacherInfo.teacherVideos.get(0);
            LetvVideoPlayUtils.play(getActivity(), item.letvUnique, item.videoType + ":" + item.videoName);
        }
    }

    /**
     * Copies the teacher's id, name and head URL into the group class before serializing it, so
     * the detail screen gets them with the class. This also changes the object held in
     * teacherInfo.
     */
    protected void openGroupClassDetail() {
        if ((teacherInfo != null) && (teacherInfo.groupClass != null)) {
            teacherInfo.groupClass.setTeacherId(teacherId);
            teacherInfo.groupClass.setTeacherName(teacherInfo.name);
            teacherInfo.groupClass.setTeacherHeadUrl(teacherInfo.headUrl);

            Bundle args = new Bundle();
            args.putSerializable("group_class", teacherInfo.groupClass);
            TerminalActivity.start(getActivity(), GroupClassDetailFragment.class, args);
        }
    }

    /**
     * Works without teacherInfo; the id is then passed alone and the name and head URL keys are
     * absent.
     */
    protected void openAllGroupClasses() {
        Bundle args = new Bundle();
        args.putLong("teacherId", this.teacherId);
        if (this.teacherInfo != null) {
            args.putString("teacherName", this.teacherInfo.name);
            args.putString("teacherHeadUrl", this.teacherInfo.headUrl);
        }
        TerminalActivity.start(getActivity(), AllGroupClassFragment.class, args);
    }

    /**
     * Sign-in is checked before the double-tap guard, so a signed-out tap always reaches sign-in.
     * The TeacherItem always carries the id, and carries the name and head URL only when
     * teacherInfo is set.
     */
    protected void openAddCourseOrder() {
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else if (!ClickUtil.isFastDoubleClick()) {
            TeacherItem teacher = new TeacherItem();
            teacher.teacherId = teacherId;
            if (teacherInfo != null) {
                teacher.name = teacherInfo.name;
                teacher.headUrl = teacherInfo.headUrl;
            }
            Bundle args = new Bundle();
            args.putSerializable("teacher", teacher);
            TerminalActivity.start(getActivity(), AddCourseOrderFragment.class, args);
        }
    }

    /**
     * A missing organization or an organization id of 0 makes the tap do nothing.
     */
    protected void openOrganizationProfile() {
        if ((!ClickUtil.isFastDoubleClick()) && (teacherInfo != null) && (teacherInfo.organizationInfo != null) && (teacherInfo.organizationInfo.organizationId != 0L)) {
            OrganizationProfileFragment.start(getActivity(), teacherInfo.organizationInfo.organizationId);
        }
    }

    /**
     * Picks one path in order: one-to-one classes first, then the group class, and finally a toast
     * when neither exists. For the group class, the detail opens when groupClassHasMore is 0 and
     * the full list opens otherwise. For example, no one-to-one classes, a group class and
     * groupClassHasMore 1 open the full list. A null teacherInfo does nothing.
     */
    protected void onBuyCourseClick() {
        if (teacherInfo != null)
            if (!teacherInfo.oneToOneClasses.isEmpty()) {
                openAddCourseOrder();
            } else if (teacherInfo.groupClass != null) {
                if (teacherInfo.groupClassHasMore == 0) {
                    openGroupClassDetail();
                } else {
                    openAllGroupClasses();
                }
            } else
                AppMethods.showToast(2131428309);
    }

    @Override
    public void onScrollChanged(int x, int y) {
        // Shows the stick header once the scroll offset passes the content height less 111 dp. For
        // example, a height of 2000 px at density 3 gives 2000 - 333 = 1667, so y 1700 shows it
        // and y 1600 hides it.
        if (y > stickContentLl.getMeasuredHeight() - Methods.dipToPx(getActivity(), 111.0F)) {
            this.mStickHeaderLl.setVisibility(View.VISIBLE);
        } else {
            this.mStickHeaderLl.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the info at once, so handlers see it before the posted runnable redraws the views.
     * The runnable captures the parameter, not the field, so a later call does not change what an
     * earlier runnable draws.
     */
    public void setTeacherInfo(final TeacherBaseInfo teacherInfo) {
        this.teacherInfo = teacherInfo;
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                LoadOptions options = new LoadOptions();
                options.loadingImage = 2130837841;
                options.failImage = 2130837841;
                mTeacherHeadImgRiv.loadImage(teacherInfo.headUrl, options, null);
                mTeacherHeadImgRiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads mainUrl at click time from the captured info; an empty mainUrl
                        // makes the tap do nothing.
                        if ((!ClickUtil.isFastDoubleClick()) && (!TextUtils.isEmpty(teacherInfo.mainUrl)))
                            SingleIMGViewer.start(getActivity(), teacherInfo.mainUrl, "");
                    }
                });
                refreshFollowIcon();
                mTeacherNameTv.setText(teacherInfo.name);
                mTitleMiddleTv.setText(teacherInfo.name);
                Drawable sexDrawable;
                // Gender 0 and gender 1 each put their own drawable to the right of the name. Any
                // other value clears the compound drawables, removing an icon left by an earlier
                // call.
                switch (teacherInfo.gender) {
                    case 0:
                        sexDrawable = getResources().getDrawable(2130838384);
                        mTeacherNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, sexDrawable, null);
                        break;
                    case 1:
                        sexDrawable = getResources().getDrawable(2130837889);
                        mTeacherNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, sexDrawable, null);
                        break;
                    default:
                        mTeacherNameTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        break;
                }

                mTeacherSignatureTv.setText(teacherInfo.signature);
                LoadOptions options2 = new LoadOptions();
                options2.loadingImage = 2130837700;
                options2.failImage = 2130837700;
                // Without videos the play button hides but the cover URL still loads. With videos
                // the picture falls back from coverUrl to the first video's letvImage and then to
                // its pictureUrl.
                if (teacherInfo.teacherVideos.isEmpty()) {
                    videoPlayIv.setVisibility(View.GONE);
                    teacherVideoAiv.loadImage(teacherInfo.coverUrl, options2, null);
                } else {
                    videoPlayIv.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(teacherInfo.coverUrl)) {
                        teacherVideoAiv.loadImage(teacherInfo.coverUrl, options2, null);
                    } else if (!TextUtils.isEmpty(((VideoItem) teacherInfo.teacherVideos.get(0)).letvImage)) {
                        teacherVideoAiv.loadImage(((VideoItem) teacherInfo.teacherVideos.get(0)).letvImage, options2, null);
                    } else {
                        teacherVideoAiv.loadImage(((VideoItem) teacherInfo.teacherVideos.get(0)).pictureUrl, options2, null);
                    }
                }

                // An organization takes precedence for the talk area. With no organization, a
                // non-null group class or one-to-one list shows the new talk area; otherwise both
                // areas stay hidden.
                if (teacherInfo.organizationInfo != null) {
                    mTalkAreaLl.setVisibility(View.VISIBLE);
                    newTalkAreaLl.setVisibility(View.GONE);
                } else if ((teacherInfo.groupClass != null) || (teacherInfo.oneToOneClasses != null)) {
                    mTalkAreaLl.setVisibility(View.GONE);
                    newTalkAreaLl.setVisibility(View.VISIBLE);
                } else {
                    mTalkAreaLl.setVisibility(View.GONE);
                    newTalkAreaLl.setVisibility(View.GONE);
                }

                // authTag 1 marks a master; this replaces the is_master argument, and every
                // section below reads the new value.
                isMaster = (teacherInfo.authTag == 1);

                // The group class block needs a class, a non-master teacher and no organization.
                if ((teacherInfo.groupClass != null) && (!isMaster) && (teacherInfo.organizationInfo == null)) {
                    groupClassLl.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(teacherInfo.groupClass.getCourseForthName()))
                        groupClassNameTv.setText(teacherInfo.groupClass.getCourseName());
                    else {
                        groupClassNameTv.setText(teacherInfo.groupClass.getCourseName() + " - " + teacherInfo.groupClass.getCourseForthName());
                    }

                    groupClassPriceTv.setText(String.valueOf(teacherInfo.groupClass.getTotalMoney()));
                    // The count and the two-character unit suffix get different colors. For
                    // example, total time 12 gives 12课时 of length 4, so the first span covers 0 to
                    // 2 and the second 2 to 4. 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    SpannableStringBuilder ssb = new SpannableStringBuilder(teacherInfo.groupClass.getTotalTime() + "课时");
                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(2131165204)), 0, ssb.length() - 2, 33);

                    ssb.setSpan(new ForegroundColorSpan(getResources().getColor(2131165205)), ssb.length() - 2, ssb.length(), 33);

                    groupClassTotalTimeTv.setText(ssb);

                    groupClassOpenTimeTv.setText(DateFormat.formatDate(teacherInfo.groupClass.getOpenTime()));

                    groupClassPositionTv.setText(teacherInfo.groupClass.getLocation());
                } else {
                    groupClassLl.setVisibility(View.GONE);
                }

                // The more link shows only for a non-master with groupClassHasMore non-zero,
                // whether or not the group class block itself is visible.
                if ((teacherInfo.groupClassHasMore == 0) || (isMaster))
                    lookMoreGroupClassLl.setVisibility(View.GONE);
                else {
                    lookMoreGroupClassLl.setVisibility(View.VISIBLE);
                }

                // The adapter is cleared first so repeated calls do not append rows. At most three
                // rows are shown, and the title depends on whether more exist. For example, 5
                // classes add subList(0, 3) and pick the second title, while 3 classes add all and
                // pick the first.
                if ((teacherInfo.oneToOneClasses.isEmpty()) || (isMaster) || (teacherInfo.organizationInfo != null)) {
                    oneToOneLl.setVisibility(View.GONE);
                } else {
                    oneToOneLl.setVisibility(View.VISIBLE);
                    oneToOneCourseAdapter.clear();
                    int count = teacherInfo.oneToOneClasses.size();
                    oneToOneCourseAdapter.addAll(count <= 3 ? teacherInfo.oneToOneClasses : teacherInfo.oneToOneClasses.subList(0, 3));

                    oneToOneIslv.setFocusable(false);

                    if (count <= 3)
                        ((TextView) oneToOneLl.findViewById(R.id.one_to_one_title_tv)).setText(2131427567);
                    else {
                        ((TextView) oneToOneLl.findViewById(R.id.one_to_one_title_tv)).setText(2131427926);
                    }
                }

                // The organization block and the agency icon appear together, and only for a
                // non-master with an organization.
                if ((teacherInfo.organizationInfo != null) && (!isMaster)) {
                    organizationLl.setVisibility(View.VISIBLE);
                    agencyIv.setVisibility(View.VISIBLE);
                    organizationAiv.loadUrl(teacherInfo.organizationInfo.orgHeadUrl);
                    organizationNameTv.setText(teacherInfo.organizationInfo.orgName);
                    organizationDescriptionTv.setText(teacherInfo.organizationInfo.summary);
                } else {
                    organizationLl.setVisibility(View.GONE);
                    agencyIv.setVisibility(View.GONE);
                }

                // Must run before the master check at the end, which re-shows the appointment row
                // that this call hides.
                updateBottomBarVisibility();

                // The red packet icon needs a non-master, authenticated teacher.
                if ((!isMaster) && (teacherInfo.isAuthenticated)) {
                    redPacketIv.setVisibility(View.VISIBLE);
                } else {
                    redPacketIv.setVisibility(View.GONE);
                }

                if (isMaster)
                    appointmentLl.setVisibility(View.VISIBLE);
            }
        });
        // Cache the head image for sharing; stop here if it is already on disk
        if ((this.teacherInfo != null) && (!TextUtils.isEmpty(this.teacherInfo.headUrl))) {
            DownloadFileBaseInfo downloadFileBaseInfo = new DownloadFileBaseInfo();
            downloadFileBaseInfo.url = this.teacherInfo.headUrl;
            // The file name is the MD5 of the head URL, so each distinct URL maps to one file in
            // the shareImage cache directory.
            downloadFileBaseInfo.filePath = (AppMethods.getCacheDirPath("shareImage") + "/" + Md5.toMD5(this.teacherInfo.headUrl) + ".jpg");
            if (Methods.isValidCacheFile(downloadFileBaseInfo.filePath)) {
                return;
            }
            // The listener callbacks are empty, so the download's progress or failure does not
            // change this screen.
            DownloadFileManager.getInstance().startDownload(downloadFileBaseInfo, new DownloadFileListener() {
                @Override
                public void onComplete(DownloadFileBaseInfo info) {
                }

                @Override
                public void onError(DownloadFileBaseInfo info) {
                }

                @Override
                public void onProgress(DownloadFileBaseInfo info, int soFarBytes, int totalBytes) {
                }

                @Override
                public void onStart(DownloadFileBaseInfo info) {
                }
            });
        }
        // Requests the distance into the new teacherInfo when a fix is already known.
        requestDetailByLocation();
    }

    /**
     * Looks up the new page by index, which must be 0 to 2, and the old page only when currentTab
     * is a valid index, so the first call after a reset hides nothing. currentTab changes before
     * the transaction, even when the manager is null. A page already added is just shown again; a
     * new page is first added to fl_actual_content. commitAllowingStateLoss lets this run after
     * state was saved without throwing. For example, going from 0 to 2 the first time hides the
     * base page and adds the comment page.
     */
    public void switchTab(int newIndex) {
        Fragment newTab = (Fragment) this.mFragments.get(newIndex);
        Fragment oldTab = null;
        if ((currentTab > -1) && (currentTab < this.mFragments.size()))
            oldTab = (Fragment) this.mFragments.get(currentTab);
        currentTab = newIndex;
        if ((newTab != null) && (this.mFragmentManager != null)) {
            FragmentTransaction trans = this.mFragmentManager.beginTransaction();
            if (newTab.isAdded()) {
                if (oldTab != null) {
                    trans.hide(oldTab);
                }
                trans.show(newTab);
                trans.commitAllowingStateLoss();
            } else {
                if (oldTab != null) {
                    trans.hide(oldTab);
                }
                trans.add(R.id.fl_actual_content, newTab);
                trans.show(newTab);
                trans.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Only request code 43978 is handled here. -1 is Activity.RESULT_OK, and only an isLogin extra
     * set to true reloads the base information page. Other codes go to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 43978:
                if ((resultCode == -1) && (data.getBooleanExtra("isLogin", false))) {
                    this.teacherBaseInformationFragment.loadData();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Location starts before the arguments are read, so the client runs regardless of what the
        // bundle holds.
        startLocation();
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.teacherId = bundle.getLong("teacher_id", 0L);
            this.isMaster = bundle.getBoolean("is_master", false);
            this.tabIndex = bundle.getInt("tab_index", -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.v("fragment", this + " onCreateView");
        View root = inflater.inflate(2130903203, container, false);
        // Injection must come before initChildFragments and before onViewCreated, both of which
        // rely on the bound fields.
        ButterKnife.inject(this, root);
        initChildFragments();
        return root;
    }

    @Override
    public void onDestroy() {
        // Stops the client only if startLocation created one.
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Stops the client after a fix, so each start yields one fix. A fix is used only when its type
     * is supported and the teacher is not a master; otherwise the distance view is hidden on the
     * UI thread.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (locationClient != null)
            locationClient.stop();
        if ((BaiduLbsUtils.isSupportedCode(location.getLocType())) && (!isMaster)) {
            this.location = new LatLng(location.getLatitude(), location.getLongitude());
            requestDetailByLocation();
        } else {
            AppInfo.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    teacherDistanceTv.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        // Every row of the one-to-one list opens the same course order screen; the row position is
        // not used.
        this.oneToOneCourseAdapter = new OneToOneCourseAdapter(getActivity());
        this.oneToOneIslv.setAdapter(this.oneToOneCourseAdapter);
        this.oneToOneIslv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                openAddCourseOrder();
            }
        });
        // All optional sections start hidden until setTeacherInfo decides which ones to show.
        this.groupClassLl.setVisibility(View.GONE);
        this.oneToOneLl.setVisibility(View.GONE);
        this.organizationLl.setVisibility(View.GONE);
        this.redPacketIv.setVisibility(View.GONE);
        this.agencyIv.setVisibility(View.GONE);
        this.newTalkAreaLl.setVisibility(View.GONE);
        this.mTalkAreaLl.setVisibility(View.GONE);
        updateBottomBarVisibility();
        ((ObservableScrollView) this.mTeacherProfilePtrsv.getRefreshableView()).setScrollListener(this);
        // A pull refreshes only the current tab's page and restarts location, so the distance is
        // requested again too.
        this.mTeacherProfilePtrsv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                switch (currentTab) {
                    case 0:
                        teacherBaseInformationFragment.loadData();
                        break;
                    case 1:
                        teacherPhotoFragment.reload();
                        break;
                    case 2:
                        studentCommentFragment.onRefresh();
                }

                startLocation();
            }
        });
        // Reset before the first switch so switchTab finds no previous tab to hide.
        currentTab = -1;
        onIntroductionTabClick();
        // Only tab_index 2 changes the start tab. The introduction tab is always selected first,
        // so page 0 is added in every case.
        if (this.tabIndex == 2)
            onCommentTabClick();
        // Hidden after tab selection; onScrollChanged shows it once the offset passes its
        // threshold.
        this.mStickHeaderLl.setVisibility(View.GONE);
    }

    public void onRefreshComplete() {
        // Posted to the UI handler so callers off the UI thread can end the refresh animation.
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                mTeacherProfilePtrsv.onRefreshComplete();
            }
        });
    }

    /**
     * Items come from a string array resource, and only the first item acts. It opens the dialer
     * with a fixed number through ACTION_DIAL, which leaves the user to place the call. The dialog
     * is not cancelable.
     */
    protected void showCallDialog() {
        if (!ClickUtil.isFastDoubleClick()) {
            String[] dialogItems = getActivity().getResources().getStringArray(2131034122);
            new TeachDialog.Builder(getActivity()).setItems(dialogItems, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                    }
                }
            }).setCancelable(false).create().show();
        }
    }

    /**
     * After sign-in and the double-tap guard, one of three paths runs. A teacher with an
     * organization triggers an organization consult request and a toast on success. A teacher
     * already followed opens the chat. Any other teacher is followed first, and the chat opens
     * through handleAddTeacherResponse with gotoChat true; a null teacherInfo takes this path.
     */
    protected void onTalkWithClick() {
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
        } else if (!ClickUtil.isFastDoubleClick()) {
            if ((this.teacherInfo != null) && (this.teacherInfo.organizationInfo != null)) {
                ServiceProvider.orgConsult(this.teacherInfo.organizationInfo.organizationId, 0L, new INetResponse() {
                    @Override
                    public void onResponse(INetRequest req, JsonValue response) {
                        if (((response instanceof JsonObject)) && (ServiceError.checkResult((JsonObject) response)))
                            AppMethods.showToast(2131427869);
                    }
                });
            } else if ((this.teacherInfo != null) && (this.teacherInfo.meAddTeacher)) {
                if (this.teacherInfo != null)
                    openChat();
            } else {
                final List teacherIds = new ArrayList();
                teacherIds.add(Long.valueOf(teacherId));
                ServiceProvider.addMyTeachers(teacherIds, new INetResponse() {
                    @Override
                    public void onResponse(INetRequest req, JsonValue response) {
                        if ((response instanceof JsonObject)) {
                            JsonObject result = (JsonObject) response;
                            if (ServiceError.checkResult(result)) {
                                AppMethods.showTextToast("添加成功");

                                handleAddTeacherResponse(result, teacherIds, true);
                            }
                        }
                    }
                });
            }
        }
    }
}
