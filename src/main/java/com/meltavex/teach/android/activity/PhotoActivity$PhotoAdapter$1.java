/*
 * Image-loading listener for one pager page. It shows that page's progress view while the photo
 * loads and hides it again when loading ends, whether the load failed or completed. Each callback
 * first hands the event to the base listener, then changes only the progress view's visibility.
 */
package com.meltavex.teach.android.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class PhotoActivity$PhotoAdapter$1 extends BaseImageLoadingListener {
    final PhotoActivity$PhotoAdapter adapter;
    final View progress;

    PhotoActivity$PhotoAdapter$1(PhotoActivity$PhotoAdapter adapter,
                                 View progress) {
        super();
        this.adapter = adapter;
        this.progress = progress;
    }

    @Override
    public void onLoadingStarted(String imageUrl, RecyclingImageView view,
                  LoadOptions options) {
        super.onLoadingStarted(imageUrl, view, options);
        // The adapter creates the progress view hidden, so this call is what makes it appear.
        this.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUrl, RecyclingImageView view,
                  LoadOptions options,
                  FailReason failReason) {
        super.onLoadingFailed(imageUrl, view, options, failReason);
        // It is hidden on failure as well as on success, so a failed load never leaves the
        // progress view showing.
        this.progress.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUrl, RecyclingImageView view,
                  LoadOptions options, Drawable drawable,
                  boolean isMemoryCache) {
        super.onLoadingComplete(imageUrl, view, options, drawable,
                isMemoryCache);
        this.progress.setVisibility(View.GONE);
    }
}
