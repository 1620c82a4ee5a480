/*
 * Handles the photo source chooser. Item 0 starts a camera capture and item 1 starts picking an
 * image; any other position does nothing.
 */
package com.meltavex.teach.android.fragment.login;

import android.view.View;
import android.widget.AdapterView;

import com.meltavex.teach.android.utils.ImagePickUtil;

class CompleteUserInfoFragment$5 implements AdapterView.OnItemClickListener {
    final CompleteUserInfoFragment fragment;

    CompleteUserInfoFragment$5(CompleteUserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // The capture URI is kept because onActivityResult crops from it when the camera
                // returns.
                this.fragment.cameraImageUri = ImagePickUtil.startCaptureWithDefaultPath(this.fragment);
                return;
            case 1:
                ImagePickUtil.startPickImage(this.fragment);
                return;
            default:
                return;
        }
    }
}
