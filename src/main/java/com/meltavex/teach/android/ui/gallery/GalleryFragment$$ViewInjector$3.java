/*
 * Debounced click listener that forwards each accepted tap to clickDoneTv on the held
 * GalleryFragment; the injector attaches it to mGalleryDoneTv.
 */
package com.meltavex.teach.android.ui.gallery;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class GalleryFragment$$ViewInjector$3 extends DebouncingOnClickListener {
    final GalleryFragment target;

    GalleryFragment$$ViewInjector$3(GalleryFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        this.target.clickDoneTv();
    }
}
