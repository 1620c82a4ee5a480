/*
 * Caches the three child views of an area row, bound by ButterKnife from the view given to the
 * constructor, so AreaListAdapter looks them up only once per inflated row.
 */
package com.meltavex.teach.android.fragment.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;

class AreaListViewHolder {

    @InjectView(R.id.area_item_text)
    TextView mItemTv;

    @InjectView(R.id.area_item_tip)
    ImageView mTip;

    @InjectView(R.id.area_third_district)
    TextView mThirdDistrict;

    AreaListViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
