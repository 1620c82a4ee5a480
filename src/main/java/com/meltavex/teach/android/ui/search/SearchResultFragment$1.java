/*
 * Html image getter: parses each img source as a drawable resource id and returns that drawable
 * sized to 1.5 times a dimension resource in height.
 */
package com.meltavex.teach.android.ui.search;

import android.graphics.drawable.Drawable;
import android.text.Html;

class SearchResultFragment$1 implements Html.ImageGetter {
    final SearchResultFragment fragment;

    SearchResultFragment$1(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = Integer.parseInt(source);
        int height = (int) (1.5 * fragment.getResources()
                .getDimension(2131296295));
        Drawable d = fragment.getResources().getDrawable(id);
        // Width keeps the aspect ratio: a 40×20 intrinsic drawable at height 30 gives width 60,
        // and a result of 0 falls back to the intrinsic width.
        int drawableW = (int) ((double) d.getIntrinsicWidth()
                / (double) d.getIntrinsicHeight() * height);

        d.setBounds(0, 0,
                drawableW == 0 ? d.getIntrinsicWidth() : drawableW,
                height);
        return d;
    }
}
