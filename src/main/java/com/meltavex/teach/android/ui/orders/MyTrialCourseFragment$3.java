/*
 * Runnable that showList posts to the UI handler; it makes the list view visible.
 */
package com.meltavex.teach.android.ui.orders;

import android.view.View;

class MyTrialCourseFragment$3 implements Runnable {
    final MyTrialCourseFragment fragment;

    MyTrialCourseFragment$3(MyTrialCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.mFragmentListview.setVisibility(View.VISIBLE);
    }
}
