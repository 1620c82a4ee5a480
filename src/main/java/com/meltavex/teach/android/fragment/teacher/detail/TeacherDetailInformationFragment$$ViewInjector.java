/*
 * Binds the teacher detail fragment's view fields and click handlers to the views of an inflated
 * layout, and unbinds the fields again. inject looks up each view by its numeric id through the
 * ButterKnife Finder, casts it to the field's declared type and stores it on the fragment. Views
 * that react to taps also get a DebouncingOnClickListener that forwards to one of the fragment's
 * handler methods. Several views share a handler: two back controls, two share controls, two tab
 * bars and three purchase entry points. reset sets every field that inject assigned back to null.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.PullToRefreshScrollView;
import com.meltavex.teach.android.view.RateBarView;

/**
 * Holds only static methods that write straight into the fragment's fields, which works because
 * those fields have package access and this class shares the fragment's package.
 */
public class TeacherDetailInformationFragment$$ViewInjector {
  /**
   * Needs source to be the already inflated layout, since every lookup searches under it; the
   * fragment gets here through ButterKnife.inject(this, view) in onCreateView. The single local
   * view is reused for each lookup that also takes a listener, so each value is stored on target
   * before the next lookup replaces it.
   */
  public static void inject(final ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.teacher.detail.TeacherDetailInformationFragment target, Object source) {
    View view;
    // findRequiredView throws when no view with this id exists under source; the quoted text only
    // labels that error, while the handler that actually runs is the one called inside doClick
    // below.
    view = finder.findRequiredView(source, 2131230855, "field 'mBackIv' and method 'clickTitleLeft'");
    // The cast throws ClassCastException if the layout puts another widget type at this id, so the
    // field's type on the fragment and the layout must agree.
    target.mBackIv = (ImageView) view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread message, then calls doClick; the anonymous listener captures target, so the view
    // keeps the fragment reachable while the listener stays attached.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onBackClicked();
        }
      });
    // This share icon and the title bar's right icon bound further down both end in
    // onShareTitleClicked, so a change to that handler affects both.
    view = finder.findRequiredView(source, 2131230856, "field 'mShareIv' and method 'clickTitleRight'");
    target.mShareIv = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onShareTitleClicked();
        }
      });
    // Plain bindings with no listener; the fragment fills these header views from the loaded
    // teacher data and from setCommentCount.
    target.mTeacherHeadImgRiv = (RoundedImageView) finder.findRequiredView(source, 2131231126, "field 'mTeacherHeadImgRiv'");
    target.mTeacherNameTv = (TextView) finder.findRequiredView(source, 2131231127, "field 'mTeacherNameTv'");
    target.mCommentStarLevelRbv = (RateBarView) finder.findRequiredView(source, 2131230859, "field 'mCommentStarLevelRbv'");
    target.mTeacherSignatureTv = (TextView) finder.findRequiredView(source, 2131231419, "field 'mTeacherSignatureTv'");
    // Working years, teaching hours, comment count and cost texts are all written as strings built
    // from numbers in the fragment.
    target.mWorkingYearTv = (TextView) finder.findRequiredView(source, 2131231786, "field 'mWorkingYearTv'");
    target.mTotalTeachingHourTv = (TextView) finder.findRequiredView(source, 2131231787, "field 'mTotalTeachingHourTv'");
    target.mStudentCommentNumTv = (TextView) finder.findRequiredView(source, 2131231446, "field 'mStudentCommentNumTv'");
    target.mTeacherCostTv = (TextView) finder.findRequiredView(source, 2131231789, "field 'mTeacherCostTv'");
    // The text and indicator of each sticky tab are bound on their own so the tab handlers can
    // recolor the text and show or hide the indicator.
    target.mStickIntroductionTv = (TextView) finder.findRequiredView(source, 2131231810, "field 'mStickIntroductionTv'");
    target.mStickIntroductionIv = (ImageView) finder.findRequiredView(source, 2131231811, "field 'mStickIntroductionIv'");
    // The whole sticky tab row is the click target, not just its text or indicator; the same
    // pattern repeats for the photo and comment rows.
    view = finder.findRequiredView(source, 2131231809, "field 'mStickIntroductionFl' and method 'clickIntroduction'");
    target.mStickIntroductionFl = (LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onIntroductionTabClicked();
        }
      });
    // Photo tab parts; clicking the row below switches the fragment to child index 1.
    target.mStickPhotoTv = (TextView) finder.findRequiredView(source, 2131231813, "field 'mStickPhotoTv'");
    target.mStickPhotoIv = (ImageView) finder.findRequiredView(source, 2131231814, "field 'mStickPhotoIv'");
    view = finder.findRequiredView(source, 2131231812, "field 'mStickPhotoFl' and method 'clickPhoto'");
    target.mStickPhotoFl = (LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onPhotoTabClicked();
        }
      });
    // Comment tab parts; clicking the row below switches the fragment to child index 2.
    target.mStickCommentTv = (TextView) finder.findRequiredView(source, 2131231816, "field 'mStickCommentTv'");
    target.mStickCommentIv = (ImageView) finder.findRequiredView(source, 2131231817, "field 'mStickCommentIv'");
    view = finder.findRequiredView(source, 2131231815, "field 'mStickCommentFl' and method 'clickComment'");
    target.mStickCommentFl = (LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onCommentTabClicked();
        }
      });
    // Pull-to-refresh container; the fragment casts its refreshable view to ObservableScrollView
    // to receive scroll offsets.
    target.mTeacherProfilePtrsv = (PullToRefreshScrollView) finder.findRequiredView(source, 2131231341, "field 'mTeacherProfilePtrsv'");
    // A second back control in the title bar, sharing onBackClicked with the first one above.
    view = finder.findRequiredView(source, 2131230832, "field 'mTitleLeftIv' and method 'clickTitleLeft'");
    target.mTitleLeftIv = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onBackClicked();
        }
      });
    target.mTitleMiddleTv = (TextView) finder.findRequiredView(source, 2131230833, "field 'mTitleMiddleTv'");
    // The title bar's right icon opens the share flow, the same as mShareIv.
    view = finder.findRequiredView(source, 2131231344, "field 'mTitleRightIv' and method 'clickTitleRight'");
    target.mTitleRightIv = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onShareTitleClicked();
        }
      });
    // The ceiling tab bar repeats the three sticky tabs and calls the same three handlers, so
    // tapping either bar selects the same child fragment.
    target.mCeilingIntroductionTv = (TextView) finder.findRequiredView(source, 2131231346, "field 'mCeilingIntroductionTv'");
    target.mCeilingIntroductionIv = (ImageView) finder.findRequiredView(source, 2131231347, "field 'mCeilingIntroductionIv'");
    view = finder.findRequiredView(source, 2131231345, "field 'mCeilingIntroductionFl' and method 'clickIntroduction'");
    target.mCeilingIntroductionFl = (LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onIntroductionTabClicked();
        }
      });
    target.mCeilingPhotoTv = (TextView) finder.findRequiredView(source, 2131231349, "field 'mCeilingPhotoTv'");
    target.mCeilingPhotoIv = (ImageView) finder.findRequiredView(source, 2131231350, "field 'mCeilingPhotoIv'");
    view = finder.findRequiredView(source, 2131231348, "field 'mCeilingPhotoFl' and method 'clickPhoto'");
    target.mCeilingPhotoFl = (LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onPhotoTabClicked();
        }
      });
    target.mCeilingCommentTv = (TextView) finder.findRequiredView(source, 2131231352, "field 'mCeilingCommentTv'");
    target.mCeilingCommentIv = (ImageView) finder.findRequiredView(source, 2131231353, "field 'mCeilingCommentIv'");
    view = finder.findRequiredView(source, 2131231351, "field 'mCeilingCommentFl' and method 'clickComment'");
    target.mCeilingCommentFl = (LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onCommentTabClicked();
        }
      });
    // Container of the sticky header that onScrollChanged shows or hides as the page scrolls.
    target.mStickHeaderLl = (LinearLayout) finder.findRequiredView(source, 2131231343, "field 'mStickHeaderLl'");
    // Chat button; onTalkClicked may first add the teacher on the server before it opens a chat.
    view = finder.findRequiredView(source, 2131231358, "field 'mTalkWithTv' and method 'clickTalkWith'");
    target.mTalkWithTv = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onTalkClicked();
        }
      });
    // Clicking this view runs onContactClicked, which opens the contact dialog.
    view = finder.findRequiredView(source, 2131231357, "field 'mBuyPeriodPackageTv' and method 'clickContactWithCustomerService'");
    target.mBuyPeriodPackageTv = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onContactClicked();
        }
      });
    // Row holding the chat and contact buttons; hidden for the master role.
    target.mTalkAreaLl = (LinearLayout) finder.findRequiredView(source, 2131231356, "field 'mTalkAreaLl'");
    // Text of the red packet row; the fragment sets its string resource before building the child
    // fragments.
    target.txtTipRedPacket = (TextView) finder.findRequiredView(source, 2131231393, "field 'txtTipRedPacket'");
    // Tapping this text opens the teacher's appointment URL; its parent appointmentLl is only made
    // visible for the master role.
    view = finder.findRequiredView(source, 2131231355, "field 'appointmentTv' and method 'clickAppointment'");
    target.appointmentTv = (TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onWebLinkClicked();
        }
      });
    target.appointmentLl = (LinearLayout) finder.findRequiredView(source, 2131231354, "field 'appointmentLl'");
    // Follow icon; its image is switched between followed and not-followed drawables by
    // updateFollowIcon.
    view = finder.findRequiredView(source, 2131231782, "field 'mPayAttention' and method 'payAttentionClick'");
    target.mPayAttention = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onFollowClicked();
        }
      });
    target.getRedPacketLl = (LinearLayout) finder.findRequiredView(source, 2131231392, "field 'getRedPacketLl'");
    target.redPacketIv = (ImageView) finder.findRequiredView(source, 2131231783, "field 'redPacketIv'");
    // Cast to plain View, so any widget type in the layout is accepted at this id.
    target.baseInfoBgV = (View) finder.findRequiredView(source, 2131231779, "field 'baseInfoBgV'");
    target.baseInfoBgLl = (LinearLayout) finder.findRequiredView(source, 2131231777, "field 'baseInfoBgLl'");
    target.detailCostLl = (LinearLayout) finder.findRequiredView(source, 2131231788, "field 'detailCostLl'");
    target.baseInfoLl = (LinearLayout) finder.findRequiredView(source, 2131231785, "field 'baseInfoLl'");
    target.noRedPacketV = (View) finder.findRequiredView(source, 2131231791, "field 'noRedPacketV'");
    // Video cover image; the play icon below is only shown when the teacher has at least one
    // video.
    target.teacherVideoAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, 2131231778, "field 'teacherVideoAiv'");
    view = finder.findRequiredView(source, 2131231781, "field 'videoPlayIv' and method 'clickVideoPlay'");
    target.videoPlayIv = (ImageView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onVideoPlayClicked();
        }
      });
    // Distance text and its background are hidden until a valid location arrives.
    target.teacherDistanceTv = (TextView) finder.findRequiredView(source, 2131231416, "field 'teacherDistanceTv'");
    target.teacherDistanceBgAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, 2131231780, "field 'teacherDistanceBgAiv'");
    target.groupClassPriceTv = (TextView) finder.findRequiredView(source, 2131231795, "field 'groupClassPriceTv'");
    target.groupClassNameTv = (TextView) finder.findRequiredView(source, 2131231796, "field 'groupClassNameTv'");
    target.groupClassTotalTimeTv = (TextView) finder.findRequiredView(source, 2131231797, "field 'groupClassTotalTimeTv'");
    target.groupClassOpenTimeTv = (TextView) finder.findRequiredView(source, 2131231798, "field 'groupClassOpenTimeTv'");
    target.groupClassPositionTv = (TextView) finder.findRequiredView(source, 2131231799, "field 'groupClassPositionTv'");
    // The whole group class card is clickable and opens that class's detail page.
    view = finder.findRequiredView(source, 2131231793, "field 'groupClassContentRl' and method 'clickGroupClassContentRl'");
    target.groupClassContentRl = (RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onGroupClassClicked();
        }
      });
    // Opens the list of all group classes of this teacher.
    view = finder.findRequiredView(source, 2131231800, "field 'lookMoreGroupClassLl' and method 'clickLookMoreGroupClassLl'");
    target.lookMoreGroupClassLl = (LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onLookMoreGroupClassClicked();
        }
      });
    target.groupClassLl = (LinearLayout) finder.findRequiredView(source, 2131231792, "field 'groupClassLl'");
    // List of one-to-one courses; the fragment sets its adapter and item click in onViewCreated.
    target.oneToOneIslv = (InScrollListView) finder.findRequiredView(source, 2131231803, "field 'oneToOneIslv'");
    // This row, the listener-only view bound at the end and any item tap in oneToOneIslv all run
    // onBuyPackageClicked.
    view = finder.findRequiredView(source, 2131231804, "field 'lookMoreOneToOneLl' and method 'clickOneToOneLl'");
    target.lookMoreOneToOneLl = (LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onBuyPackageClicked();
        }
      });
    target.oneToOneLl = (LinearLayout) finder.findRequiredView(source, 2131231801, "field 'oneToOneLl'");
    target.organizationAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, 2131231806, "field 'organizationAiv'");
    target.organizationNameTv = (TextView) finder.findRequiredView(source, 2131231807, "field 'organizationNameTv'");
    target.organizationDescriptionTv = (TextView) finder.findRequiredView(source, 2131231808, "field 'organizationDescriptionTv'");
    // Organization card; the fragment opens the organization page only when its id is nonzero.
    view = finder.findRequiredView(source, 2131231805, "field 'organizationLl' and method 'clickOrganizationLl'");
    target.organizationLl = (LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onOrganizationClicked();
        }
      });
    target.stickContentLl = (LinearLayout) finder.findRequiredView(source, 2131231790, "field 'stickContentLl'");
    target.agencyIv = (ImageView) finder.findRequiredView(source, 2131231784, "field 'agencyIv'");
    // Bound only for its click, with no field: tapping it runs onShareClicked, which starts
    // sign-in or sharing, and reset has nothing to clear for it.
    view = finder.findRequiredView(source, 2131231250, "method 'getRedPacketNow'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onShareClicked();
        }
      });
    // Another listener-only binding that reaches the same purchase flow as lookMoreOneToOneLl.
    view = finder.findRequiredView(source, 2131231802, "method 'clickOneToOneLl'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View v) {
          target.onBuyPackageClicked();
        }
      });
  }

  /**
   * Clears each field inject assigned so the fragment stops holding the old views; the click
   * listeners stay on those views, and the two listener-only views have no field here. A field
   * added to inject needs a matching line here.
   */
  public static void reset(com.meltavex.teach.android.fragment.teacher.detail.TeacherDetailInformationFragment target) {
    target.mBackIv = null;
    target.mShareIv = null;
    target.mTeacherHeadImgRiv = null;
    target.mTeacherNameTv = null;
    target.mCommentStarLevelRbv = null;
    target.mTeacherSignatureTv = null;
    target.mWorkingYearTv = null;
    target.mTotalTeachingHourTv = null;
    target.mStudentCommentNumTv = null;
    target.mTeacherCostTv = null;
    target.mStickIntroductionTv = null;
    target.mStickIntroductionIv = null;
    target.mStickIntroductionFl = null;
    target.mStickPhotoTv = null;
    target.mStickPhotoIv = null;
    target.mStickPhotoFl = null;
    target.mStickCommentTv = null;
    target.mStickCommentIv = null;
    target.mStickCommentFl = null;
    target.mTeacherProfilePtrsv = null;
    target.mTitleLeftIv = null;
    target.mTitleMiddleTv = null;
    target.mTitleRightIv = null;
    target.mCeilingIntroductionTv = null;
    target.mCeilingIntroductionIv = null;
    target.mCeilingIntroductionFl = null;
    target.mCeilingPhotoTv = null;
    target.mCeilingPhotoIv = null;
    target.mCeilingPhotoFl = null;
    target.mCeilingCommentTv = null;
    target.mCeilingCommentIv = null;
    target.mCeilingCommentFl = null;
    target.mStickHeaderLl = null;
    target.mTalkWithTv = null;
    target.mBuyPeriodPackageTv = null;
    target.mTalkAreaLl = null;
    target.txtTipRedPacket = null;
    target.appointmentTv = null;
    target.appointmentLl = null;
    target.mPayAttention = null;
    target.getRedPacketLl = null;
    target.redPacketIv = null;
    target.baseInfoBgV = null;
    target.baseInfoBgLl = null;
    target.detailCostLl = null;
    target.baseInfoLl = null;
    target.noRedPacketV = null;
    target.teacherVideoAiv = null;
    target.videoPlayIv = null;
    target.teacherDistanceTv = null;
    target.teacherDistanceBgAiv = null;
    target.groupClassPriceTv = null;
    target.groupClassNameTv = null;
    target.groupClassTotalTimeTv = null;
    target.groupClassOpenTimeTv = null;
    target.groupClassPositionTv = null;
    target.groupClassContentRl = null;
    target.lookMoreGroupClassLl = null;
    target.groupClassLl = null;
    target.oneToOneIslv = null;
    target.lookMoreOneToOneLl = null;
    target.oneToOneLl = null;
    target.organizationAiv = null;
    target.organizationNameTv = null;
    target.organizationDescriptionTv = null;
    target.organizationLl = null;
    target.stickContentLl = null;
    target.agencyIv = null;
  }
}
