/*
 * Fills the grid row holder's text field from a row view and fails when the row lacks the id.
 * reset clears that field again.
 */
package com.meltavex.teach.android.ui.profile;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;

public class DistrictGridAdapter$ViewHolder$$ViewInjector {
    public static void inject(Finder finder, DistrictGridAdapter.ViewHolder target, Object source) {
        target.mItemTv = (TextView) finder.findRequiredView(source, R.id.tv_list_item_district, "field 'mItemTv'");
    }

    public static void reset(DistrictGridAdapter.ViewHolder target) {
        target.mItemTv = null;
    }
}
