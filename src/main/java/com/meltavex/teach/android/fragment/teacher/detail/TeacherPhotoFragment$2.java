/*
 * Opens PhotoActivity when a slide-gallery image is tapped. It passes the slide adapter's photo
 * list and the tapped position; both adapters are filled from the same loaded list.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.teach.android.activity.PhotoActivity;

class TeacherPhotoFragment$2 implements AdapterView.OnItemClickListener {
    final TeacherPhotoFragment fragment;

    TeacherPhotoFragment$2(TeacherPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
        PhotoActivity.start(this.fragment, this.fragment.slideAdapter.photos, position);
    }
}
