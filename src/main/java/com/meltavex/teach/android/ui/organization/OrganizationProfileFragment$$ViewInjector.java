/*
 * Binds the views of an OrganizationProfileFragment layout to the fragment's fields and click
 * handlers, and later clears those fields, in the form of a Butter Knife view injector. inject
 * looks up each view by resource id in the given source through the Finder, casts it to the
 * field's declared type and stores it on the target. Views that carry a handler also get a
 * DebouncingOnClickListener that forwards the click to a no-argument method on the target. reset
 * nulls the fields that inject assigned. Both methods must stay in step with the @InjectView
 * fields and @OnClick methods declared in the fragment.
 */
package com.meltavex.teach.android.ui.organization;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.FlowLayout;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.InnerGridView;
import com.meltavex.teach.android.view.RateBarView;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshScrollView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class OrganizationProfileFragment$$ViewInjector {
  /**
   * source is the object the Finder searches; in this program the fragment passes its inflated
   * root view through ButterKnife.inject. Butter Knife's findRequiredView throws when an id is
   * absent from the layout, and its description string names the field or method in that error.
   * Each cast throws ClassCastException if the layout declares a different view class for that id.
   */
  public static void inject(Finder finder, final OrganizationProfileFragment target, Object source) {
    // One local is reused for every lookup; each result is stored on the target or given its
    // listener before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.back_iv, "field 'mBackIv' and method 'onClickBack'");
    target.mBackIv = (ImageView) view;
    // The listener debounces repeated taps before calling doClick. Most of the fragment handlers
    // it reaches also run their own ClickUtil fast-double-click check.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // target is final so the anonymous listener can capture it. The view therefore holds a
          // reference to the fragment for as long as the listener stays attached.
          target.onClickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.share_iv, "field 'mShareIv' and method 'onClickShare'");
    target.mShareIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickShare();
        }
      });
    // Views that have no handler are only stored in their field.
    view = finder.findRequiredView(source, R.id.iv_agency_head_img, "field 'mAgencyHeadImgRiv'");
    // The cast type must match the field type declared in the fragment, here RoundedImageView, or
    // assignment will not compile.
    target.mAgencyHeadImgRiv = (RoundedImageView) view;
    view = finder.findRequiredView(source, R.id.tv_agency_name, "field 'mAgencyName'");
    target.mAgencyName = (TextView) view;
    view = finder.findRequiredView(source, R.id.rbv_comment_star_level, "field 'mCommentStarLevelRbv'");
    target.mCommentStarLevelRbv = (RateBarView) view;
    view = finder.findRequiredView(source, R.id.tv_agency_desc, "field 'mAgencyDesc'");
    target.mAgencyDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_look_more_photo, "field 'mLookMorePhotoIv' and method 'onClickLookMorePhoto'");
    target.mLookMorePhotoIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickLookMorePhoto();
        }
      });
    view = finder.findRequiredView(source, R.id.igv_photo, "field 'mPhotoIgv'");
    target.mPhotoIgv = (InnerGridView) view;
    view = finder.findRequiredView(source, R.id.ll_photo_container, "field 'mPhotoContainerLl'");
    target.mPhotoContainerLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.igv_teacher_video, "field 'mTeacherVideoIgv'");
    target.mTeacherVideoIgv = (InnerGridView) view;
    view = finder.findRequiredView(source, R.id.ll_video_container, "field 'mVideoContainerLl'");
    target.mVideoContainerLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_teacher_introduction, "field 'mTeacherIntroductionTv'");
    target.mTeacherIntroductionTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_look_more_introduction, "field 'mLookMoreIntroductionTv'");
    target.mLookMoreIntroductionTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_look_more_introduction, "field 'mLookMoreIntroductionLl'");
    target.mLookMoreIntroductionLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_teacher_introduction, "field 'mTeacherIntroductionLl'");
    target.mTeacherIntroductionLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_glory_title, "field 'mGloryTitleTv'");
    target.mGloryTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.islv_glory, "field 'mGloryIslv'");
    target.mGloryIslv = (InScrollListView) view;
    view = finder.findRequiredView(source, R.id.tv_look_more_glory, "field 'mLookMoreGloryTv'");
    target.mLookMoreGloryTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_look_more_glory, "field 'mLookMoreGloryLl'");
    target.mLookMoreGloryLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_glory_container, "field 'mGloryContainerLl'");
    target.mGloryContainerLl = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sv_agency_profile, "field 'mAgencyProfilePtrsv'");
    // The pull-to-refresh container is stored as a field; the fragment later takes its refreshable
    // view as the scroll source for the title-bar logic.
    target.mAgencyProfilePtrsv = (PullToRefreshScrollView) view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = (TitleBar) view;
    view = finder.findRequiredView(source, R.id.fl_agency_courses, "field 'mAgencyCoursesFl'");
    target.mAgencyCoursesFl = (FlowLayout) view;
    view = finder.findRequiredView(source, R.id.tv_photo_title, "field 'mPhotoTitleTv'");
    target.mPhotoTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_video_title, "field 'mVideoTitleTv'");
    target.mVideoTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_intro_title, "field 'mIntroducationTitleTv'");
    target.mIntroducationTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.fl_agency_header_area, "field 'mAgencyHeaderArea'");
    target.mAgencyHeaderArea = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.tv_agency_teacher_count, "field 'mAgencyTeacherCountTv'");
    target.mAgencyTeacherCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agency_course_count, "field 'mAgencyCourseCountTv'");
    target.mAgencyCourseCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_agency_district_count, "field 'mAgencyDistrictCountTv'");
    target.mAgencyDistrictCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.aariv_agency_header, "field 'mAgencyHeaderAariv'");
    // The header image view is the target for both the top-video thumbnail and the cover image in
    // the fragment's bind step.
    target.mAgencyHeaderAariv = (AutoAttachRecyclingImageView) view;
    view = finder.findRequiredView(source, R.id.iv_agency_teacher_count, "field 'mAgencyTeacherCountIv' and method 'onClickTeacherCount'");
    target.mAgencyTeacherCountIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickTeacherCount();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_agency_teacher_count, "field 'mAgencyTeacherCountLl'");
    target.mAgencyTeacherCountLl = (LinearLayout) view;
    // The course-count icon calls onClickCourseCount, the same method the buy-course layout below
    // calls, matching the fragment's two-id @OnClick.
    view = finder.findRequiredView(source, R.id.iv_agency_course_count, "field 'mAgencyCourseCountIv' and method 'onClickCourseCount'");
    target.mAgencyCourseCountIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickCourseCount();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_agency_course_count, "field 'mAgencyCourseCountLl'");
    target.mAgencyCourseCountLl = (LinearLayout) view;
    // The district-count icon forwards to onClickDistrictCount; the fragment enables or disables
    // this icon from the loaded count.
    view = finder.findRequiredView(source, R.id.iv_agency_district_count, "field 'mAgencyDistrictCountIv' and method 'onClickDistrictCount'");
    target.mAgencyDistrictCountIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickDistrictCount();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_agency_district_count, "field 'mAgencyDistrictCountLl'");
    target.mAgencyDistrictCountLl = (LinearLayout) view;
    // The header play icon calls onClickHeaderVideoPlay, which plays the same first top video the
    // header thumbnail shows.
    view = finder.findRequiredView(source, R.id.iv_agency_header_video_play, "field 'mAgencyHeaderVideoPlayIv' and method 'onClickHeaderVideoPlay'");
    target.mAgencyHeaderVideoPlayIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickHeaderVideoPlay();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_look_more_video, "field 'mLookMoreVideoIv' and method 'onClickLookMoreVideo'");
    target.mLookMoreVideoIv = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickLookMoreVideo();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_agency_teach_course, "field 'mAgencyTeachCourseLl'");
    target.mAgencyTeachCourseLl = (LinearLayout) view;
    // mBuyCourseTv is cast to LinearLayout, which must match its declared type in the fragment.
    // Its click goes to onClickCourseCount, so it shares that method's checks.
    view = finder.findRequiredView(source, R.id.ll_buy_course_tv, "field 'mBuyCourseTv' and method 'onClickCourseCount'");
    target.mBuyCourseTv = (LinearLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickCourseCount();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_new_talk_area, "field 'newTalkAreaLl'");
    target.newTalkAreaLl = (LinearLayout) view;
    // This layout binds only a method and no field. Because of that, reset has nothing to clear
    // for it, and its listener stays on the view.
    view = finder.findRequiredView(source, R.id.ll_clicK_contact, "method 'clickContactWithCustomerService'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickContactWithCustomerService();
        }
      });
    // The talk layout also binds only a method. The fragment's clickTalkWith checks login before
    // anything else.
    view = finder.findRequiredView(source, R.id.ll_clicK_talk, "method 'clickTalkWith'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickTalkWith();
        }
      });
  }

  /**
   * reset sets every field that inject assigned back to null, in the same order. It does not
   * remove the click listeners; only the fragment's references to the views are dropped. A field
   * added to inject must also be added here, or the fragment keeps pointing at an old view tree.
   */
  public static void reset(OrganizationProfileFragment target) {
    target.mBackIv = null;
    target.mShareIv = null;
    target.mAgencyHeadImgRiv = null;
    target.mAgencyName = null;
    target.mCommentStarLevelRbv = null;
    target.mAgencyDesc = null;
    target.mLookMorePhotoIv = null;
    target.mPhotoIgv = null;
    target.mPhotoContainerLl = null;
    target.mTeacherVideoIgv = null;
    target.mVideoContainerLl = null;
    target.mTeacherIntroductionTv = null;
    target.mLookMoreIntroductionTv = null;
    target.mLookMoreIntroductionLl = null;
    target.mTeacherIntroductionLl = null;
    target.mGloryTitleTv = null;
    target.mGloryIslv = null;
    target.mLookMoreGloryTv = null;
    target.mLookMoreGloryLl = null;
    target.mGloryContainerLl = null;
    target.mAgencyProfilePtrsv = null;
    target.mTitleBar = null;
    target.mAgencyCoursesFl = null;
    target.mPhotoTitleTv = null;
    target.mVideoTitleTv = null;
    target.mIntroducationTitleTv = null;
    target.mAgencyHeaderArea = null;
    target.mAgencyTeacherCountTv = null;
    target.mAgencyCourseCountTv = null;
    target.mAgencyDistrictCountTv = null;
    target.mAgencyHeaderAariv = null;
    target.mAgencyTeacherCountIv = null;
    target.mAgencyTeacherCountLl = null;
    target.mAgencyCourseCountIv = null;
    target.mAgencyCourseCountLl = null;
    target.mAgencyDistrictCountIv = null;
    target.mAgencyDistrictCountLl = null;
    target.mAgencyHeaderVideoPlayIv = null;
    target.mLookMoreVideoIv = null;
    target.mAgencyTeachCourseLl = null;
    target.mBuyCourseTv = null;
    // newTalkAreaLl is the last field inject stores, so it is the last one cleared.
    target.newTalkAreaLl = null;
  }
}
