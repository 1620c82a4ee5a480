/*
 * Runnable that updateList posts, so adapter changes happen on the UI thread. A refresh replaces
 * all rows and any other page is appended. Load-more is then switched off when pullMode is 0 and
 * on for any other value.
 */
package com.meltavex.teach.android.ui.orders;

import java.util.ArrayList;

class MyTrialCourseFragment$6 implements Runnable {
    final MyTrialCourseFragment fragment;
    final boolean isRefresh;
    final ArrayList courses;
    final int pullMode;

    MyTrialCourseFragment$6(MyTrialCourseFragment fragment, boolean isRefresh, ArrayList courses, int pullMode) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.courses = courses;
        this.pullMode = pullMode;
    }

    @Override
    public void run() {
        if (this.isRefresh) {
            this.fragment.adapter.replaceItems(this.courses);
        } else {
            this.fragment.adapter.addAll(this.courses);
        }
        // mFragmentListview is null after the injector's reset, so the load-more toggle is skipped
        // then while the adapter still updates.
        if (this.fragment.mFragmentListview != null) {
            if (this.pullMode == 0) {
                this.fragment.mFragmentListview.disableLoadMore();
            } else {
                this.fragment.mFragmentListview.enableLoadMore();
            }
        }
    }
}
