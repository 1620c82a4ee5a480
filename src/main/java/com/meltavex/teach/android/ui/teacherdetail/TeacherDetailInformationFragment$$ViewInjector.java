/*
 * Binds a TeacherDetailInformationFragment to an inflated view tree. inject looks up each required
 * view id in source, casts it, and stores it in a package-visible field of the fragment. It also
 * attaches debouncing click listeners that forward taps to the fragment's handler methods. Several
 * ids share one handler, so the stick and ceiling copies of each tab, and the duplicated title-bar
 * and bottom-bar buttons, behave the same whichever is tapped. reset nulls the same fields again
 * but leaves the listeners attached to the views.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshScrollView;

// Found by ButterKnife through its name; binds the fragment's views and click handlers
public class TeacherDetailInformationFragment$$ViewInjector {
    /**
     * Views are looked up through the finder in a fixed order, and findRequiredView throws as soon
     * as one id is absent from source. A layout lacking any of these ids therefore leaves the
     * fragment with only the fields assigned before that point. The quoted strings are only text
     * for that failure message; the handler actually run is the one called inside each listener.
     * target is final because the anonymous listeners capture it and call its methods on every
     * click.
     */
    public static void inject(ButterKnife.Finder finder, final TeacherDetailInformationFragment target, Object source) {
        // Each cast must match the widget class the layout declares for that id. A mismatch fails
        // here with a ClassCastException, not later when the fragment first touches the field.
        target.mTeacherHeadImgRiv = (RoundedImageView) finder.findRequiredView(source, R.id.teacher_head_img_riv, "field 'mTeacherHeadImgRiv'");
        target.mTeacherNameTv = (TextView) finder.findRequiredView(source, R.id.teacher_name_tv, "field 'mTeacherNameTv'");
        target.mTeacherSignatureTv = (TextView) finder.findRequiredView(source, R.id.teacher_signature_tv, "field 'mTeacherSignatureTv'");
        target.mStickIntroductionTv = (TextView) finder.findRequiredView(source, R.id.stick_introduction_tv, "field 'mStickIntroductionTv'");
        target.mStickIntroductionIv = (ImageView) finder.findRequiredView(source, R.id.stick_introduction_iv, "field 'mStickIntroductionIv'");
        target.mStickPhotoTv = (TextView) finder.findRequiredView(source, R.id.stick_photo_tv, "field 'mStickPhotoTv'");
        target.mStickPhotoIv = (ImageView) finder.findRequiredView(source, R.id.stick_photo_iv, "field 'mStickPhotoIv'");
        target.mStickCommentTv = (TextView) finder.findRequiredView(source, R.id.stick_comment_tv, "field 'mStickCommentTv'");
        target.mStickCommentIv = (ImageView) finder.findRequiredView(source, R.id.stick_comment_iv, "field 'mStickCommentIv'");
        // The pull-to-refresh wrapper; the fragment reaches its inner scroll view to follow scroll
        // offsets and sets its refresh listener.
        target.mTeacherProfilePtrsv = (PullToRefreshScrollView) finder.findRequiredView(source, R.id.teacher_profile_ptrsv, "field 'mTeacherProfilePtrsv'");
        // The title text is a separate field from the name text, though the fragment fills both
        // with the teacher's name.
        target.mTitleMiddleTv = (TextView) finder.findRequiredView(source, R.id.tv_title_middle, "field 'mTitleMiddleTv'");
        // The ceiling views duplicate the stick tab views. Both sets must exist because the
        // fragment recolors all six labels and indicators on every tab switch.
        target.mCeilingIntroductionTv = (TextView) finder.findRequiredView(source, R.id.ceiling_introduction_tv, "field 'mCeilingIntroductionTv'");
        target.mCeilingIntroductionIv = (ImageView) finder.findRequiredView(source, R.id.ceiling_introduction_iv, "field 'mCeilingIntroductionIv'");
        target.mCeilingPhotoTv = (TextView) finder.findRequiredView(source, R.id.ceiling_photo_tv, "field 'mCeilingPhotoTv'");
        target.mCeilingPhotoIv = (ImageView) finder.findRequiredView(source, R.id.ceiling_photo_iv, "field 'mCeilingPhotoIv'");
        target.mCeilingCommentTv = (TextView) finder.findRequiredView(source, R.id.ceiling_comment_tv, "field 'mCeilingCommentTv'");
        target.mCeilingCommentIv = (ImageView) finder.findRequiredView(source, R.id.ceiling_comment_iv, "field 'mCeilingCommentIv'");
        // The stick header row whose visibility the fragment toggles from the scroll offset.
        target.mStickHeaderLl = (LinearLayout) finder.findRequiredView(source, R.id.stick_header_ll, "field 'mStickHeaderLl'");
        target.mTalkAreaLl = (LinearLayout) finder.findRequiredView(source, R.id.talk_area_ll, "field 'mTalkAreaLl'");
        target.appointmentLl = (LinearLayout) finder.findRequiredView(source, R.id.appointment_ll, "field 'appointmentLl'");
        // A view that is both stored and clickable is fetched once into the reusable local view.
        // It is cast for the field, and then the same object gets its listener.
        View view = (View) finder.findRequiredView(source, R.id.pay_attention_iv, "field 'mPayAttention' and method 'payAttentionClick'");
        target.mPayAttention = (ImageView) view;
        // DebouncingOnClickListener is ButterKnife's listener. After one click it ignores further
        // clicks on any such listener until a runnable it posts re-enables them, so a quick double
        // tap runs the handler once. Some fragment handlers add their own fast-double-click check
        // on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFollowClick();
            }
        });

        target.redPacketIv = (ImageView) finder.findRequiredView(source, R.id.red_packet_iv, "field 'redPacketIv'");
        target.baseInfoBgV = (View) finder.findRequiredView(source, R.id.base_info_bg_v, "field 'baseInfoBgV'");
        target.baseInfoBgLl = (LinearLayout) finder.findRequiredView(source, R.id.base_info_bg_ll, "field 'baseInfoBgLl'");
        target.teacherVideoAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.teacher_video_aiv, "field 'teacherVideoAiv'");
        // The play button is kept as a field so the fragment can hide it when the teacher has no
        // videos; a click plays the first video.
        view = (View) finder.findRequiredView(source, R.id.video_play_iv, "field 'videoPlayIv' and method 'clickVideoPlay'");
        target.videoPlayIv = (ImageView) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.playVideo();
            }
        });

        target.teacherDistanceTv = (TextView) finder.findRequiredView(source, R.id.teacher_distance_tv, "field 'teacherDistanceTv'");
        // The field named for the group class price is bound to the plain price_tv id.
        target.groupClassPriceTv = (TextView) finder.findRequiredView(source, R.id.price_tv, "field 'groupClassPriceTv'");
        target.groupClassNameTv = (TextView) finder.findRequiredView(source, R.id.group_class_name_tv, "field 'groupClassNameTv'");
        target.groupClassTotalTimeTv = (TextView) finder.findRequiredView(source, R.id.group_class_total_time_tv, "field 'groupClassTotalTimeTv'");
        target.groupClassOpenTimeTv = (TextView) finder.findRequiredView(source, R.id.group_class_open_time_tv, "field 'groupClassOpenTimeTv'");
        target.groupClassPositionTv = (TextView) finder.findRequiredView(source, R.id.group_class_position_tv, "field 'groupClassPositionTv'");
        // The more-group-classes row is both a field, so its visibility can be switched, and a
        // click target that opens the full class list.
        view = (View) finder.findRequiredView(source, R.id.look_more_group_class_ll, "field 'lookMoreGroupClassLl' and method 'clickLookMoreGroupClassLl'");
        target.lookMoreGroupClassLl = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAllGroupClasses();
            }
        });

        target.groupClassLl = (LinearLayout) finder.findRequiredView(source, R.id.group_class_ll, "field 'groupClassLl'");
        // The fragment gives this list its adapter and item listener in onViewCreated, after
        // injection has filled the field.
        target.oneToOneIslv = (InScrollListView) finder.findRequiredView(source, R.id.one_to_one_lv, "field 'oneToOneIslv'");
        target.oneToOneLl = (LinearLayout) finder.findRequiredView(source, R.id.one_to_one_ll, "field 'oneToOneLl'");
        target.organizationAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.organization_aiv, "field 'organizationAiv'");
        target.organizationNameTv = (TextView) finder.findRequiredView(source, R.id.organization_name_tv, "field 'organizationNameTv'");
        target.organizationDescriptionTv = (TextView) finder.findRequiredView(source, R.id.organization_description_tv, "field 'organizationDescriptionTv'");
        // Tapping the organization row opens its profile only when the fragment finds a non-zero
        // organization id; that check lives in the handler, not here.
        view = (View) finder.findRequiredView(source, R.id.organization_ll, "field 'organizationLl' and method 'clickOrganizationLl'");
        target.organizationLl = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOrganizationProfile();
            }
        });

        // The measured height of this container sets the scroll threshold at which the fragment
        // shows the stick header.
        target.stickContentLl = (LinearLayout) finder.findRequiredView(source, R.id.stick_content_ll, "field 'stickContentLl'");
        target.agencyIv = (ImageView) finder.findRequiredView(source, R.id.agency_iv, "field 'agencyIv'");
        target.newTalkAreaLl = (LinearLayout) finder.findRequiredView(source, R.id.new_talk_area_ll, "field 'newTalkAreaLl'");
        // Views bound only for clicks get no field. The listener goes straight onto the returned
        // view and nothing refers to the view afterwards, so reset has nothing to clear for them.
        finder.findRequiredView(source, R.id.iv_title_left, "method 'clickTitleLeft'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });

        // A second back button; both ids lead to onBackClick, which finishes the host activity.
        finder.findRequiredView(source, R.id.left, "method 'clickTitleLeft'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });

        // Share is wired on the title bar and on the ceiling bar to the same handler.
        finder.findRequiredView(source, R.id.share, "method 'clickTitleRight'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });

        finder.findRequiredView(source, R.id.ceiling_share, "method 'clickTitleRight'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });

        // Each tab has a ceiling row and a stick row. Wiring both to one handler keeps the two
        // headers in step whichever one the user taps.
        finder.findRequiredView(source, R.id.ceiling_introduction_ll, "method 'clickIntroduction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIntroductionTabClick();
            }
        });

        finder.findRequiredView(source, R.id.stick_introduction_ll, "method 'clickIntroduction'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onIntroductionTabClick();
            }
        });

        finder.findRequiredView(source, R.id.ceiling_photo_ll, "method 'clickPhoto'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhotoTabClick();
            }
        });

        finder.findRequiredView(source, R.id.stick_photo_ll, "method 'clickPhoto'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhotoTabClick();
            }
        });

        finder.findRequiredView(source, R.id.ceiling_comment_ll, "method 'clickComment'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentTabClick();
            }
        });

        finder.findRequiredView(source, R.id.stick_comment_ll, "method 'clickComment'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommentTabClick();
            }
        });

        // Talk and call each have two entry points, a row in the talk area and a right_ button,
        // and both pairs call the same fragment method.
        finder.findRequiredView(source, R.id.talk_with_ll, "method 'clickTalkWith'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTalkWithClick();
            }
        });

        finder.findRequiredView(source, R.id.right_talk, "method 'clickTalkWith'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTalkWithClick();
            }
        });

        finder.findRequiredView(source, R.id.contact_with_customer_service_ll, "method 'clickContactWithCustomerService'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCallDialog();
            }
        });

        finder.findRequiredView(source, R.id.right_call, "method 'clickContactWithCustomerService'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCallDialog();
            }
        });

        // The appointment row opens the teacher's home URL in a web page; the fragment shows its
        // container only for masters.
        finder.findRequiredView(source, R.id.appointment_content_ll, "method 'clickAppointment'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openOrganizationWeb();
            }
        });

        // Opens the detail of the single group class shown in the group class block.
        finder.findRequiredView(source, R.id.group_class_content_rl, "method 'clickGroupClassContentRl'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openGroupClassDetail();
            }
        });

        // The one-to-one header and title rows both open the course order screen, as does a tap on
        // any row of the list.
        finder.findRequiredView(source, R.id.one_to_one_header_ll, "method 'clickOneToOneLl'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAddCourseOrder();
            }
        });

        finder.findRequiredView(source, R.id.one_to_one_title_ll, "method 'clickOneToOneLl'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openAddCourseOrder();
            }
        });

        // The buy button's handler decides in the fragment between the order screen, the group
        // class detail, the full class list or a toast.
        finder.findRequiredView(source, R.id.right_buy_course, "method 'clickBuyCourse'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyCourseClick();
            }
        });

    }

    /**
     * Nulls every field that inject assigned, so the fragment holds no views once its view tree is
     * gone. Listeners set by inject stay on the views and still capture the fragment. The fields
     * must not be read after this until inject runs again.
     */
    public static void reset(TeacherDetailInformationFragment target) {
        target.mTeacherHeadImgRiv = null;
        target.mTeacherNameTv = null;
        target.mTeacherSignatureTv = null;
        target.mStickIntroductionTv = null;
        target.mStickIntroductionIv = null;
        target.mStickPhotoTv = null;
        target.mStickPhotoIv = null;
        target.mStickCommentTv = null;
        target.mStickCommentIv = null;
        target.mTeacherProfilePtrsv = null;
        target.mTitleMiddleTv = null;
        target.mCeilingIntroductionTv = null;
        target.mCeilingIntroductionIv = null;
        target.mCeilingPhotoTv = null;
        target.mCeilingPhotoIv = null;
        target.mCeilingCommentTv = null;
        target.mCeilingCommentIv = null;
        target.mStickHeaderLl = null;
        target.mTalkAreaLl = null;
        target.appointmentLl = null;
        target.mPayAttention = null;
        target.redPacketIv = null;
        target.baseInfoBgV = null;
        target.baseInfoBgLl = null;
        target.teacherVideoAiv = null;
        target.videoPlayIv = null;
        target.teacherDistanceTv = null;
        target.groupClassPriceTv = null;
        target.groupClassNameTv = null;
        target.groupClassTotalTimeTv = null;
        target.groupClassOpenTimeTv = null;
        target.groupClassPositionTv = null;
        target.lookMoreGroupClassLl = null;
        target.groupClassLl = null;
        target.oneToOneIslv = null;
        target.oneToOneLl = null;
        target.organizationAiv = null;
        target.organizationNameTv = null;
        target.organizationDescriptionTv = null;
        target.organizationLl = null;
        target.stickContentLl = null;
        target.agencyIv = null;
        target.newTalkAreaLl = null;
    }
}
