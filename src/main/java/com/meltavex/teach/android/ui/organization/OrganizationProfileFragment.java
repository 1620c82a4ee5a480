/*
 * Shows an organization's profile page: a header image or top-video thumbnail, name, rating,
 * counts, taught courses, photos, videos, glories and introduction, all fetched by organization
 * id. start puts the id into a Bundle for the hosting activity. onCreateView inflates and injects
 * the views, and onViewCreated reads the id and runs initView, which wires the adapters and
 * listeners and then calls loadProfile. loadProfile parses the response into profileInfo, starts a
 * share-image download and hands the data to bindProfile, which posts all view updates to the UI
 * handler. Pull-to-refresh repeats loadProfile, scrolling toggles the title bar, and most click
 * handlers do nothing while profileInfo is still null.
 */
package com.meltavex.teach.android.ui.organization;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.BaseFragment;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.login.LoginManager;
import com.meltavex.teach.android.ui.photo.PhotoActivity;
import com.meltavex.teach.android.ui.photo.SingleIMGViewer;
import com.meltavex.teach.android.ui.share.ShareModel;
import com.meltavex.teach.android.ui.teacherdetail.GloryAdapter;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoImageAdapter;
import com.meltavex.teach.android.ui.teacherdetail.TeacherVideoAdapter;
import com.meltavex.teach.android.ui.teacherdetail.TeacherVideoFragment;
import com.meltavex.teach.android.ui.teacherdetail.VideoItem;
import com.meltavex.teach.android.utils.ClickUtil;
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
import com.meltavex.teach.android.utils.userinfo.UserInfo;
import com.meltavex.teach.android.view.FlowLayout;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.InnerGridView;
import com.meltavex.teach.android.view.ObservableScrollView;
import com.meltavex.teach.android.view.RateBarView;
import com.meltavex.teach.android.view.TeachDialog;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshScrollView;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

/**
 * The fragment is its own scroll listener, which drives title-bar visibility, and its own refresh
 * listener, which reloads the profile. As ITitleBar it also supplies the title bar's left, centre
 * and right views.
 */
public class OrganizationProfileFragment extends BaseFragment implements ObservableScrollView.ScrollListener,
        PullToRefreshBase.OnRefreshListener, ITitleBar {

    /**
     * These fields are package-private because the generated injector in the same package assigns
     * them directly; making them private would break injection.
     */
    @InjectView(R.id.back_iv)
    ImageView mBackIv;
    @InjectView(R.id.share_iv)
    ImageView mShareIv;
    @InjectView(R.id.iv_agency_head_img)
    RoundedImageView mAgencyHeadImgRiv;
    @InjectView(R.id.tv_agency_name)
    TextView mAgencyName;
    @InjectView(R.id.rbv_comment_star_level)
    RateBarView mCommentStarLevelRbv;
    @InjectView(R.id.tv_agency_desc)
    TextView mAgencyDesc;
    @InjectView(R.id.iv_look_more_photo)
    ImageView mLookMorePhotoIv;
    @InjectView(R.id.igv_photo)
    InnerGridView mPhotoIgv;
    @InjectView(R.id.ll_photo_container)
    LinearLayout mPhotoContainerLl;
    @InjectView(R.id.igv_teacher_video)
    InnerGridView mTeacherVideoIgv;
    @InjectView(R.id.ll_video_container)
    LinearLayout mVideoContainerLl;
    @InjectView(R.id.tv_teacher_introduction)
    TextView mTeacherIntroductionTv;
    @InjectView(R.id.tv_look_more_introduction)
    TextView mLookMoreIntroductionTv;
    @InjectView(R.id.ll_look_more_introduction)
    LinearLayout mLookMoreIntroductionLl;
    @InjectView(R.id.ll_teacher_introduction)
    LinearLayout mTeacherIntroductionLl;
    @InjectView(R.id.tv_glory_title)
    TextView mGloryTitleTv;
    @InjectView(R.id.islv_glory)
    InScrollListView mGloryIslv;
    @InjectView(R.id.tv_look_more_glory)
    TextView mLookMoreGloryTv;
    @InjectView(R.id.ll_look_more_glory)
    LinearLayout mLookMoreGloryLl;
    @InjectView(R.id.ll_glory_container)
    LinearLayout mGloryContainerLl;

    @InjectView(R.id.sv_agency_profile)
    PullToRefreshScrollView mAgencyProfilePtrsv;

    @InjectView(R.id.title_bar)
    TitleBar mTitleBar;

    @InjectView(R.id.fl_agency_courses)
    FlowLayout mAgencyCoursesFl;

    @InjectView(R.id.tv_photo_title)
    TextView mPhotoTitleTv;

    @InjectView(R.id.tv_video_title)
    TextView mVideoTitleTv;

    @InjectView(R.id.tv_intro_title)
    TextView mIntroducationTitleTv;
    @InjectView(R.id.fl_agency_header_area)
    FrameLayout mAgencyHeaderArea;
    @InjectView(R.id.tv_agency_teacher_count)
    TextView mAgencyTeacherCountTv;
    @InjectView(R.id.tv_agency_course_count)
    TextView mAgencyCourseCountTv;
    @InjectView(R.id.tv_agency_district_count)
    TextView mAgencyDistrictCountTv;
    @InjectView(R.id.aariv_agency_header)
    AutoAttachRecyclingImageView mAgencyHeaderAariv;
    @InjectView(R.id.iv_agency_teacher_count)
    ImageView mAgencyTeacherCountIv;
    @InjectView(R.id.ll_agency_teacher_count)
    LinearLayout mAgencyTeacherCountLl;
    @InjectView(R.id.iv_agency_course_count)
    ImageView mAgencyCourseCountIv;
    @InjectView(R.id.ll_agency_course_count)
    LinearLayout mAgencyCourseCountLl;
    @InjectView(R.id.iv_agency_district_count)
    ImageView mAgencyDistrictCountIv;
    @InjectView(R.id.ll_agency_district_count)
    LinearLayout mAgencyDistrictCountLl;
    @InjectView(R.id.iv_agency_header_video_play)
    ImageView mAgencyHeaderVideoPlayIv;
    @InjectView(R.id.iv_look_more_video)
    ImageView mLookMoreVideoIv;
    @InjectView(R.id.ll_agency_teach_course)
    LinearLayout mAgencyTeachCourseLl;
    @InjectView(R.id.ll_buy_course_tv)
    LinearLayout mBuyCourseTv;
    @InjectView(R.id.ll_new_talk_area)
    LinearLayout newTalkAreaLl;
    /**
     * titleView is assigned only in createCenterView. bindProfile writes the organization name
     * into it, so it relies on the title bar having created it by then.
     */
    TextView titleView;

    /**
     * Converted from 435 dp to pixels once, when the class is loaded, using the application
     * context rather than the fragment's context.
     */
    private final static int headerHeight = Methods.dipToPx(
            AppInfo.getContext(), 435);

    /**
     * Zero means the threshold has not yet been measured; onScrollChanged keeps recomputing it
     * until the header has a height larger than the title bar.
     */
    private int scrollThreshold = 0;

    /**
     * -1 marks an id that was not supplied; readArguments overwrites it from the "agency_id"
     * argument.
     */
    private long agencyId = -1L;

    /**
     * null until the first successful response. Each later successful response replaces it, and a
     * failed refresh keeps the old value.
     */
    OrganiztionProfileInfo profileInfo;

    /**
     * start does not create the fragment; it passes the Bundle to
     * OrganizationProfileActivity.start. The "agency_id" key must match the one readArguments
     * reads back.
     */
    public static void start(Context context, long agencyId) {
        Bundle args = new Bundle();
        args.putLong("agency_id", agencyId);
        OrganizationProfileActivity.start(context, args);
    }

    /**
     * bindProfile can be reached from the network callback, so the view work is posted to the UI
     * handler. The active and null checks run before posting, not when the Runnable later runs.
     */
    private void bindProfile(final OrganiztionProfileInfo info) {
        if (!Methods.isFragmentActive(this) || info == null) {
            return;
        }
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // The header prefers the first top video's picture over coverUrl, and the play
                // icon is visible only in the video case. With neither a video nor a cover URL,
                // the view keeps what it had and the play icon is hidden. Both loads use the same
                // default drawable as placeholder and failure image.
                LoadOptions options = new LoadOptions();
                options.stubImage = R.drawable.headerconverdefault;
                options.imageOnFail = R.drawable.headerconverdefault;
                if (info.topVideos != null && !info.topVideos.isEmpty()) {
                    VideoItem video = info.topVideos.get(0);
                    mAgencyHeaderVideoPlayIv.setVisibility(View.VISIBLE);
                    // The listener clears the view's current drawable before the base listener
                    // handles the loaded one.
                    mAgencyHeaderAariv.loadImage(video.pictureUrl, options, new BaseImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String src, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean fromMemoryCache) {
                            view.setImageDrawable(null);
                            super.onLoadingComplete(src, view, options, drawable, fromMemoryCache);
                        }
                    });
                } else if (!TextUtils.isEmpty(info.coverUrl)) {
                    mAgencyHeaderVideoPlayIv.setVisibility(View.GONE);
                    mAgencyHeaderAariv.loadImage(info.coverUrl, options, new BaseImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String src, RecyclingImageView view, LoadOptions options, Drawable drawable, boolean fromMemoryCache) {
                            view.setImageDrawable(null);
                            super.onLoadingComplete(src, view, options, drawable, fromMemoryCache);
                        }
                    });
                } else {
                    mAgencyHeaderVideoPlayIv.setVisibility(View.GONE);
                }

                LoadOptions headImgOptions = new LoadOptions();
                headImgOptions.stubImage = R.drawable.agency_head_img_default;
                headImgOptions.imageOnFail = R.drawable.agency_head_img_default;
                mAgencyHeadImgRiv.loadImage(info.headUrl, headImgOptions, null);
                // The listener is replaced on each bind, so it always captures the latest info. A
                // tap opens mainUrl in the single-image viewer, and an empty mainUrl does nothing.
                mAgencyHeadImgRiv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ClickUtil.isFastDoubleClick()){
                            return;
                        }
                        if(!TextUtils.isEmpty(info.mainUrl)){
                            SingleIMGViewer.start(getActivity(), info.mainUrl, "");
                        }

                    }
                });
                titleView.setText(info.organizationName);
                mAgencyName.setText(info.organizationName);
                mAgencyDesc.setText(info.introduction);
                mCommentStarLevelRbv.setRate(info.applauseRate);
                // The introduction section is hidden when detailIntroduction is null or empty.
                // Otherwise the text is set first and the section is then shown.
                if (TextUtils.isEmpty(info.detailIntroduction)) {
                    mTeacherIntroductionLl.setVisibility(View.GONE);
                } else {
                    mTeacherIntroductionTv.setText(info.detailIntroduction);
                    mTeacherIntroductionLl.setVisibility(View.VISIBLE);
                }

                // Each count is shown as text, and a zero count disables its icon. For example,
                // teachingCourseCount 0 disables both the course icon and the buy-course layout,
                // and onClickCourseCount also refuses a count that is not above 0.
                mAgencyTeacherCountTv.setText(String.valueOf(info.teacherCount));
                mAgencyCourseCountTv.setText(String.valueOf(info.teachingCourseCount));
                mAgencyDistrictCountTv.setText(String.valueOf(info.schoolAreaCount));
                mAgencyTeacherCountIv.setEnabled(info.teacherCount != 0);
                mAgencyCourseCountIv.setEnabled(info.teachingCourseCount != 0);
                mAgencyDistrictCountIv.setEnabled(info.schoolAreaCount != 0);
                mBuyCourseTv.setEnabled(info.teachingCourseCount != 0);

                // The courses are cleared first so a refresh does not append duplicate chips.
                // teacherCourses, photos, videos and glories are used without null checks, so
                // OrganiztionProfileInfo.fromJson must return non-null lists.
                mAgencyCoursesFl.removeAllViews();
                if (!info.teacherCourses.isEmpty()) {
                    for (String courseName : info.teacherCourses) {
                        // Each course name gets its own inflated chip. It is inflated with no
                        // parent, so its layout parameters are set explicitly just below.
                        View courseItemView = LayoutInflater.from(getActivity()).inflate(R.layout.flow_agency_course_item, null);
                        TextView courseName_Tv = (TextView) courseItemView.findViewById(R.id.tv_course_name);
                        courseName_Tv.setText(courseName);
                        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The margins are 10 dp on the right and 8 dp at the bottom, which spaces
                        // the chips horizontally and between wrapped rows.
                        layoutParams.setMargins(0, 0, Methods.dipToPx(getActivity(), 10), Methods.dipToPx(getActivity(), 8));
                        courseItemView.setLayoutParams(layoutParams);

                        mAgencyCoursesFl.addView(courseItemView);
                    }
                    mAgencyTeachCourseLl.setVisibility(View.VISIBLE);
                } else {
                    mAgencyTeachCourseLl.setVisibility(View.GONE);
                }

                if (info.photos.isEmpty()) {
                    mPhotoContainerLl.setVisibility(View.GONE);
                } else {
                    // photosCount is the total reported by the server, not the size of the list
                    // shown. A count of 5 shows the look-more icon and a count of 4 hides it.
                    if (info.photosCount > 4) {
                        mLookMorePhotoIv.setVisibility(View.VISIBLE);
                    } else {
                        mLookMorePhotoIv.setVisibility(View.GONE);
                    }
                    mPhotoContainerLl.setVisibility(View.VISIBLE);
                    // photoAdapter already exists because initView creates all three adapters
                    // before it calls loadProfile.
                    photoAdapter.setPhotos(info.photos);
                }
                if (info.videos.isEmpty()) {
                    mVideoContainerLl.setVisibility(View.GONE);
                } else {
                    // Videos use a lower cutoff than photos: a videosCount of 4 shows the
                    // look-more icon and 3 hides it.
                    if (info.videosCount > 3) {
                        mLookMoreVideoIv.setVisibility(View.VISIBLE);
                    } else {
                        mLookMoreVideoIv.setVisibility(View.GONE);
                    }

                    mVideoContainerLl.setVisibility(View.VISIBLE);
                    videoAdapter.setVideos(info.videos);
                }
                if (info.glories.isEmpty()) {
                    mGloryContainerLl.setVisibility(View.GONE);
                } else {
                    mGloryContainerLl.setVisibility(View.VISIBLE);
                    gloryAdapter.setItems(info.glories);
                }
            }
        });
    }

    /**
     * The cache file name is the MD5 of the URL plus ".jpg" under the "shareImage" storage
     * directory, so the same URL always maps to the same file. The download is skipped when
     * Methods.isValidCacheFile accepts that file, and the listener ignores every callback, so
     * nothing here waits for or reports the result.
     */
    final void downloadShareImage(String url) {
        DownloadFileBaseInfo info = new DownloadFileBaseInfo();
        info.url = url;
        info.filePath = AppMethods.getStorageDir("shareImage") + "/" + Md5.toMD5(url) + ".jpg";
        boolean exist = Methods.isValidCacheFile(info.filePath);
        if (!exist) {
            DownloadFileManager.getInstance().startDownload(info, new DownloadFileListener() {
                @Override
                public void onStart(DownloadFileBaseInfo info) {
                }

                @Override
                public void onProgress(DownloadFileBaseInfo info, int progress, int total) {
                }

                @Override
                public void onComplete(DownloadFileBaseInfo info) {
                }

                @Override
                public void onError(DownloadFileBaseInfo info) {
                }
            });
        }
    }

    /**
     * All three adapters are created in initView and filled by bindProfile. photoAdapter's list
     * also feeds the photo viewer.
     */
    TeacherVideoAdapter videoAdapter;
    GloryAdapter gloryAdapter;
    TeacherPhotoImageAdapter photoAdapter;

    /**
     * The title bar starts hidden and is shown only by onScrollChanged. The refreshable view is
     * cast to ObservableScrollView, so the layout must supply that type.
     */
    private void initView() {
        mTitleBar.setTitleBarListener(this);
        mTitleBar.setVisibility(View.GONE);
        mAgencyProfilePtrsv.setOnRefreshListener(this);
        ((ObservableScrollView) mAgencyProfilePtrsv.getRefreshableView()).setScrollListener(this);
        mGloryIslv.setFocusable(false);
        mAgencyCoursesFl.setFocusable(false);
        mTeacherVideoIgv.setFocusable(false);
        mPhotoIgv.setFocusable(false);

        mPhotoTitleTv.setText("机构图片");
        mLookMorePhotoIv.setVisibility(View.GONE);

        mVideoTitleTv.setText("机构视频");
        mIntroducationTitleTv.setText("机构简介");
        mGloryTitleTv.setText("硕果展示");

        photoAdapter = new TeacherPhotoImageAdapter(getActivity(), true);
        mPhotoIgv.setAdapter(photoAdapter);
        mPhotoIgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's current photo list is passed with the clicked position, so the
                // index refers to the same list the grid displays.
                PhotoActivity.start(OrganizationProfileFragment.this, photoAdapter.photos, position);
            }
        });

        videoAdapter = new TeacherVideoAdapter(getActivity(), true);
        mVideoContainerLl.setVisibility(View.GONE);
        mTeacherVideoIgv.setAdapter(videoAdapter);
        mTeacherVideoIgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A video tap is ignored until a profile has loaded. Playback gets the item's
                // letvUnique and a label built as videoType + ":" + videoName.
                if (profileInfo != null) {
                    VideoItem videoItem = videoAdapter.getVideo(position);
                    LetvVideoPlayUtils.play(getActivity(), videoItem.letvUnique, videoItem.videoType + ":" + videoItem.videoName);
                }
            }
        });
        newTalkAreaLl.setVisibility(View.VISIBLE);

        gloryAdapter = new GloryAdapter(getActivity());
        mGloryIslv.setAdapter(gloryAdapter);
        // loadProfile runs last because its bindProfile step uses the adapters and listeners set
        // up above.
        loadProfile();
    }

    /**
     * When no arguments exist, agencyId stays -1. When arguments exist without the key,
     * Bundle.getLong returns 0.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            agencyId = args.getLong("agency_id");
        }
    }

    /**
     * share needs a login. A user who is not logged in is sent to sign-in and nothing is shared,
     * so they must tap again afterwards. A logged-in user shares only once profileInfo has loaded.
     */
    final void share() {
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
            return;
        }
        if (profileInfo != null) {
            ShareModel.shareOrg(getActivity(), agencyId, profileInfo.headUrl, profileInfo.organizationName, profileInfo.detailIntroduction);
        }
    }

    /**
     * profileInfo and the views change only when the response is a JsonObject that passes
     * ServiceError.checkResult. The refresh indicator is stopped on the UI handler in every case,
     * so the pull-to-refresh spinner also ends after a failed or malformed response.
     */
    private void loadProfile() {
        ServiceProvider.getOrganization(agencyId, new INetResponse() {
            @Override
            public void onResponse(INetRequest req, JsonValue res) {
                if (res instanceof JsonObject) {
                    JsonObject jsonObject = (JsonObject) res;
                    if (ServiceError.checkResult(jsonObject)) {
                        JsonObject json = jsonObject.getJsonObject("data");
                        profileInfo = OrganiztionProfileInfo.fromJson(json);
                        // The share-image download is started before binding, so the image can be
                        // cached by the time the user shares.
                        downloadShareImage(profileInfo.headUrl);
                        bindProfile(profileInfo);
                    }
                }

                AppInfo.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        mAgencyProfilePtrsv.onRefreshComplete();
                    }
                });
            }
        });
    }

    @Override
    public void onScrollChanged(int l, int y) {
        Log.d("AgencyDetailInformationFragment", "ScrollChanged : y = " + y + " \nheader height : " + headerHeight);
        // Show the title bar once the header has scrolled up behind it
        if(scrollThreshold <= 0){
            scrollThreshold = mAgencyHeaderArea.getHeight() - mTitleBar.titleBarHeight;
        }
        if (scrollThreshold > 0) {
            if (y > scrollThreshold) {
                mTitleBar.setVisibility(View.VISIBLE);
            } else {
                mTitleBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The left view is a back button that finishes the hosting activity, just as onClickBack does
     * for the in-page back icon.
     */
    @Override
    public View createLeftView(Context context, ViewGroup contentView) {
        ImageView iv = TitleBarUtils.createBackButton(context);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                getActivity().finish();
            }
        });
        return iv;
    }

    @Override
    public void onLeftPanelShown(ViewGroup contentView) {}

    /**
     * A pull refreshes the page by running the same loadProfile that initView runs. Its completion
     * callback ends the refresh state.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadProfile();
    }

    @Override
    public View createCenterView(Context context, ViewGroup contentView) {
        // The centre view is kept in titleView so bindProfile can later put the organization name
        // into it.
        titleView = TitleBarUtils.createTitleView(context);
        return titleView;
    }

    @Override
    public void onRightPanelShown(ViewGroup contentView) {}

    /**
     * The right view is a share button that runs the same share() as the in-page share icon.
     */
    @Override
    public View createRightView(Context context, ViewGroup contentView) {
        ImageView iv = TitleBarUtils.createImageButton(context, R.drawable.alum_main_share);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                share();
            }
        });
        return iv;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.organization_profile_fragment, null);
        ButterKnife.inject(this, root);
        ShareDataHelper.getInstance().checkUpdate();
        return root;
    }

    /**
     * readArguments must run before initView, because initView ends by calling loadProfile, which
     * sends agencyId.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initView();
    }

    /**
     * Both the course-count icon and the buy-course layout open the all-courses screen. It opens
     * only when a profile is loaded and teachingCourseCount is above 0. The "organization_*" keys
     * here differ from the "agency_*" keys used by the photo and video screens.
     */
    @OnClick({R.id.iv_agency_course_count, R.id.ll_buy_course_tv})
    void onClickCourseCount() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (profileInfo != null && profileInfo.teachingCourseCount > 0) {
            Bundle bd = new Bundle();
            bd.putLong("organization_id", profileInfo.organizationId);
            bd.putString("organization_name", profileInfo.organizationName);
            bd.putString("organization_head_url", profileInfo.headUrl);
            bd.putString("organization_desc", profileInfo.detailIntroduction);
            TerminalActivity.start(getActivity(), OrganizationAllCourseFragment.class, bd);
        }
    }

    /**
     * Opens the all-schools screen with the same four organization extras as the course and
     * teacher screens.
     */
    @OnClick(R.id.iv_agency_district_count)
    void onClickDistrictCount() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (profileInfo != null) {
            Bundle bd = new Bundle();
            bd.putLong("organization_id", profileInfo.organizationId);
            bd.putString("organization_name", profileInfo.organizationName);
            bd.putString("organization_head_url", profileInfo.headUrl);
            bd.putString("organization_desc", profileInfo.detailIntroduction);
            TerminalActivity.start(getActivity(), OrganizationAllSchoolFragment.class, bd);
        }
    }

    /**
     * Opens the all-teachers screen with the same organization extras. Unlike the course screen,
     * it does not check for a count above zero.
     */
    @OnClick(R.id.iv_agency_teacher_count)
    void onClickTeacherCount() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (profileInfo != null) {
            Bundle bd = new Bundle();
            bd.putLong("organization_id", profileInfo.organizationId);
            bd.putString("organization_name", profileInfo.organizationName);
            bd.putString("organization_head_url", profileInfo.headUrl);
            bd.putString("organization_desc", profileInfo.detailIntroduction);
            TerminalActivity.start(getActivity(), OrganizationAllTeacherFragment.class, bd);
        }
    }

    @OnClick(R.id.back_iv)
    void onClickBack() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        getActivity().finish();
    }

    @OnClick(R.id.share_iv)
    void onClickShare() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        share();
    }

    /**
     * The photo screen reads "agency_*" keys, so these names must match OrganizationPhotoFragment
     * and not the "organization_*" keys used above.
     */
    @OnClick(R.id.iv_look_more_photo)
    void onClickLookMorePhoto() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (profileInfo != null) {
            Bundle bd = new Bundle();
            bd.putLong("agency_id", profileInfo.organizationId);
            bd.putString("agency_name", profileInfo.organizationName);
            bd.putString("agency_head_url", profileInfo.headUrl);
            bd.putString("agency_desc", profileInfo.detailIntroduction);
            TerminalActivity.start(getActivity(), OrganizationPhotoFragment.class, bd);
        }
    }

    /**
     * video_type 1 is passed along with the agency extras. TeacherVideoFragment is the screen that
     * reads this value.
     */
    @OnClick(R.id.iv_look_more_video)
    void onClickLookMoreVideo() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (profileInfo != null) {
            Bundle bd = new Bundle();
            bd.putInt("video_type", 1);
            bd.putLong("agency_id", profileInfo.organizationId);
            bd.putString("agency_name", profileInfo.organizationName);
            bd.putString("agency_head_url", profileInfo.headUrl);
            bd.putString("agency_desc", profileInfo.detailIntroduction);
            TerminalActivity.start(getActivity(), TeacherVideoFragment.class, bd);
        }
    }

    /**
     * Plays the first top video, the same item bindProfile used for the header thumbnail and its
     * play icon.
     */
    @OnClick(R.id.iv_agency_header_video_play)
    void onClickHeaderVideoPlay() {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if(!profileInfo.topVideos.isEmpty()){
            VideoItem videoItem = profileInfo.topVideos.get(0);
            LetvVideoPlayUtils.play(getActivity(), videoItem.letvUnique, videoItem.videoType + ":" + videoItem.videoName);
        }
    }

    /**
     * The dialog lists the items from a string array and cannot be cancelled. Only position 0
     * acts: it opens the dialer with the customer-service number but does not place the call.
     * Every other position does nothing.
     */
    @OnClick(R.id.ll_clicK_contact)
    protected void clickContactWithCustomerService() {
        if ( ClickUtil.isFastDoubleClick() ) {
            return ;
        }
        final String[] items  = getActivity().getResources().getStringArray(R.array.contact_with_customer_service_items);
        TeachDialog.Builder builder = new TeachDialog.Builder(getActivity());
        builder.setItems(items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }).setCancelable(false).create().show();
    }

    /**
     * Login is checked before the double-click guard, so a user who is not logged in goes straight
     * to sign-in. The consult request sends the organization id and 0L. A success toast appears
     * only when the response passes ServiceError.checkResult; any other outcome shows nothing.
     */
    @OnClick(R.id.ll_clicK_talk)
    protected void clickTalkWith() {
        if (!UserInfo.getInstance().isLogin()) {
            LoginManager.getInstance().startSignIn(this);
            return ;
        }
        if ( ClickUtil.isFastDoubleClick() ) {
            return ;
        }
        if(profileInfo != null){
            ServiceProvider.orgConsult(profileInfo.organizationId,0L, new INetResponse() {
                @Override
                public void onResponse(INetRequest request, JsonValue response) {
                    if(response instanceof JsonObject){
                        if(ServiceError.checkResult((JsonObject) response)){
                            AppMethods.showToast(R.string.consult_org_succ);
                        }
                    }
                }
            });
        }
    }

}
