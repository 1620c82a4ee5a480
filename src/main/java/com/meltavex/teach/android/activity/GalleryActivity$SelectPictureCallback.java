/*
 * Reports the new number of selected photos after a grid tap.
 */
package com.meltavex.teach.android.activity;

public interface GalleryActivity$SelectPictureCallback {
    void onCountChanged(int count);
}
