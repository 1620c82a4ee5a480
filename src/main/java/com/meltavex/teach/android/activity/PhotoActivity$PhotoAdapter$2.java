/*
 * Tap listener attached to each pager photo. It reaches the activity through the adapter and flips
 * the title layout between shown and gone.
 */
package com.meltavex.teach.android.activity;

import android.view.View;

import com.meltavex.teach.android.view.photo.PhotoViewAttacher;

class PhotoActivity$PhotoAdapter$2 implements PhotoViewAttacher.OnPhotoTapListener {
    final PhotoActivity$PhotoAdapter adapter;

    PhotoActivity$PhotoAdapter$2(PhotoActivity$PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    // A single tap toggles the title bar
    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Any state other than VISIBLE, including INVISIBLE, leads to showing it.
        if (this.adapter.activity.mLayoutPhotoTitle.getVisibility() == View.VISIBLE) {
            this.adapter.activity.mLayoutPhotoTitle.setVisibility(View.GONE);
        } else {
            this.adapter.activity.mLayoutPhotoTitle.setVisibility(View.VISIBLE);
        }
    }
}
