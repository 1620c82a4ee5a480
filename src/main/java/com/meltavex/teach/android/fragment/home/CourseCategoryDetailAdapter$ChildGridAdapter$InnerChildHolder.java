/*
 * Holds one grid cell's name view, looked up once per inflated cell and kept as that cell's tag so
 * a recycled cell skips the lookup.
 */
package com.meltavex.teach.android.fragment.home;

import android.widget.TextView;

import butterknife.InjectView;

class CourseCategoryDetailAdapter$ChildGridAdapter$InnerChildHolder {
    final CourseCategoryDetailAdapter$ChildGridAdapter parent;
    @InjectView(2131230885)
    public TextView name;

    CourseCategoryDetailAdapter$ChildGridAdapter$InnerChildHolder(CourseCategoryDetailAdapter$ChildGridAdapter adapter) {
        this.parent = adapter;
    }
}
