/*
 * Copies views out of an inflated course-detail layout into the fields of
 * PopularCourseDetailBaseFragment, and wires seven of those views to the fragment's click
 * handlers. inject must run once the layout exists and before the fragment touches any of these
 * fields; the fragment's onCreateView does this through ButterKnife.inject, which finds this class
 * by its name. Each click handler is wrapped so that rapid repeat taps are filtered before the
 * fragment's own fast-click checks run. reset undoes only the field assignments, setting every
 * field that inject fills back to null.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.view.FlowLayout;
import com.meltavex.teach.android.view.InScrollListView;
import com.meltavex.teach.android.view.PagerScrollView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class PopularCourseDetailBaseFragment$$ViewInjector {
    /**
     * Each lookup goes through findRequiredView, which throws an exception naming the quoted field
     * if the id is absent from source. A layout missing any of these ids therefore stops injection
     * at that view, and fields assigned earlier keep their values. Each result is then cast to the
     * field's declared type, so a layout element of a different class throws ClassCastException
     * here.
     */
    public static void inject(Finder finder, final PopularCourseDetailBaseFragment target,
                              Object source) {
        // Scratch reference reused for the views that need both a field assignment and a click
        // listener; it is overwritten before each such pair.
        View view;
        // The title bar must resolve, because the fragment calls setTitleBarListener on it right
        // after inject returns.
        target.popularCourseDetailTb = (TitleBar) finder.findRequiredView(source, R.id.tb_popular_course_detail,
                "field 'popularCourseDetailTb'");
        // The pager and the dot container below are handed together to the photo pager adapter in
        // onCreateView, so both must come from the same layout.
        target.photoVp = (ViewPager) finder.findRequiredView(source, R.id.vp_photo, "field 'photoVp'");
        target.dotContainerLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_dot_container, "field 'dotContainerLl'");
        target.photoNumTv = (TextView) finder.findRequiredView(source, R.id.tv_photo_num, "field 'photoNumTv'");
        target.photoFl = (FrameLayout) finder.findRequiredView(source, R.id.fl_photo, "field 'photoFl'");
        target.noPhotoAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.aiv_no_photo_album, "field 'noPhotoAiv'");
        target.ownerTypeTv = (TextView) finder.findRequiredView(source, R.id.tv_owner_type, "field 'ownerTypeTv'");
        target.ownerGotoTv = (TextView) finder.findRequiredView(source, R.id.tv_owner_goto, "field 'ownerGotoTv'");
        target.ownerAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.aiv_owner, "field 'ownerAiv'");
        target.ownerNameTv = (TextView) finder.findRequiredView(source, R.id.tv_owner_name, "field 'ownerNameTv'");
        target.ownerLocationIslv = (InScrollListView) finder.findRequiredView(source, R.id.islv_owner_location_list, "field 'ownerLocationIslv'");
        // The field and the click binding share one lookup, so the description names both; that
        // text only appears in the failure message.
        view = finder.findRequiredView(source, R.id.ll_more_location, "field 'lookMoreOwnerLocationLl' and method 'clickMoreLocationLL'");
        target.lookMoreOwnerLocationLl = (LinearLayout) view;
        // DebouncingOnClickListener drops any click that arrives before the re-enable task it
        // posts to the view has run. Clicks that pass reach onMoreLocationClick, which expands the
        // location list and hides this row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMoreLocationClick();
            }
        });
        target.lookMoreOwnerLocationTv = (TextView) finder.findRequiredView(source, R.id.tv_look_more_location, "field 'lookMoreOwnerLocationTv'");
        // Taps on the owner row reach onOwnerClick, which calls the subclass's openOwnerDetail
        // only when the fast-click check passes.
        view = finder.findRequiredView(source, R.id.ll_owner, "field 'courserOwnerLl' and method 'clickOwnerLL'");
        target.courserOwnerLl = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOwnerClick();
            }
        });
        target.recommendClassAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.aiv_recommend_pic, "field 'recommendClassAiv'");
        target.recommendClassNameTv = (TextView) finder.findRequiredView(source, R.id.tv_recommend_class_name, "field 'recommendClassNameTv'");
        target.recommendClassTypeTv = (TextView) finder.findRequiredView(source, R.id.tv_recommend_class_type, "field 'recommendClassTypeTv'");
        target.recommendClassTimeTv = (TextView) finder.findRequiredView(source, R.id.tv_recommend_class_time, "field 'recommendClassTimeTv'");
        target.recommendClassPriceTv = (TextView) finder.findRequiredView(source, R.id.tv_recommend_class_price, "field 'recommendClassPriceTv'");
        // Taps on the recommended-class row go through onRecommendClassClick to the subclass's
        // openRecommendClass.
        view = finder.findRequiredView(source, R.id.ll_recommend_class, "field 'recommendClassLl' and method 'clickRecommendClassLL'");
        target.recommendClassLl = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRecommendClassClick();
            }
        });
        target.classMark = (TextView) finder.findRequiredView(source, R.id.tv_class_marks, "field 'classMark'");
        target.classbasicDetailLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_basic_class_info, "field 'classbasicDetailLl'");
        target.classNameTv = (TextView) finder.findRequiredView(source, R.id.tv_class_name, "field 'classNameTv'");
        target.classTypeTv = (TextView) finder.findRequiredView(source, R.id.tv_class_type, "field 'classTypeTv'");
        target.classTimeTv = (TextView) finder.findRequiredView(source, R.id.tv_class_time, "field 'classTimeTv'");
        target.classPriceTv = (TextView) finder.findRequiredView(source, R.id.tv_class_price, "field 'classPriceTv'");
        // courseTypeTv and courseTypeLl, like mCourseTypeLl and mCourseTypeTv further down, are
        // looked up by integer literals instead of R.id names. These values must match the ids in
        // the fragment's @InjectView annotations and in the inflated layout.
        target.courseTypeTv = (TextView) finder.findRequiredView(source, 2131231390, "field 'courseTypeTv'");
        target.courseTypeLl = (LinearLayout) finder.findRequiredView(source, 2131231389, "field 'courseTypeLl'");
        target.courseTotalPriceTv = (TextView) finder.findRequiredView(source, R.id.tv_course_total_price, "field 'courseTotalPriceTv'");
        target.courseTotalPriceLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_course_total_price, "field 'courseTotalPriceLl'");
        target.courseTotalTimeTv = (TextView) finder.findRequiredView(source, R.id.tv_course_total_time, "field 'courseTotalTimeTv'");
        target.courseTotalTimeLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_course_total_time, "field 'courseTotalTimeLl'");
        target.groupClassTotalTimeTv = (TextView) finder.findRequiredView(source, R.id.tv_group_class_time, "field 'groupClassTotalTimeTv'");
        target.groupClassTotalTimeLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_group_class_time, "field 'groupClassTotalTimeLl'");
        target.groupClassOpenTimeTv = (TextView) finder.findRequiredView(source, R.id.tv_group_class_open_time, "field 'groupClassOpenTimeTv'");
        target.groupClassOpenTimeLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_group_class_open_time, "field 'groupClassOpenTimeLl'");
        target.courseTimeTv = (TextView) finder.findRequiredView(source, R.id.tv_course_time, "field 'courseTimeTv'");
        target.courseTimeLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_course_time, "field 'courseTimeLl'");
        target.courseTeacherNameTv = (TextView) finder.findRequiredView(source, R.id.tv_course_teacher_name, "field 'courseTeacherNameTv'");
        target.courseTeacherNameLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_course_teacher_name, "field 'courseTeacherNameLl'");
        target.groupClassPositionTv = (TextView) finder.findRequiredView(source, R.id.tv_group_class_position, "field 'groupClassPositionTv'");
        target.groupClassPositionLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_group_class_position, "field 'groupClassPositionLl'");
        target.courseBaseInfoLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_course_base_info, "field 'courseBaseInfoLl'");
        target.courseIntroductionTv = (TextView) finder.findRequiredView(source, R.id.tv_course_introduction_content, "field 'courseIntroductionTv'");
        target.courseIntroductionLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_course_introduction, "field 'courseIntroductionLl'");
        target.noCommentTv = (TextView) finder.findRequiredView(source, R.id.tv_no_comment, "field 'noCommentTv'");
        target.commentCountTv = (TextView) finder.findRequiredView(source, R.id.tv_comment_count, "field 'commentCountTv'");
        target.studentCommentIslv = (InScrollListView) finder.findRequiredView(source, R.id.islv_student_comment_list, "field 'studentCommentIslv'");
        // This row and a tap on any comment list item both lead to openCommentList; this route
        // goes through onLookMoreCommentClick.
        view = finder.findRequiredView(source, R.id.ll_look_more_comment, "field 'lookMoreCommentLl' and method 'clickLookMoreCommentLL'");
        target.lookMoreCommentLl = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLookMoreCommentClick();
            }
        });
        target.commentLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_study_comment, "field 'commentLl'");
        // onContactTeacherClick sends a signed-out user to sign-in and skips its own fast-click
        // check on that branch, so this debounce is the only filter there.
        view = finder.findRequiredView(source, R.id.ll_contact_teacher, "field 'contactTeacherLl' and method 'clickContactTeacherLL'");
        target.contactTeacherLl = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactTeacherClick();
            }
        });
        // Opens the customer-service choice dialog through onContactServiceClick, which logs an
        // event first.
        view = finder.findRequiredView(source, R.id.ll_contact_customer_service, "field 'contactCustomerServiceLl' and method 'clickContactCustomerServiceLL'");
        target.contactCustomerServiceLl = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContactServiceClick();
            }
        });
        // Like the contact-teacher handler, onBuyClick requires a signed-in user before buyCourse
        // runs.
        view = finder.findRequiredView(source, R.id.ll_buy, "field 'buyLl' and method 'clickBuyLL'");
        target.buyLl = (LinearLayout) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyClick();
            }
        });
        // The remaining views get no listeners; the fragment's code reads them when it fills in
        // course details.
        target.photoNumBgAiv = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.aiv_photo_num_bg, "field 'photoNumBgAiv'");
        target.photoNumLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_photo_num_bg, "field 'photoNumLl'");
        target.mCourseModelLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_course_model, "field 'mCourseModelLl'");
        target.mCourseModelTv = (TextView) finder.findRequiredView(source, R.id.tv_course_model, "field 'mCourseModelTv'");
        target.mCourseTypeLl = (LinearLayout) finder.findRequiredView(source, 2131231406, "field 'mCourseTypeLl'");
        target.mCourseTypeTv = (TextView) finder.findRequiredView(source, 2131231407, "field 'mCourseTypeTv'");
        target.mTeacherAuthContainerLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_teacher_auth_container, "field 'mTeacherAuthContainerLl'");
        target.mTeacherAuthContainerFl = (FlowLayout) finder.findRequiredView(source, R.id.fl_teacher_auth_container, "field 'mTeacherAuthContainerFl'");
        target.mTeacherIntroductionLl = (LinearLayout) finder.findRequiredView(source, R.id.ll_teacher_introduction, "field 'mTeacherIntroductionLl'");
        target.mTeacherIntroductionTv = (TextView) finder.findRequiredView(source, R.id.tv_class_introduction_content, "field 'mTeacherIntroductionTv'");
        // The scroll view is assigned last; onMoreLocationClick calls postInvalidate on it after
        // the location list grows.
        target.mPagerScrollView = (PagerScrollView) finder.findRequiredView(source, R.id.pager_scroll_view, "field 'mPagerScrollView'");
    }

    /**
     * Sets each field that inject assigns back to null, in the same order, so the fragment no
     * longer references the view tree. Any field added to inject needs a matching line here. The
     * click listeners set by inject are not removed from their views.
     */
    public static void reset(PopularCourseDetailBaseFragment target) {
        target.popularCourseDetailTb = null;
        target.photoVp = null;
        target.dotContainerLl = null;
        target.photoNumTv = null;
        target.photoFl = null;
        target.noPhotoAiv = null;
        target.ownerTypeTv = null;
        target.ownerGotoTv = null;
        target.ownerAiv = null;
        target.ownerNameTv = null;
        target.ownerLocationIslv = null;
        // Both the more-location row and its text view are cleared, even though only the row
        // carries a listener.
        target.lookMoreOwnerLocationLl = null;
        target.lookMoreOwnerLocationTv = null;
        target.courserOwnerLl = null;
        target.recommendClassAiv = null;
        target.recommendClassNameTv = null;
        target.recommendClassTypeTv = null;
        target.recommendClassTimeTv = null;
        target.recommendClassPriceTv = null;
        target.recommendClassLl = null;
        target.classMark = null;
        target.classbasicDetailLl = null;
        target.classNameTv = null;
        target.classTypeTv = null;
        target.classTimeTv = null;
        target.classPriceTv = null;
        target.courseTypeTv = null;
        target.courseTypeLl = null;
        target.courseTotalPriceTv = null;
        target.courseTotalPriceLl = null;
        target.courseTotalTimeTv = null;
        target.courseTotalTimeLl = null;
        target.groupClassTotalTimeTv = null;
        target.groupClassTotalTimeLl = null;
        target.groupClassOpenTimeTv = null;
        target.groupClassOpenTimeLl = null;
        target.courseTimeTv = null;
        target.courseTimeLl = null;
        target.courseTeacherNameTv = null;
        target.courseTeacherNameLl = null;
        target.groupClassPositionTv = null;
        target.groupClassPositionLl = null;
        target.courseBaseInfoLl = null;
        target.courseIntroductionTv = null;
        target.courseIntroductionLl = null;
        target.noCommentTv = null;
        target.commentCountTv = null;
        target.studentCommentIslv = null;
        target.lookMoreCommentLl = null;
        target.commentLl = null;
        target.contactTeacherLl = null;
        target.contactCustomerServiceLl = null;
        target.buyLl = null;
        target.photoNumBgAiv = null;
        target.photoNumLl = null;
        target.mCourseModelLl = null;
        target.mCourseModelTv = null;
        target.mCourseTypeLl = null;
        target.mCourseTypeTv = null;
        target.mTeacherAuthContainerLl = null;
        target.mTeacherAuthContainerFl = null;
        target.mTeacherIntroductionLl = null;
        target.mTeacherIntroductionTv = null;
        // After this, fragment code that touches any of these fields throws NullPointerException
        // until inject runs again.
        target.mPagerScrollView = null;
    }
}
