/*
 * Holds one album row's title and count views for reuse.
 */
package com.meltavex.teach.android.ui.gallery;

import android.widget.TextView;

class AlbumAdapter$AlbumHolder {
    TextView titleView;
    TextView countView;
}
