/*
 * Caches an album row's name and image-count views for recycling.
 */
package com.meltavex.teach.android.activity;

import android.widget.TextView;

class GalleryActivity$AlbumHolder {

    TextView nameView;
    TextView countView;

    GalleryActivity$AlbumHolder() {
    }
}
