/*
 * Binds and unbinds the five views of a PayWayAdapter.ViewHolder: inject looks up each required
 * view in source by id and casts it into the matching holder field, and reset clears those same
 * fields.
 */
package com.meltavex.teach.android.fragment.personal.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;

// ButterKnife finds this class by its name to bind the holder's views.
public class PayWayAdapter$ViewHolder$$ViewInjector {
    public static void inject(Finder finder, final PayWayAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131231623, "field 'mPayWayIcon'");
        target.mPayWayIcon = (RoundedImageView) view;
        view = finder.findRequiredView(source, 2131231624, "field 'mPayWayName'");
        target.mPayWayName = (TextView) view;
        view = finder.findRequiredView(source, 2131231625, "field 'mPayWayDesc'");
        target.mPayWayDesc = (TextView) view;
        view = finder.findRequiredView(source, 2131231626, "field 'mCoursePackageChecked'");
        target.mCoursePackageChecked = (CheckBox) view;
        view = finder.findRequiredView(source, 2131231622, "field 'mPayWayItemLayout'");
        target.mPayWayItemLayout = (RelativeLayout) view;
    }

    /**
     * Nulls every bound field so the holder stops referencing the row's views.
     */
    public static void reset(PayWayAdapter.ViewHolder target) {
        target.mPayWayIcon = null;
        target.mPayWayName = null;
        target.mPayWayDesc = null;
        target.mCoursePackageChecked = null;
        target.mPayWayItemLayout = null;
    }
}
