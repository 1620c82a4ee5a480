/*
 * Tap listener for the single-image viewer. Any single tap on the photo closes the viewer,
 * wherever it lands.
 */
package com.meltavex.teach.android.activity;

import android.view.View;

import com.meltavex.teach.android.view.photo.PhotoViewAttacher;

class SingleIMGViewer$1 implements PhotoViewAttacher.OnPhotoTapListener
{
    final SingleIMGViewer viewer;

    SingleIMGViewer$1(SingleIMGViewer viewer)
    {
        this.viewer = viewer;
    }

    @Override
    public void onPhotoTap(View view, float x, float y)
    {
        this.viewer.finish();
    }
}
