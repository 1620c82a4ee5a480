/*
 * Stand-in for the maker's base library (com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView):
 * the recycling image view that layouts and adapters use directly; it loads like
 * RecyclingImageView.
 */
package com.meltavex.mobile.android.img.recycling.view;

import android.content.Context;
import android.util.AttributeSet;

public class AutoAttachRecyclingImageView extends RecyclingImageView {

    public AutoAttachRecyclingImageView(Context context) {
        super(context);
    }

    public AutoAttachRecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoAttachRecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
