/*
 * Binds and releases the name TextView of a grid cell holder: inject looks the view up by id in
 * the cell layout and stores it, and reset clears the reference.
 */
package com.meltavex.teach.android.fragment.home;

import android.widget.TextView;

import butterknife.ButterKnife;

public class CourseCategoryDetailAdapter$ChildGridAdapter$InnerChildHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CourseCategoryDetailAdapter$ChildGridAdapter$InnerChildHolder target, Object source) {
        target.name = (TextView) finder.findRequiredView(source, 2131230885, "field 'name'");
    }

    public static void reset(CourseCategoryDetailAdapter$ChildGridAdapter$InnerChildHolder target) {
        target.name = null;
    }
}
