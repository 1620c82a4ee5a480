/*
 * Runnable that finishRefresh posts; it ends both the refresh and load-more indicators, skipping
 * them when the list field has been cleared.
 */
package com.meltavex.teach.android.ui.orders;

class MyTrialCourseFragment$7 implements Runnable {
    final MyTrialCourseFragment fragment;

    MyTrialCourseFragment$7(MyTrialCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (this.fragment.mFragmentListview != null) {
            this.fragment.mFragmentListview.refreshComplete();
            this.fragment.mFragmentListview.loadMoreComplete();
        }
    }
}
