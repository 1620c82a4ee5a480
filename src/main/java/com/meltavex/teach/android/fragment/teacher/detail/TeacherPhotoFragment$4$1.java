/*
 * Runs on the UI thread to apply a freshly parsed photo list. It fills both adapters, writes the
 * count label from the list size, and only then calls updateEmptyState, because that method reads
 * the grid adapter's count.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import java.util.ArrayList;

class TeacherPhotoFragment$4$1 implements Runnable {
    final ArrayList photos;
    final TeacherPhotoFragment$4 response;

    TeacherPhotoFragment$4$1(final TeacherPhotoFragment$4 response, final ArrayList photos) {
        this.response = response;
        this.photos = photos;
    }

    @Override
    public void run() {
        this.response.fragment.imageAdapter.setPhotos(this.photos);
        this.response.fragment.slideAdapter.setPhotos(this.photos);
        this.response.fragment.mTeacherImageTotalTv.setText("\u5171" + this.photos.size() + "\u5f20");
        this.response.fragment.updateEmptyState();
    }
}
