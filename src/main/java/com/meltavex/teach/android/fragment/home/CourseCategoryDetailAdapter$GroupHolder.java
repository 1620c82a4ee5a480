/*
 * Caches a group header's container, title and arrow views; the outer adapter stores it as the
 * header view's tag and updates the arrow and title on each bind.
 */
package com.meltavex.teach.android.fragment.home;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

class CourseCategoryDetailAdapter$GroupHolder {
    @InjectView(2131231571)
    public ImageView arrow;
    @InjectView(2131231570)
    public RelativeLayout layout;
    final CourseCategoryDetailAdapter parent;
    @InjectView(2131231572)
    public TextView name;

    CourseCategoryDetailAdapter$GroupHolder(CourseCategoryDetailAdapter adapter) {
        this.parent = adapter;
    }
}
