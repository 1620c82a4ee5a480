/*
 * Holds the size, padding and scale type for an image view, and compares two settings field by
 * field.
 */
package com.meltavex.teach.android.view;

import android.widget.ImageView;

public class ImageViewSetting {
    
    public int w;
    public int h;
    public int paddingHorizontal;
    public int paddingVertical;
    public ImageView.ScaleType scaleType;
    
    @Override
    public boolean equals(Object o) {
        // Null and unrelated types fail instanceof and return false; a subclass instance with the
        // same five values counts as equal.
        if(!(o instanceof ImageViewSetting)) {
            return false;
        }
        ImageViewSetting other = (ImageViewSetting)o;
        return other.w == this.w && other.h == this.h
                && other.paddingHorizontal == this.paddingHorizontal
                && other.paddingVertical == this.paddingVertical
                && other.scaleType == this.scaleType;
    }
}
