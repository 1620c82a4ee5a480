/*
 * Image-loading listener for grid thumbnails. It clears the image view's current drawable before
 * the base listener handles a finished or failed load, so the previous drawable is dropped first.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class TeacherPhotoImageAdapter$1 extends BaseImageLoadingListener {
    final TeacherPhotoImageAdapter adapter;

    TeacherPhotoImageAdapter$1(TeacherPhotoImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String str, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean z) {
        // Clearing comes first; the base handling then runs with the newly loaded drawable.
        recyclingImageView.setImageDrawable(null);
        super.onLoadingComplete(str, recyclingImageView, loadOptions, drawable, z);
    }

    @Override
    public void onLoadingFailed(String str, RecyclingImageView recyclingImageView, LoadOptions loadOptions, FailReason failReason) {
        // The same clearing happens on failure, before the base class handles the fail reason.
        recyclingImageView.setImageDrawable(null);
        super.onLoadingFailed(str, recyclingImageView, loadOptions, failReason);
    }
}
