/*
 * Fallback listener for a local-file load in the single-image viewer. When that load fails, it
 * loads the remote imageUrl into the same view with the same options.
 */
package com.meltavex.teach.android.activity;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;

class SingleIMGViewer$2 extends BaseImageLoadingListener
{
    final SingleIMGViewer viewer;

    SingleIMGViewer$2(SingleIMGViewer viewer)
    {
        super();
        this.viewer = viewer;
    }

    @Override
    public void onLoadingFailed(String imageUrl, RecyclingImageView view, LoadOptions options, FailReason failReason)
    {
        super.onLoadingFailed(imageUrl, view, options, failReason);
        // No listener is passed, so a failure of this second load is not retried.
        this.viewer.imageView.loadImage(this.viewer.imageUrl, options, null);
    }
}
