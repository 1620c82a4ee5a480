/*
 * Opens PhotoActivity when a grid thumbnail is tapped. It passes the grid adapter's current photo
 * list and the tapped position, so the viewer starts at that photo.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.teach.android.activity.PhotoActivity;

class TeacherPhotoFragment$1 implements AdapterView.OnItemClickListener {
    final TeacherPhotoFragment fragment;

    TeacherPhotoFragment$1(TeacherPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        PhotoActivity.start(this.fragment, this.fragment.imageAdapter.photos, position);
    }
}
