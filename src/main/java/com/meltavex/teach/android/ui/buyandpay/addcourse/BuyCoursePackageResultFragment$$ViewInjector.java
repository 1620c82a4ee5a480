/*
 * Binds the result fragment's views and its order button. inject fills each view field of the
 * target by looking the view up in source by resource id, casting it to the field's type. The
 * string passed with each lookup names the field or method being bound, so a failed lookup can
 * identify it. inject also sets one click listener that calls the target's orderCourse. reset
 * clears the same view fields once the view is gone.
 */
package com.meltavex.teach.android.ui.buyandpay.addcourse;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.teach.android.view.titlebar.TitleBar;

public class BuyCoursePackageResultFragment$$ViewInjector {
    /**
     * Every lookup is required, so the layout must contain all thirteen ids plus the button's, and
     * each view must match its cast. The order of assignments does not matter because no
     * assignment reads another field.
     */
    public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.ui.buyandpay.addcourse.BuyCoursePackageResultFragment target, Object source) {
        target.mBuyCourseResultTitle = (TitleBar) finder.findRequiredView(source, 2131230896, "field 'mBuyCourseResultTitle'");
        target.mTeacherImg = (RoundedImageView) finder.findRequiredView(source, 2131230897, "field 'mTeacherImg'");
        target.mBuyCourseResult = (TextView) finder.findRequiredView(source, 2131230898, "field 'mBuyCourseResult'");
        target.mBuyCourseNameTv = (TextView) finder.findRequiredView(source, 2131230899, "field 'mBuyCourseNameTv'");
        target.mBuyTeacherNameTv = (TextView) finder.findRequiredView(source, 2131230901, "field 'mBuyTeacherNameTv'");
        target.mBuyCourseTimeLengthTv = (TextView) finder.findRequiredView(source, 2131230903, "field 'mBuyCourseTimeLengthTv'");
        target.mBuyTeachWayTv = (TextView) finder.findRequiredView(source, 2131230904, "field 'mBuyTeachWayTv'");
        target.mClassOpenTimeTv = (TextView) finder.findRequiredView(source, 2131230906, "field 'mClassOpenTimeTv'");
        target.mClassOpenTimeLl = (LinearLayout) finder.findRequiredView(source, 2131230905, "field 'mClassOpenTimeLl'");
        target.mTeachLocationTv = (TextView) finder.findRequiredView(source, 2131230908, "field 'mTeachLocationTv'");
        target.mBuyTeacherNameTitleTv = (TextView) finder.findRequiredView(source, 2131230900, "field 'mBuyTeacherNameTitleTv'");
        target.mTeachLocationLl = (LinearLayout) finder.findRequiredView(source, 2131230907, "field 'mTeachLocationLl'");
        target.timeLongLayout = (LinearLayout) finder.findRequiredView(source, 2131230902, "field 'timeLongLayout'");
        View view;
        // The button view goes only into a local and gets no field, so reset has nothing to clear
        // for it.
        view = finder.findRequiredView(source, 2131230909, "method 'orderCourse'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View arg0) {
                // The listener captures the final target, so it keeps a reference to the fragment
                // for as long as the view holds the listener.
                target.orderCourse();
            }
        });
    }

    /**
     * Nulls exactly the fields that inject assigned, so the fragment stops holding views from a
     * destroyed layout. The click listener set in inject stays on the button view.
     */
    public static void reset(com.meltavex.teach.android.ui.buyandpay.addcourse.BuyCoursePackageResultFragment target) {
        target.mBuyCourseResultTitle = null;
        target.mTeacherImg = null;
        target.mBuyCourseResult = null;
        target.mBuyCourseNameTv = null;
        target.mBuyTeacherNameTv = null;
        target.mBuyCourseTimeLengthTv = null;
        target.mBuyTeachWayTv = null;
        target.mClassOpenTimeTv = null;
        target.mClassOpenTimeLl = null;
        target.mTeachLocationTv = null;
        target.mBuyTeacherNameTitleTv = null;
        target.mTeachLocationLl = null;
        target.timeLongLayout = null;
    }
}
