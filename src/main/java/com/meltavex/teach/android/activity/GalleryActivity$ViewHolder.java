/*
 * Caches a grid cell's four views; the adapter stamps their ids with positions for the click
 * listener.
 */
package com.meltavex.teach.android.activity;

import android.widget.ImageView;
import android.widget.TextView;

class GalleryActivity$ViewHolder {

    ImageView badgeView;
    ImageView checkMark;
    ImageView thumbnailView;
    TextView indexText;
    final GalleryActivity activity;

    GalleryActivity$ViewHolder(GalleryActivity activity) {
        super();
        this.activity = activity;
    }
}
