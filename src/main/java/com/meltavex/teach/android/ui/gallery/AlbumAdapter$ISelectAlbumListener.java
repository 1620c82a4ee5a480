/*
 * Row-tap callback from AlbumAdapter; album is null for the all-images row.
 */
package com.meltavex.teach.android.ui.gallery;

public interface AlbumAdapter$ISelectAlbumListener {
    void onAlbumSelected(AlbumItem album, int position);
}
