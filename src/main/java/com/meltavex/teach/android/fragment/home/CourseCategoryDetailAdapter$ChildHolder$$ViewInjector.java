/*
 * Attaches and detaches a category row's inner grid: inject finds the grid by id in the row layout
 * and stores it on the holder, and reset drops it.
 */
package com.meltavex.teach.android.fragment.home;

import butterknife.ButterKnife;

import com.meltavex.teach.android.view.InnerGridView;

public class CourseCategoryDetailAdapter$ChildHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CourseCategoryDetailAdapter$ChildHolder target, Object source) {
        target.gridView = (InnerGridView) finder.findRequiredView(source, 2131231568, "field 'gridView'");
    }

    public static void reset(CourseCategoryDetailAdapter$ChildHolder target) {
        target.gridView = null;
    }
}
