/*
 * Holds the bound views of one category row, kept as the row view's tag so recycled rows skip the
 * lookups.
 */
package com.meltavex.teach.android.fragment.home;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.meltavex.teach.android.R;

class CourseCategoryAdapter$ViewHolder {

    final CourseCategoryAdapter adapter;

    @InjectView(R.id.item_layout)
    public LinearLayout itemLayout;

    @InjectView(R.id.item_name)
    public TextView itemName;

    CourseCategoryAdapter$ViewHolder(CourseCategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
