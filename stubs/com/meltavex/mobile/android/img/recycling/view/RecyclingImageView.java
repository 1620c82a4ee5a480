/*
 * Stand-in for the maker's base library (com.meltavex.mobile.android.img.recycling.view.RecyclingImageView):
 * an ImageView that loads its picture through RecyclingImageLoader. The load methods live here so
 * that every subclass has them; loadUrl, setImageUrl, setImageUri and a are the other names
 * callers give to loadImage.
 */
package com.meltavex.mobile.android.img.recycling.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingImageLoader;

public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads uri (http(s), file://, content://, drawable://, or an absolute path) into this view;
     * listener may be null.
     */
    public void loadImage(String uri, LoadOptions options, BaseImageLoadingListener listener) {
        RecyclingImageLoader.load(this, new String[] {uri}, options, listener);
    }

    /**
     * Tries the uris in turn until one loads.
     */
    public void loadImage(String[] uris, LoadOptions options, BaseImageLoadingListener listener) {
        RecyclingImageLoader.load(this, uris, options, listener);
    }

    public void loadImage(String uri) {
        loadImage(uri, null, null);
    }

    public void loadUrl(String url) {
        loadImage(url, null, null);
    }

    public void setImageUrl(String url) {
        loadImage(url, null, null);
    }

    public void setImageUri(String uri) {
        loadImage(uri, null, null);
    }

    public void a(String uri, LoadOptions options, BaseImageLoadingListener listener) {
        loadImage(uri, options, listener);
    }
}
