/*
 * Binds the views of AppointmentDetailFragment's layout to that fragment's fields and wires its
 * show-more click, then clears those fields again on request. inject looks up each view by
 * resource id through the ButterKnife Finder from the given source and casts it to the field's
 * type. reset sets the same fields back to null so the fragment no longer holds them. inject has
 * to run before the fragment reads any of these fields.
 */
package com.meltavex.teach.android.ui.courses;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.R;
import com.meltavex.teach.android.view.pulltorefresh.PullToRefreshScrollView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class AppointmentDetailFragment$$ViewInjector
{
    /**
     * findRequiredView fails when source has no view with the id. The quoted text names the field,
     * and the method where there is one, in that failure, so a layout that lacks any of these ids
     * stops injection at that lookup.
     */
    public static void inject(final ButterKnife.Finder finder, final AppointmentDetailFragment target, Object source)
    {
        target.mCourseDetailTb = (TitleBar)finder.findRequiredView(source, R.id.tb_course_detail, "field 'mCourseDetailTb'");
        target.mTeacherHead = (RoundedImageView)finder
                .findRequiredView(source, R.id.tv_teacher_head, "field 'mTeacherHead'");
        target.mTeacherName = (TextView)finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTeacherName'");
        target.mCourseSubject = (TextView)finder
                .findRequiredView(source, R.id.tv_course_subject, "field 'mCourseSubject'");
        target.mAppointTime = (TextView)finder
                .findRequiredView(source, R.id.tv_appoint_time, "field 'mAppointTime'");
        target.mAppointHour = (TextView)finder
                .findRequiredView(source, R.id.tv_appoint_hour, "field 'mAppointHour'");
        // One lookup serves both the field and the click binding, so the cast and the listener
        // attach to the same view instance.
        View view = finder.findRequiredView(source, R.id.ll_sm_more, "field 'mShowMoreLayout' and method 'clickShowMore'");
        target.mShowMoreLayout = (LinearLayout)view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after a
        // click, so a burst of taps reaches clickShowMore once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickShowMore();
            }
        });
        target.mCourseStyle = (TextView)finder.findRequiredView(source, R.id.tv_course_style, "field 'mCourseStyle'");
        target.mStudyAddress = (TextView)finder
                .findRequiredView(source, R.id.tv_study_address, "field 'mStudyAddress'");
        target.mRemark = (TextView)finder.findRequiredView(source, R.id.tv_remark, "field 'mRemark'");
        target.mMoreDetailLayout = (LinearLayout)finder
                .findRequiredView(source, R.id.ll_more_detail, "field 'mMoreDetailLayout'");
        target.mPayMoneyText = (TextView)finder
                .findRequiredView(source, R.id.tv_course_pay_money, "field 'mPayMoneyText'");
        target.mPayMoney = (FrameLayout)finder.findRequiredView(source, R.id.pay_money, "field 'mPayMoney'");

        // 状态和操作
        target.mCourseStatus = (TextView)finder
                        .findRequiredView(source, R.id.tv_course_detail_status, "field 'mCourseStatus'");
        target.mShowPayMoneyText = (TextView)finder
                .findRequiredView(source, R.id.tv_course_detail_money, "field 'mShowPayMoneyText'");
        target.mUpButton = (TextView)finder
                .findRequiredView(source, R.id.tv_course_detail_btup, "field 'mUpButton'");
        target.mDownButton = (TextView)finder
                .findRequiredView(source, R.id.tv_course_detail_btdown, "field 'mDownButton'");
        target.mCommentButton = (TextView)finder
                .findRequiredView(source, R.id.tv_course_detail_comment, "field 'mCommentButton'");

        target.mScollList = (PullToRefreshScrollView)finder
                .findRequiredView(source, R.id.scroll_view, "field 'mScollList'");
    }

    /**
     * Nulls every field inject assigned. The click listener placed on the show-more view stays on
     * that view.
     */
    public static void reset(AppointmentDetailFragment target)
    {
        target.mCourseDetailTb = null;
        target.mTeacherHead = null;
        target.mTeacherName = null;
        target.mCourseSubject = null;
        target.mAppointTime = null;
        target.mAppointHour = null;
        target.mShowMoreLayout = null;
        target.mCourseStyle = null;
        target.mStudyAddress = null;
        target.mRemark = null;
        target.mMoreDetailLayout = null;
        target.mPayMoneyText = null;
        target.mPayMoney = null;
        target.mCourseStatus = null;
        target.mShowPayMoneyText = null;
        target.mUpButton = null;
        target.mDownButton = null;
        target.mCommentButton = null;

        target.mScollList = null;
    }
}
