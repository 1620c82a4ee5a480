/*
 * Binds the three views of a group header, its container layout, title and expand arrow, into a
 * GroupHolder by id; reset nulls all three so the holder stops referencing the header's views.
 */
package com.meltavex.teach.android.fragment.home;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class CourseCategoryDetailAdapter$GroupHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CourseCategoryDetailAdapter$GroupHolder target, Object source) {
        target.layout = (RelativeLayout) finder.findRequiredView(source, 2131231570, "field 'layout'");
        target.name = (TextView) finder.findRequiredView(source, 2131231572, "field 'name'");
        target.arrow = (ImageView) finder.findRequiredView(source, 2131231571, "field 'arrow'");
    }

    public static void reset(CourseCategoryDetailAdapter$GroupHolder target) {
        target.layout = null;
        target.name = null;
        target.arrow = null;
    }
}
