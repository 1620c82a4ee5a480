/*
 * Holds one grid cell's photo, select box, checked mark and number views.
 */
package com.meltavex.teach.android.ui.gallery;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageAdapter$ViewHolder {
    ImageView imageView;
    ImageView selectIcon;
    ImageView checkedIcon;
    TextView indexText;
}
