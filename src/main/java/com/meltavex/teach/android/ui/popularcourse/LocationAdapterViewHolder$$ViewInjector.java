/*
 * Binds and clears the two view fields of LocationAdapterViewHolder. inject looks each view up in
 * source through the Finder as a required view, and reset sets both fields back to null.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class LocationAdapterViewHolder$$ViewInjector {
    public static void inject(Finder finder, LocationAdapterViewHolder target, Object source) {
        target.locationTv = (TextView)finder.findRequiredView(source, 2131231826, "field 'locationTv'");
        target.dividerV = finder.findRequiredView(source, 2131231466, "field 'dividerV'");
    }

    public static void reset(LocationAdapterViewHolder target) {
        target.locationTv = null;
        target.dividerV = null;
    }
}
