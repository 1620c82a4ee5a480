/*
 * Keeps a row's address text view and divider view, which ButterKnife fills from the row when the
 * holder is built.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.view.View;
import android.widget.TextView;

import com.meltavex.teach.android.R;

import butterknife.ButterKnife;
import butterknife.InjectView;

class LocationAdapterViewHolder {
    @InjectView(R.id.i_location_tv)
    TextView locationTv;
    @InjectView(R.id.divider)
    View dividerV;

    LocationAdapterViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
