/*
 * Shows the empty-state view inside the list header when the adapter is missing or has no items,
 * and hides it otherwise.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

class MyFavoriteCourseFragment$5 implements Runnable {
    final MyFavoriteCourseFragment outer;

    MyFavoriteCourseFragment$5(MyFavoriteCourseFragment fragment) {
        outer = fragment;
    }

    @Override
    public void run() {
        if (outer.adapter != null && outer.adapter.getCount() > 0) {
            outer.emptyView.setVisibility(View.GONE);
        } else {
            outer.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
