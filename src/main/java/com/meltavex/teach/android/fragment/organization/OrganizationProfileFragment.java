/*
 * Shows an organization's profile page: a header image or video, an avatar, name, rating, counts,
 * course tags, photos, videos and a glory list. onCreateView injects the views. onViewCreated
 * reads the agency id from the arguments, and initView sets up adapters and listeners and then
 * calls loadProfile. The network callback parses the response into profileInfo, starts caching the
 * share image, and posts applyProfile and the end of the refresh to the UI handler. A
 * pull-to-refresh repeats loadProfile. profileInfo is the state shared with the click handlers,
 * and most of them do nothing while it is null. The fragment also supplies the title bar's left,
 * middle and right views, and onScrollChanged shows that bar only after the header has scrolled
 * past.
 */
package com.meltavex.teach.android.fragment.organization;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.meltavex.teach.android.activity.OrganizationProfileActivity;
import com.meltavex.teach.android.activity.PhotoActivity;
import com.meltavex.teach.android.activity.SingleIMGViewer;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.download.DownloadFileBaseInfo;
import com.meltavex.teach.android.download.DownloadFileListener;
import com.meltavex.teach.android.download.DownloadFileManager;
import com.meltavex.teach.android.fragment.BaseFragment;
import com.meltavex.teach.android.fragment.login.LoginManager;
import com.meltavex.teach.android.fragment.teacher.detail.GloryAdapter;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherPhotoImageAdapter;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherVideoAdapter;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherVideoFragment;
import com.meltavex.teach.android.fragment.teacher.detail.VideoItem;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.share.ShareModel;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.ClickUtil;
import com.meltavex.teach.android.utils.LetvVideoPlayUtils;
import com.meltavex.teach.android.utils.Md5;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.ShareDataHelper;
import com.meltavex.teach.android.utils.UserInfo;
import com.meltavex.teach.android.view.FlowLayout;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.InnerGridView;
import com.meltavex.teach.android.view.ObservableScrollView;
import com.meltavex.teach.android.view.ObservableScrollView.ScrollListener;
import com.meltavex.teach.android.view.PullToRefreshScrollView;
import com.meltavex.teach.android.view.RateBarView;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshBase;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshBase.OnRefreshListener;

import java.io.File;

/**
 * As ITitleBar it builds the bar's back icon, title text and share icon. As ScrollListener it
 * toggles the bar's visibility. As OnRefreshListener it reloads the profile.
 */
public class OrganizationProfileFragment extends BaseFragment implements ITitleBar, ScrollListener,
		OnRefreshListener {

	/**
	 * A value of 0 or less means the threshold is not measured yet. onScrollChanged computes it
	 * the first time the header has a height and keeps that value afterwards.
	 */
	private int scrollThreshold = 0;

	@InjectView(R.id.titlebar)
	TitleBar mTitleBar;
	@InjectView(R.id.back_iv)
	ImageView mBackIv;
	@InjectView(R.id.btn_share)
	ImageView mShareIv;

	@InjectView(R.id.head_url_riv)
	RoundedImageView mAgencyHeadImgRiv;
	@InjectView(R.id.teacher_name_tv)
	TextView mAgencyName;
	@InjectView(R.id.comment_star_level_rbv)
	RateBarView mCommentStarLevelRbv;
	@InjectView(R.id.teacher_desc_tv)
	TextView mAgencyDesc;
	@InjectView(R.id.photo_title_tv)
	TextView mPhotoTitleTv;
	@InjectView(R.id.look_more_iv)
	ImageView mLookMorePhotoIv;
	@InjectView(R.id.photo_igv)
	InnerGridView mPhotoIgv;
	@InjectView(R.id.photos_container_ll)
	LinearLayout mPhotoContainerLl;
	@InjectView(R.id.teacher_video_igv)
	InnerGridView mTeacherVideoIgv;
	@InjectView(R.id.video_container_ll)
	LinearLayout mVideoContainerLl;
	@InjectView(R.id.teacher_introduction_tv)
	TextView mTeacherIntroductionTv;
	@InjectView(R.id.look_more_tv)
	TextView mLookMoreIntroductionTv;
	@InjectView(R.id.look_more_ll)
	LinearLayout mLookMoreIntroductionLl;
	@InjectView(R.id.teacher_introduction_ll)
	LinearLayout mTeacherIntroductionLl;

	@InjectView(R.id.glory_title_tv)
	TextView mGloryTitleTv;
	@InjectView(R.id.glory_islv)
	InScrollListView mGloryIslv;
	@InjectView(R.id.look_more_glory_tv)
	TextView mLookMoreGloryTv;
	@InjectView(R.id.look_more_glory_ll)
	LinearLayout mLookMoreGloryLl;
	@InjectView(R.id.glory_container_ll)
	LinearLayout mGloryContainerLl;

	@InjectView(R.id.agency_profile_ptrsv)
	PullToRefreshScrollView mAgencyProfilePtrsv;

	@InjectView(R.id.agency_courses_fl)
	FlowLayout mAgencyCoursesFl;

	@InjectView(R.id.video_look_more_tv)
	TextView mVideoTitleTv;
	@InjectView(R.id.headline_tv)
	TextView mIntroducationTitleTv;

	@InjectView(R.id.agency_header_area)
	FrameLayout mAgencyHeaderArea;
	@InjectView(R.id.agency_teacher_count_tv)
	TextView mAgencyTeacherCountTv;
	@InjectView(R.id.agency_course_count_tv)
	TextView mAgencyCourseCountTv;
	@InjectView(R.id.agency_district_count_tv)
	TextView mAgencyDistrictCountTv;
	@InjectView(R.id.header_aariv)
	AutoAttachRecyclingImageView mAgencyHeaderAariv;
	@InjectView(R.id.agency_teacher_count_iv)
	ImageView mAgencyTeacherCountIv;
	@InjectView(R.id.agency_teacher_count_ll)
	LinearLayout mAgencyTeacherCountLl;
	@InjectView(R.id.agency_course_count_iv)
	ImageView mAgencyCourseCountIv;
	@InjectView(R.id.agency_course_count_ll)
	LinearLayout mAgencyCourseCountLl;
	@InjectView(R.id.agency_district_count_iv)
	ImageView mAgencyDistrictCountIv;
	@InjectView(R.id.agency_district_count_ll)
	LinearLayout mAgencyDistrictCountLl;
	@InjectView(R.id.agency_header_video_play_iv)
	ImageView mAgencyHeaderVideoPlayIv;
	@InjectView(R.id.video_look_more_iv)
	ImageView mLookMoreVideoIv;
	@InjectView(R.id.agency_teach_course_ll)
	LinearLayout mAgencyTeachCourseLl;

	/**
	 * Converted from 435dp once when the class loads, using the application context rather than
	 * any activity. It is read only by the log line in onScrollChanged.
	 */
	private static final int headerHeight = Methods.dpToPx(AppInfo.getContext(), 435.0F);

	/**
	 * Stays -1 when the fragment has no arguments, and loadProfile then sends -1 as the id.
	 */
	private long agencyId = -1;
	/**
	 * Null until the first successful response, then replaced by each later successful refresh. A
	 * failed refresh keeps the previous value.
	 */
	OrganiztionProfileInfo profileInfo;

	TeacherPhotoImageAdapter photoAdapter;
	TeacherVideoAdapter videoAdapter;
	GloryAdapter gloryAdapter;

	/**
	 * The "agency_id" key written here must match the key that readArguments reads.
	 */
	public static void launch(Context context, long agencyId) {
		Bundle bundle = new Bundle();
		bundle.putLong("agency_id", agencyId);
		OrganizationProfileActivity.start(context, bundle);
	}

	/**
	 * ClickUtil rejects a second tap that comes too soon after the first, in addition to the
	 * debouncing listener.
	 */
	@OnClick
	void goBack() {
		if (!ClickUtil.isFastDoubleClick()) {
			getActivity().finish();
		}
	}

	@OnClick
	void onClickShare() {
		if (!ClickUtil.isFastDoubleClick()) {
			shareAgency();
		}
	}

	/**
	 * The three list screens take organization_* keys, while openPhotos and openVideos use
	 * agency_* keys. Each key set must match what its target fragment reads.
	 */
	@OnClick
	void openAllTeachers() {
		if (!ClickUtil.isFastDoubleClick() && profileInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putLong("organization_id", profileInfo.organizationId);
			bundle.putString("organization_head_url", profileInfo.headUrl);
			bundle.putString("organization_name", profileInfo.organizationName);
			bundle.putString("organization_desc", profileInfo.detailIntroduction);
			TerminalActivity.startFragment(getActivity(), OrganizationAllTeacherFragment.class, bundle);
		}
	}

	@OnClick
	void openAllSchools() {
		if (!ClickUtil.isFastDoubleClick() && profileInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putLong("organization_id", profileInfo.organizationId);
			bundle.putString("organization_head_url", profileInfo.headUrl);
			bundle.putString("organization_name", profileInfo.organizationName);
			bundle.putString("organization_desc", profileInfo.detailIntroduction);
			TerminalActivity.startFragment(getActivity(), OrganizationAllSchoolFragment.class, bundle);
		}
	}

	@OnClick
	void openAllCourses() {
		if (!ClickUtil.isFastDoubleClick() && profileInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putLong("organization_id", profileInfo.organizationId);
			bundle.putString("organization_head_url", profileInfo.headUrl);
			bundle.putString("organization_name", profileInfo.organizationName);
			bundle.putString("organization_desc", profileInfo.detailIntroduction);
			TerminalActivity.startFragment(getActivity(), OrganizationAllCourseFragment.class, bundle);
		}
	}

	@OnClick
	void openPhotos() {
		// Runs only once a profile has loaded. The photo screen receives the id, avatar URL, name
		// and long description.
		if (!ClickUtil.isFastDoubleClick() && profileInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putLong("agency_id", profileInfo.organizationId);
			bundle.putString("agency_head_url", profileInfo.headUrl);
			bundle.putString("agency_name", profileInfo.organizationName);
			bundle.putString("agency_desc", profileInfo.detailIntroduction);
			TerminalActivity.startFragment(getActivity(), OrganizationPhotoFragment.class, bundle);
		}
	}

	@OnClick
	void openVideos() {
		// video_type 1 is passed alongside the agency keys to the shared video fragment.
		if (!ClickUtil.isFastDoubleClick() && profileInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("video_type", 1);
			bundle.putLong("agency_id", profileInfo.organizationId);
			bundle.putString("agency_name", profileInfo.organizationName);
			bundle.putString("agency_head_url", profileInfo.headUrl);
			bundle.putString("agency_desc", profileInfo.detailIntroduction);
			TerminalActivity.startFragment(getActivity(), TeacherVideoFragment.class, bundle);
		}
	}

	/**
	 * Plays the first top video and labels it as the owner name, a colon, then the title. For
	 * example, owner "A" and title "B" give "A:B".
	 */
	@OnClick
	void playHeaderVideo() {
		if (!ClickUtil.isFastDoubleClick() && !profileInfo.topVideos.isEmpty()) {
			VideoItem video = profileInfo.topVideos.get(0);
			LetvVideoPlayUtils.playVideo(getActivity(), video.videoId, video.ownerName + ":" + video.title);
		}
	}

	/**
	 * When no one is logged in, only the sign-in flow starts and nothing is shared. When logged in
	 * but no profile has loaded yet, the call does nothing.
	 */
	final void shareAgency() {
		if (!UserInfo.getInstance().isLogin()) {
			LoginManager.getInstance().startSignIn(this);
		} else {
			if (profileInfo != null) {
				ShareModel.shareForOrganization(getActivity(), agencyId, profileInfo.headUrl,
						profileInfo.organizationName, profileInfo.detailIntroduction);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, then injected at once, so every field is set before
		// onViewCreated runs.
		View view = inflater.inflate(R.layout.fragment_organization_profile_layout, null);
		ButterKnife.inject(this, view);
		ShareDataHelper.getInstance().init();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// readArguments must run before initView, because initView ends by calling loadProfile,
		// which sends agencyId.
		super.onViewCreated(view, savedInstanceState);
		readArguments();
		initView();
	}

	private void readArguments() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			agencyId = bundle.getLong("agency_id");
		}
	}

	private void initView() {
		// The title bar asks this fragment for its views. It stays hidden until onScrollChanged
		// passes the threshold.
		mTitleBar.setTitleBarListener(this);
		mTitleBar.setVisibility(View.GONE);

		mAgencyProfilePtrsv.setOnRefreshListener(this);
		((ObservableScrollView) mAgencyProfilePtrsv.getRefreshableView()).setScrollListener(this);

		// These nested lists are made non-focusable so that filling them does not let them take
		// focus and move the enclosing scroll view.
		mGloryIslv.setFocusable(false);
		mAgencyCoursesFl.setFocusable(false);
		mTeacherVideoIgv.setFocusable(false);
		mPhotoIgv.setFocusable(false);

		// Sets fixed section titles. The photo look-more icon stays hidden until applyProfile sees
		// more than 4 photos.
		mPhotoTitleTv.setText("机构图片");
		mLookMorePhotoIv.setVisibility(View.GONE);
		mVideoTitleTv.setText("机构视频");
		mIntroducationTitleTv.setText("机构简介");
		mGloryTitleTv.setText("硕果展示");

		photoAdapter = new TeacherPhotoImageAdapter(getActivity(), true);
		mPhotoIgv.setAdapter(photoAdapter);
		mPhotoIgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Opens the viewer on the adapter's current photo list, starting at the tapped
				// position.
				PhotoActivity.start(OrganizationProfileFragment.this, photoAdapter.photos, position);
			}
		});

		videoAdapter = new TeacherVideoAdapter(getActivity(), true);
		// The video section stays hidden until applyProfile finds at least one video.
		mVideoContainerLl.setVisibility(View.GONE);
		mTeacherVideoIgv.setAdapter(videoAdapter);
		mTeacherVideoIgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// A video is played only after a profile has loaded. The item comes from the
				// adapter's own list, not from profileInfo.
				if (profileInfo != null) {
					VideoItem video = videoAdapter.getVideo(position);
					LetvVideoPlayUtils.playVideo(getActivity(), video.videoId, video.ownerName + ":" + video.title);
				}
			}
		});

		gloryAdapter = new GloryAdapter(getActivity());
		mGloryIslv.setAdapter(gloryAdapter);

		// This is the first load. Later loads come only from onRefresh.
		loadProfile();
	}

	private void loadProfile() {
		// The response may come from a non-UI thread, so every view change below is posted to the
		// UI handler.
		ServiceProvider.getOrganizationProfile(agencyId, new INetResponse() {

			@Override
			public void onResponse(INetRequest request, JsonValue response) {
				if (response instanceof JsonObject) {
					JsonObject json = (JsonObject) response;
					// A failed, non-object or unsuccessful response leaves profileInfo and the
					// views unchanged, but still falls through to end the refresh.
					if (ServiceError.isSuccess(json)) {
						// Only the "data" object is parsed, and the result replaces profileInfo
						// before the UI is updated.
						json = json.getJsonObject("data");
						profileInfo = OrganiztionProfileInfo.fromJson(json);
						downloadShareImage(profileInfo.headUrl);
						applyProfile(profileInfo);
					}
				}
				// Posted on every response, whatever the outcome, so the pull-to-refresh indicator
				// always stops.
				AppInfo.getUiHandler().post(new Runnable() {

					@Override
					public void run() {
						mAgencyProfilePtrsv.onRefreshComplete();
					}
				});
			}
		});
	}

	final void downloadShareImage(final String url) {
		// The cache file name is the MD5 of the URL plus ".jpg" inside the shareImage directory.
		// The same URL therefore maps to the same file on every load.
		DownloadFileBaseInfo fileInfo = new DownloadFileBaseInfo();
		fileInfo.url = url;
		fileInfo.filePath = AppMethods.getDirPath("shareImage") + "/" + Md5.toMD5(url)
				+ ".jpg";
		// The download is skipped when a large enough file already exists. The listener ignores
		// every event, so a failure is not reported.
		if (!isImageCached(fileInfo.filePath)) {
			DownloadFileManager.getInstance().startDownload(fileInfo,
					new DownloadFileListener() {

						@Override
						public void onDownloadStart(DownloadFileBaseInfo fileInfo) {
						}

						@Override
						public void onDownloadProgress(DownloadFileBaseInfo fileInfo,
								int downloadedSize, int totalSize) {

						}

						@Override
						public void onDownloadFailed(DownloadFileBaseInfo fileInfo) {
						}

						@Override
						public void onDownloadComplete(DownloadFileBaseInfo fileInfo) {
						}
					});
		}
	}

	// A file of 1 KB or less is treated as missing or incomplete.
	public static boolean isImageCached(String filePath) {
		File file = new File(filePath);
		// exists and isFile are checked first, so a directory with that name also counts as not
		// cached.
		return file.exists() && file.isFile()
				&& file.length() > 1024;
	}

	private void applyProfile(final OrganiztionProfileInfo info) {
		// Returns at once if the fragment is no longer alive or info is null. Otherwise all view
		// work happens in one UI-thread runnable.
		if (Methods.isFragmentAlive(this) && info != null) {
			AppInfo.getUiHandler().post(new Runnable() {

				@Override
				public void run() {

					// These placeholders apply to the header image only. The avatar gets its own
					// options below.
					LoadOptions options = new LoadOptions();
					options.loadingImageRes = R.drawable.second_image_loading_bg;
					options.failImageRes = R.drawable.second_image_loading_bg;

					{
						// The header prefers the cover of the first top video and shows the play
						// icon. Failing that, it loads the organization cover without the icon.
						// With neither, only the icon is hidden.
						if (info.topVideos != null && !info.topVideos.isEmpty()) {
							VideoItem videoItem = info.topVideos.get(0);
							mAgencyHeaderVideoPlayIv.setVisibility(View.VISIBLE);
							mAgencyHeaderAariv.loadImage(videoItem.coverUrl, options,
									new BaseImageLoadingListener() {
										@Override
										public void onLoadingComplete(String url, RecyclingImageView view,
												LoadOptions options, Drawable drawableToDisplay,
												boolean isFromCache) {
											// The current drawable is cleared before the base
											// listener displays the loaded one.
											view.setImageDrawable(null);
											super.onLoadingComplete(url, view, options, drawableToDisplay,
													isFromCache);
										}
									});
						} else if (!TextUtils.isEmpty(info.coverUrl)) {
							mAgencyHeaderVideoPlayIv.setVisibility(View.GONE);
							mAgencyHeaderAariv.loadImage(info.coverUrl, options,
									new BaseImageLoadingListener() {

										@Override
										public void onLoadingComplete(String url, RecyclingImageView view,
												LoadOptions options, Drawable drawableToDisplay,
												boolean isFromCache) {
											view.setImageDrawable(null);
											super.onLoadingComplete(url, view, options, drawableToDisplay,
													isFromCache);
										}
									});
						} else {
							mAgencyHeaderVideoPlayIv.setVisibility(View.GONE);
						}
					}

					{
						LoadOptions options2 = new LoadOptions();
						options2.loadingImageRes = R.drawable.self_image_loading_bg;
						options2.failImageRes = R.drawable.self_image_loading_bg;

						// The avatar shows headUrl, but tapping it opens mainUrl in the
						// single-image viewer, and only when mainUrl is non-empty.
						mAgencyHeadImgRiv.loadImage(info.headUrl, options2, null);

						mAgencyHeadImgRiv.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (!ClickUtil.isFastDoubleClick()
										&& !TextUtils.isEmpty(info.mainUrl)) {
									SingleIMGViewer.start(getActivity(),
											info.mainUrl, "");
								}

							}
						});
					}

					// titleView comes from getMiddleView, so the title bar must already have built
					// its middle view before this runs.
					titleView.setText(info.organizationName);
					mAgencyName.setText(info.organizationName);
					mAgencyDesc.setText(info.introduction);
					mCommentStarLevelRbv.setRate(info.applauseRate);

					// The introduction block is hidden when the long description is null or empty.
					if (TextUtils.isEmpty(info.detailIntroduction)) {
						mTeacherIntroductionLl.setVisibility(View.GONE);
					} else {
						mTeacherIntroductionTv.setText(info.detailIntroduction);
						mTeacherIntroductionLl.setVisibility(View.VISIBLE);
					}

					// The counts are shown as plain decimals. A count of 0 shows as "0".
					mAgencyTeacherCountTv.setText(String.valueOf(info.teacherCount));
					mAgencyCourseCountTv.setText(String.valueOf(info.teachingCourseCount));
					mAgencyDistrictCountTv.setText(String.valueOf(info.schoolAreaCount));

					// Clearing the tags first stops a refresh from appending a second copy of
					// every course tag.
					mAgencyCoursesFl.removeAllViews();
					if (info.teacherCourses.isEmpty()) {
						mAgencyTeachCourseLl.setVisibility(View.GONE);
					} else {
						for (String courseName : info.teacherCourses) {
							View courseView = LayoutInflater.from(getActivity()).inflate(R.layout.course_item_layout,
									null);
							TextView nameTv = (TextView) courseView.findViewById(R.id.item_tv);
							nameTv.setText(courseName);
							FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
							// Leaves 10dp to the right and 8dp below each tag, which spaces the
							// tags as they wrap across lines.
							params.setMargins(0, 0, Methods.dpToPx(getActivity(), 10.0F),
									Methods.dpToPx(getActivity(), 8.0F));
							courseView.setLayoutParams(params);
							mAgencyCoursesFl.addView(courseView);
						}
						mAgencyTeachCourseLl.setVisibility(View.VISIBLE);
					}

					if (info.photos.isEmpty()) {
						mPhotoContainerLl.setVisibility(View.GONE);
					} else {
						// The server's total count decides this, not the size of the list. For
						// example, photosCount 5 shows the icon and photosCount 4 hides it.
						if (info.photosCount > 4) {
							mLookMorePhotoIv.setVisibility(View.VISIBLE);
						} else {
							mLookMorePhotoIv.setVisibility(View.GONE);
						}
						mPhotoContainerLl.setVisibility(View.VISIBLE);
						photoAdapter.setPhotos(info.photos);
					}

					if (info.videos.isEmpty()) {
						mVideoContainerLl.setVisibility(View.GONE);
					} else {
						// The same rule applies with a limit of 3. For example, videosCount 4
						// shows the icon and 3 hides it.
						if (info.videosCount > 3) {
							mLookMoreVideoIv.setVisibility(View.VISIBLE);
						} else {
							mLookMoreVideoIv.setVisibility(View.GONE);
						}
						mVideoContainerLl.setVisibility(View.VISIBLE);
						videoAdapter.setVideos(info.videos);
					}

					// The glory section is shown only when there is at least one item.
					if (info.gloryItems.isEmpty()) {
						mGloryContainerLl.setVisibility(View.GONE);
					} else {
						mGloryContainerLl.setVisibility(View.VISIBLE);
						gloryAdapter.setGloryItems(info.gloryItems);
					}
				}
			});
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// A refresh reruns the whole load, and loadProfile's callback ends the refresh indicator.
		loadProfile();
	}

	// Shows the title bar once the header area has scrolled under it.
	@Override
	public void onScrollChanged(int l, int t) {
		Log.d("AgencyDetailInformationFragment", "ScrollChanged : y = " + t + " \n" +
				"header height : " + headerHeight);
		// The threshold is measured lazily because heights read as 0 before layout. If it is still
		// 0 or less, nothing changes and the next scroll tries again. For example, a header of
		// 600px and a bar of 120px give 480, so t equal to 481 shows the bar.
		if (scrollThreshold <= 0) {
			scrollThreshold = mAgencyHeaderArea.getHeight() - mTitleBar.height;
		}
		if (scrollThreshold > 0) {
			if (t > scrollThreshold) {
				mTitleBar.setVisibility(View.VISIBLE);
			} else {
				mTitleBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Set by getMiddleView and written by applyProfile with the organization name.
	 */
	TextView titleView;

	@Override
	public View getLeftView(Context context, ViewGroup parent) {
		// The back icon finishes the activity, just as goBack does.
		ImageView iconView = TitleBarUtils.createIconView(context);
		iconView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					getActivity().finish();
				}
			}
		});
		return iconView;
	}

	@Override
	public void configLeftContainer(ViewGroup parent) {
	}

	@Override
	public View getMiddleView(Context context, ViewGroup parent) {
		// The reference is kept so that applyProfile can set the title once the data arrives.
		titleView = TitleBarUtils.createTitleTextView(context);
		return titleView;
	}

	@Override
	public void configMiddleContainer(ViewGroup parent) {
	}

	@Override
	public View getRightView(Context context, ViewGroup parent) {
		// The share icon in the bar takes the same path as mShareIv: a fast-click check, then
		// shareAgency.
		ImageView iconView = TitleBarUtils.createIconViewWithResource(context, R.drawable.share_icon_bg);
		iconView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()) {
					shareAgency();
				}
			}
		});
		return iconView;
	}

}
