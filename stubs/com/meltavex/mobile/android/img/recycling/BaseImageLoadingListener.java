/*
 * Stand-in for the maker's base library (com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener):
 * the callbacks of one image load, called on the main thread. The base methods do the showing,
 * so subclasses call super: started shows the loading placeholder, complete shows the loaded
 * drawable, failed shows the failure placeholder. A load without a listener uses this class.
 */
package com.meltavex.mobile.android.img.recycling;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

public class BaseImageLoadingListener {

    public BaseImageLoadingListener() {
    }

    public void onLoadingStarted(String imageUri, RecyclingImageView view, LoadOptions options) {
        int res = options == null ? 0 : options.loadingRes();
        if (view != null && res != 0) {
            view.setImageResource(res);
        }
    }

    /**
     * fromMemoryCache is true when the drawable came from the memory cache without a load.
     */
    public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
            Drawable drawable, boolean fromMemoryCache) {
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options,
            FailReason failReason) {
        int res = options == null ? 0 : options.failRes();
        if (view != null && res != 0) {
            view.setImageResource(res);
        }
    }
}
