package com.meltavex.teach.android.ui.orders;

import android.view.View;

class MyTrialCourseFragment$5 implements Runnable {
    final MyTrialCourseFragment fragment;

    MyTrialCourseFragment$5(MyTrialCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // This is posted after updateList's runnable, so the count already includes the new rows.
        if ((this.fragment.adapter != null) && (this.fragment.adapter.getCount() > 0)) {
            this.fragment.emptyLayout.setVisibility(View.GONE);
        } else {
            this.fragment.emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
