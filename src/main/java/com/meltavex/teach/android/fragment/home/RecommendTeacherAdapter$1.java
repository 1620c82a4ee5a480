/*
 * Posted by the adapter 700 ms after a row's entrance animation is set; when run, it calls
 * animate() on the stored row view.
 */
package com.meltavex.teach.android.fragment.home;

import android.view.View;

class RecommendTeacherAdapter$1 implements Runnable {
    final RecommendTeacherAdapter adapter;

    final View view;

    RecommendTeacherAdapter$1(RecommendTeacherAdapter baseAdapter, View view) {
        this.adapter = baseAdapter;
        this.view = view;
    }

    @Override
    public void run() {
        view.animate();
    }
}
