/*
 * Double-tap listener attached to each pager photo that closes PhotoActivity. The isZoomIn flag
 * and tap point are ignored, so a double tap in either direction finishes.
 */
package com.meltavex.teach.android.activity;

import com.meltavex.teach.android.view.photo.PhotoViewAttacher;

class PhotoActivity$PhotoAdapter$3 implements PhotoViewAttacher.OnDoubleTapListener {
    final PhotoActivity$PhotoAdapter adapter;

    PhotoActivity$PhotoAdapter$3(PhotoActivity$PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDoubleTap(float x, float y, boolean isZoomIn) {
        this.adapter.activity.finish();
    }
}
