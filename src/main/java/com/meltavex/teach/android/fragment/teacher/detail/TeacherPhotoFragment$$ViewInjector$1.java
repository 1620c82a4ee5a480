/*
 * Click handler for the browse-mode switch image: it ignores the clicked view and calls the
 * fragment's clickSwitch, which toggles between grid and slide browsing.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class TeacherPhotoFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final TeacherPhotoFragment fragment;

    TeacherPhotoFragment$$ViewInjector$1(TeacherPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p0) {
        this.fragment.clickSwitch();
    }
}
