/*
 * Binds a category row's layout and name views into a ViewHolder and clears them. Each lookup uses
 * findRequiredView, so a row layout missing either id fails with the field's description; reset
 * nulls both fields.
 */
package com.meltavex.teach.android.fragment.home;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class CourseCategoryAdapter$ViewHolder$$ViewInjector {
    public CourseCategoryAdapter$ViewHolder$$ViewInjector() {
    }

    public static void inject(ButterKnife.Finder finder, CourseCategoryAdapter$ViewHolder target, Object source) {
        target.itemLayout = (LinearLayout) finder.findRequiredView(source, 2131231570, "field 'itemLayout'");
        target.itemName = (TextView) finder.findRequiredView(source, 2131231572, "field 'itemName'");
    }

    public static void reset(CourseCategoryAdapter$ViewHolder target) {
        target.itemLayout = null;
        target.itemName = null;
    }
}
