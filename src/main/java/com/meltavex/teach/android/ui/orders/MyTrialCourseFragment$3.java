package com.meltavex.teach.android.ui.orders;

class MyTrialCourseFragment$3 implements Runnable {
    final MyTrialCourseFragment fragment;

    MyTrialCourseFragment$3(MyTrialCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // 0 is View.VISIBLE.
        this.fragment.mFragmentListview.setVisibility(0);
    }
}
