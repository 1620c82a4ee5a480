/*
 * Binds the result fragment's views from an inflated layout. inject looks up each required view by
 * resource id and casts it into the matching field, and findRequiredView fails, naming the field,
 * if an id is absent. inject also attaches the order button's click listener. reset nulls the
 * fields so the fragment keeps no stale views.
 */
package com.meltavex.teach.android.ui.buyandpay.order;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.titlebar.TitleBar;

public class BuyCoursePackageResultFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final BuyCoursePackageResultFragment target, Object source) {
        target.mBuyCourseResultTitle = ((TitleBar) finder.findRequiredView(source, 2131230896, "field \'mBuyCourseResultTitle\'"));
        target.mBuyCourseResult = ((TextView) finder.findRequiredView(source, 2131230898, "field \'mBuyCourseResult\'"));
        target.mBuyCourseName = ((TextView) finder.findRequiredView(source, 2131230910, "field \'mBuyCourseName\'"));
        target.mBuyCoursePackageContent = ((TextView) finder.findRequiredView(source, 2131230911, "field \'mBuyCoursePackageContent\'"));
        target.buyCourseTimeLong = ((TextView) finder.findRequiredView(source, 2131230912, "field \'buyCourseTimeLong\'"));
        // The order button is not stored in a field; only its listener, which holds the fragment,
        // links the two.
        finder.findRequiredView(source, 2131230909, "method \'orderCourse\'").setOnClickListener(new BuyCoursePackageResultFragment$$ViewInjector$1(target));
    }

    /**
     * The click listener stays on the button; only the five field references are cleared.
     */
    public static void reset(BuyCoursePackageResultFragment target) {
        target.mBuyCourseResultTitle = null;
        target.mBuyCourseResult = null;
        target.mBuyCourseName = null;
        target.mBuyCoursePackageContent = null;
        target.buyCourseTimeLong = null;
    }
}
