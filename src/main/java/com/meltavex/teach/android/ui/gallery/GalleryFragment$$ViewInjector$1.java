/*
 * Debounced click listener that forwards each accepted tap to clickLeftIv on the held
 * GalleryFragment; the injector attaches it to mTitleLeftIv.
 */
package com.meltavex.teach.android.ui.gallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GalleryFragment$$ViewInjector$1 extends DebouncingOnClickListener {
    final GalleryFragment target;

    GalleryFragment$$ViewInjector$1(GalleryFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.clickLeftIv();
    }
}
