/*
 * Keeps a category row's course grid, so a recycled row reuses both the grid and the grid adapter
 * already set on it.
 */
package com.meltavex.teach.android.fragment.home;

import butterknife.InjectView;

import com.meltavex.teach.android.view.InnerGridView;

class CourseCategoryDetailAdapter$ChildHolder {
    final CourseCategoryDetailAdapter parent;
    @InjectView(2131231568)
    public InnerGridView gridView;

    CourseCategoryDetailAdapter$ChildHolder(CourseCategoryDetailAdapter adapter) {
        this.parent = adapter;
    }
}
