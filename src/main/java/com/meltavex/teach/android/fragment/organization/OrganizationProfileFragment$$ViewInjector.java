/*
 * Binds each view field of the fragment to a view looked up by numeric id in a source, and
 * attaches debounced click listeners that call back into the fragment. inject must run before the
 * fragment touches any of these fields. reset later nulls them all. Each lookup goes through
 * findRequiredView, and its quoted string only labels that lookup. The local variable view is
 * reused so that a clickable view can be cast into its field and given a listener in one pass.
 * Every lookup stands alone, so their order does not matter.
 */
package com.meltavex.teach.android.fragment.organization;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.FlowLayout;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.InnerGridView;
import com.meltavex.teach.android.view.PullToRefreshScrollView;
import com.meltavex.teach.android.view.RateBarView;

public class OrganizationProfileFragment$$ViewInjector
{
  /**
   * target is final because each anonymous listener below keeps a reference to it and calls its
   * methods on later clicks, long after inject has returned. The Finder decides how source is
   * searched for each id.
   */
  public static void inject(ButterKnife.Finder finder, final OrganizationProfileFragment target, Object source)
  {
    // The quoted text names onClickBack, but the listener below is what decides the call, and it
    // calls goBack. The text only describes the lookup.
    View view = finder.findRequiredView(source, 2131230855, "field 'mBackIv' and method 'onClickBack'");
    target.mBackIv = ((ImageView)view);
    // DebouncingOnClickListener runs doClick only for the first of a burst of taps and drops
    // repeats until it re-arms. The fragment adds its own ClickUtil check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.goBack();
      }
    });
    // The share icon calls onClickShare. That method applies the fast-click check and then
    // delegates to shareAgency.
    view = finder.findRequiredView(source, 2131230856, "field 'mShareIv' and method 'onClickShare'");
    target.mShareIv = ((ImageView)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClickShare();
      }
    });
    // From here on, a field is only cast and stored, with no listener. A cast raises
    // ClassCastException if the layout holds a different view type under that id.
    target.mAgencyHeadImgRiv = ((RoundedImageView)finder.findRequiredView(source, 2131230857, "field 'mAgencyHeadImgRiv'"));
    target.mAgencyName = ((TextView)finder.findRequiredView(source, 2131230858, "field 'mAgencyName'"));
    target.mCommentStarLevelRbv = ((RateBarView)finder.findRequiredView(source, 2131230859, "field 'mCommentStarLevelRbv'"));
    target.mAgencyDesc = ((TextView)finder.findRequiredView(source, 2131230860, "field 'mAgencyDesc'"));
    // The label says onClickLookMorePhoto, but the click is routed to openPhotos. openPhotos does
    // nothing until the profile has loaded.
    view = finder.findRequiredView(source, 2131231755, "field 'mLookMorePhotoIv' and method 'onClickLookMorePhoto'");
    target.mLookMorePhotoIv = ((ImageView)view);
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.openPhotos();
      }
    });
    // The photo grid gets its adapter and item click listener later, in the fragment's initView,
    // not here.
    target.mPhotoIgv = ((InnerGridView)finder.findRequiredView(source, 2131231756, "field 'mPhotoIgv'"));
    target.mPhotoContainerLl = ((LinearLayout)finder.findRequiredView(source, 2131231753, "field 'mPhotoContainerLl'"));
    target.mTeacherVideoIgv = ((InnerGridView)finder.findRequiredView(source, 2131231340, "field 'mTeacherVideoIgv'"));
    target.mVideoContainerLl = ((LinearLayout)finder.findRequiredView(source, 2131231760, "field 'mVideoContainerLl'"));
    target.mTeacherIntroductionTv = ((TextView)finder.findRequiredView(source, 2131231752, "field 'mTeacherIntroductionTv'"));
    target.mLookMoreIntroductionTv = ((TextView)finder.findRequiredView(source, 2131230875, "field 'mLookMoreIntroductionTv'"));
    target.mLookMoreIntroductionLl = ((LinearLayout)finder.findRequiredView(source, 2131230874, "field 'mLookMoreIntroductionLl'"));
    target.mTeacherIntroductionLl = ((LinearLayout)finder.findRequiredView(source, 2131231750, "field 'mTeacherIntroductionLl'"));
    target.mGloryTitleTv = ((TextView)finder.findRequiredView(source, 2131231395, "field 'mGloryTitleTv'"));
    target.mGloryIslv = ((InScrollListView)finder.findRequiredView(source, 2131231747, "field 'mGloryIslv'"));
    target.mLookMoreGloryTv = ((TextView)finder.findRequiredView(source, 2131231749, "field 'mLookMoreGloryTv'"));
    target.mLookMoreGloryLl = ((LinearLayout)finder.findRequiredView(source, 2131231748, "field 'mLookMoreGloryLl'"));
    target.mGloryContainerLl = ((LinearLayout)finder.findRequiredView(source, 2131231746, "field 'mGloryContainerLl'"));
    // The fragment later casts this view's refreshable child to ObservableScrollView to receive
    // scroll events, so the layout must supply that type.
    target.mAgencyProfilePtrsv = (PullToRefreshScrollView)finder.findRequiredView(source, 2131230871, "field 'mAgencyProfilePtrsv'");
    // The fragment hides this title bar at first and shows it from onScrollChanged once the header
    // has scrolled out of view.
    target.mTitleBar =(TitleBar) finder.findRequiredView(source, 2131230850, "field 'mTitleBar'");
    target.mAgencyCoursesFl = ((FlowLayout)finder.findRequiredView(source, 2131230873, "field 'mAgencyCoursesFl'"));
    target.mPhotoTitleTv = ((TextView)finder.findRequiredView(source, 2131231754, "field 'mPhotoTitleTv'"));
    target.mVideoTitleTv = ((TextView)finder.findRequiredView(source, 2131231761, "field 'mVideoTitleTv'"));
    target.mIntroducationTitleTv = ((TextView)finder.findRequiredView(source, 2131231751, "field 'mIntroducationTitleTv'"));
    // The height of this header frame, minus the title bar height, becomes the scroll threshold in
    // the fragment.
    target.mAgencyHeaderArea = ((FrameLayout)finder.findRequiredView(source, 2131230852, "field 'mAgencyHeaderArea'"));

    target.mAgencyTeacherCountTv = ((TextView)finder.findRequiredView(source, 2131230863, "field 'mAgencyTeacherCountTv'"));
    target.mAgencyCourseCountTv = ((TextView)finder.findRequiredView(source, 2131230866, "field 'mAgencyCourseCountTv'"));

    target.mAgencyDistrictCountTv = ((TextView)finder.findRequiredView(source, 2131230869, "field 'mAgencyDistrictCountTv'"));

    target.mAgencyHeaderAariv = ((AutoAttachRecyclingImageView)finder.findRequiredView(source, 2131230853, "field 'mAgencyHeaderAariv'"));
    // The teacher-count icon opens the full teacher list through openAllTeachers.
    view = finder.findRequiredView(source, 2131230862, "field 'mAgencyTeacherCountIv' and method 'onClickTeacherCount'");
    target.mAgencyTeacherCountIv =(ImageView)view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.openAllTeachers();
      }
    });
    target.mAgencyTeacherCountLl =(LinearLayout) finder.findRequiredView(source, 2131230861, "field 'mAgencyTeacherCountLl'");
    // The course-count icon calls openAllCourses.
    view = finder.findRequiredView(source,2131230865, "field 'mAgencyCourseCountIv' and method 'onClickCourseCount'");
    target.mAgencyCourseCountIv=(ImageView)view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.openAllCourses();
      }
    });
    target.mAgencyCourseCountLl = ((LinearLayout)finder.findRequiredView(source, 2131230864, "field 'mAgencyCourseCountLl'"));
    // The district-count icon calls openAllSchools.
    view = finder.findRequiredView(source, 2131230868, "field 'mAgencyDistrictCountIv' and method 'onClickDistrictCount'");
    target.mAgencyDistrictCountIv =(ImageView)view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.openAllSchools();
      }
    });
    target.mAgencyDistrictCountLl =(LinearLayout) finder.findRequiredView(source, 2131230867, "field 'mAgencyDistrictCountLl'");
    // The play icon over the header calls playHeaderVideo. The fragment shows this icon only when
    // the profile has at least one top video.
    view = finder.findRequiredView(source, 2131230854, "field 'mAgencyHeaderVideoPlayIv' and method 'onClickHeaderVideoPlay'");
    target.mAgencyHeaderVideoPlayIv =(ImageView)view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.playHeaderVideo();
      }
    });
    // The video look-more icon calls openVideos. The fragment makes it visible only when the
    // reported video count is above 3.
    view = finder.findRequiredView(source, 2131231762, "field 'mLookMoreVideoIv' and method 'onClickLookMoreVideo'");
    target.mLookMoreVideoIv =(ImageView)view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.openVideos();
      }
    });
    target.mAgencyTeachCourseLl=(LinearLayout) finder.findRequiredView(source, 2131230872, "field 'mAgencyTeachCourseLl'");
  }

  /**
   * Sets to null every field that inject assigned, so the fragment drops its references to the
   * destroyed view tree. It does not remove the click listeners set on the views themselves.
   */
  public static void reset(OrganizationProfileFragment target)
  {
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
  }
}
