/*
 * Holds the image view and its container layout for one grid cell. ButterKnife fills both fields
 * from the cell's view at construction, and getView then reuses the holder through the view's tag.
 */
package com.meltavex.teach.android.ui.gallery;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;

class MyPhotoImageAdapter$ViewHolder {

    @InjectView(R.id.upload_photo_image_item_aiv)
    AutoAttachRecyclingImageView mUploadPhotoImageItemAiv;

    @InjectView(R.id.upload_photo_image_item_ll)
    LinearLayout mUploadPhotoImageItemLl;

    MyPhotoImageAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
