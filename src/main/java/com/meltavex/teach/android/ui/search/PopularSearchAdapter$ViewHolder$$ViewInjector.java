/*
 * Binds and clears the single popularSearchTv field of a PopularSearchAdapter row holder; inject
 * fails if the source lacks that view.
 */
package com.meltavex.teach.android.ui.search;

import android.widget.TextView;

import butterknife.ButterKnife;

public class PopularSearchAdapter$ViewHolder$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, PopularSearchAdapter.ViewHolder target, Object source) {
        target.popularSearchTv = (TextView)finder.findRequiredView(source, 2131231610, "field \'popularSearchTv\'");
    }

    public static void reset(PopularSearchAdapter.ViewHolder target) {
        target.popularSearchTv = null;
    }
}
