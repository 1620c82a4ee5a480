/*
 * Binds views from the order-confirmation layout into ConfirmCourseOrderFragment's fields by
 * resource ID and wires the commit button to the fragment's done method. Each view is looked up in
 * source through ButterKnife's Finder. inject must run after the layout is inflated and before the
 * fragment reads any of these fields. reset clears the nine view fields so the fragment stops
 * holding the views, but it leaves the click listener on the commit view in place.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;

public class ConfirmCourseOrderFragment$$ViewInjector {
    public static void inject(Finder finder, final ConfirmCourseOrderFragment fragment, Object source) {
        View view;
        // findRequiredView fails with an error if the ID is not in source, and the quoted text
        // names the target field in that error, so a missing view is reported rather than left
        // null.
        view = finder.findRequiredView(source, R.id.teacher_head_iv, "field 'mTeacherImg'");
        fragment.mTeacherImg = (RoundedImageView) view;
        view = finder.findRequiredView(source, R.id.teacher_name, "field 'mTeacherName'");
        fragment.mTeacherName = (TextView) view;
        view = finder.findRequiredView(source, R.id.course_name, "field 'mCourseName'");
        fragment.mCourseName = (TextView) view;
        view = finder.findRequiredView(source, R.id.course_package_content, "field 'mBuyCoursePackageContent'");
        fragment.mBuyCoursePackageContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.tutor_way, "field 'mTutorWay'");
        fragment.mTutorWay = (TextView) view;
        view = finder.findRequiredView(source, R.id.course_package_time, "field 'mBuyCoursePackageTime'");
        fragment.mBuyCoursePackageTime = (TextView) view;
        view = finder.findRequiredView(source, R.id.course_confirm_total, "field 'mBuyCoursePackageTotal'");
        fragment.mBuyCoursePackageTotal = (TextView) view;
        view = finder.findRequiredView(source, R.id.confirm_order_title, "field 'mConfirmOrderTitle'");
        fragment.mConfirmOrderTitle = (TitleBar) view;
        view = finder.findRequiredView(source, R.id.course_price, "field 'mCoursePrice'");
        fragment.mCoursePrice = (TextView) view;
        // The commit view is not kept in a field; only its click is bound, so reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.confirm_order_commit, "method 'done'");
        // The debouncing listener ignores a second tap that arrives before the first is handled,
        // so a quick double tap does not call done twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                fragment.done();
            }
        });
    }

    /**
     * Clears exactly the fields that inject assigns, so the fragment can be bound again to a fresh
     * view later.
     */
    public static void reset(ConfirmCourseOrderFragment fragment) {
        fragment.mTeacherImg = null;
        fragment.mTeacherName = null;
        fragment.mCourseName = null;
        fragment.mBuyCoursePackageContent = null;
        fragment.mTutorWay = null;
        fragment.mBuyCoursePackageTime = null;
        fragment.mBuyCoursePackageTotal = null;
        fragment.mConfirmOrderTitle = null;
        fragment.mCoursePrice = null;
    }
}
