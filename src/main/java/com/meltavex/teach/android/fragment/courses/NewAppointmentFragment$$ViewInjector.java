/*
 * Binds the fragment's view fields to views looked up by id in the given source object, and routes
 * taps on the login button to the fragment's clickLoginBtn. reset clears the same nine fields
 * again, so the fragment stops holding those views; the two methods must stay in step.
 */
package com.meltavex.teach.android.fragment.courses;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.view.OtherAppAuthLoginContainer;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListViewExtend;

public class NewAppointmentFragment$$ViewInjector {
    /**
     * Each lookup uses findRequiredView with a text naming the target field, so an id absent from
     * the source fails with that text instead of leaving a null field. The cast matches the
     * declared field type.
     */
    public static void inject(final ButterKnife.Finder finder, final NewAppointmentFragment newAppointmentFragment, Object obj) {
        newAppointmentFragment.mFragmentTb = (TitleBar) finder.findRequiredView(obj, R.id.fragment_title_bar, "field 'mFragmentTb'");
        newAppointmentFragment.mFragmentListview = (RenrenPullToRefreshListViewExtend) finder.findRequiredView(obj, R.id.fragment_listview, "field 'mFragmentListview'");
        newAppointmentFragment.mCalendarListview = (RenrenPullToRefreshListViewExtend) finder.findRequiredView(obj, R.id.course_null_listview, "field 'mCalendarListview'");
        newAppointmentFragment.mShowLoginLayout = (LinearLayout) finder.findRequiredView(obj, R.id.show_login_layout, "field 'mShowLoginLayout'");
        newAppointmentFragment.mImageShow = (RoundedImageView) finder.findRequiredView(obj, R.id.course_null_img, "field 'mImageShow'");
        newAppointmentFragment.mCourseNullUpText = (TextView) finder.findRequiredView(obj, R.id.course_null_uptext, "field 'mCourseNullUpText'");
        newAppointmentFragment.mCourseNullDownText = (TextView) finder.findRequiredView(obj, R.id.course_null_downtext, "field 'mCourseNullDownText'");
        // One view serves as both the mBtnUp field and the click target, so it is looked up once,
        // and its description names both the field and the handler.
        View view = finder.findRequiredView(obj, R.id.show_login_layout_btn, "field 'mBtnUp' and method 'clickLoginBtn'");
        newAppointmentFragment.mBtnUp = (Button) view;
        // The listener captures the fragment passed to inject, so every debounced tap calls
        // clickLoginBtn on that same instance.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                newAppointmentFragment.clickLoginBtn();
            }
        });
        newAppointmentFragment.thirdPartyAuthLoginContainer = (OtherAppAuthLoginContainer) finder.findRequiredView(obj, R.id.login_view_container, "field 'thirdPartyAuthLoginContainer'");
    }

    /**
     * Nulls exactly the nine fields that inject assigns. The click listener stays attached to the
     * button view itself; only the fragment's reference is dropped.
     */
    public static void reset(NewAppointmentFragment newAppointmentFragment) {
        newAppointmentFragment.mFragmentTb = null;
        newAppointmentFragment.mFragmentListview = null;
        newAppointmentFragment.mCalendarListview = null;
        newAppointmentFragment.mShowLoginLayout = null;
        newAppointmentFragment.mImageShow = null;
        newAppointmentFragment.mCourseNullUpText = null;
        newAppointmentFragment.mCourseNullDownText = null;
        newAppointmentFragment.mBtnUp = null;
        newAppointmentFragment.thirdPartyAuthLoginContainer = null;
    }
}
