/*
 * Stand-in for the maker's base library (com.meltavex.mobile.android.img.recycling.LoadOptions):
 * the options of one image load. Placeholders are drawable resource ids (0 = none); the callers
 * set them under many field names, grouped below by what the loader does with them.
 */
package com.meltavex.mobile.android.img.recycling;

import com.meltavex.mobile.android.utils.AppInfo;

public class LoadOptions {

    // shown while the image loads
    public int stubImage;
    public int stubImageRes;
    public int imageOnLoading;
    public int loadingImage;
    public int loadingImageRes;
    public int loadingResId;
    public int loadingDrawableId;
    public int vP;

    // shown when the image cannot be loaded
    public int imageOnFail;
    public int failImage;
    public int failImageRes;
    public int failedResId;
    public int errorImage;
    public int errorImageRes;
    public int vQ;

    // shown for either when the one above is not set
    public int defaultImageRes;
    public int defaultPictureResource;

    // the uri is a local file path (with or without "file://")
    public boolean localImage;
    public boolean fromLocal;

    // the uri is a drawable resource id (with or without "drawable://")
    public boolean fromResource;

    // scale the decoded bitmap down to fit the requested size exactly, not only by powers of two
    public boolean allowResize;

    int requestWidth;
    int requestHeight;
    boolean photoMode;
    boolean needWebp;

    public LoadOptions() {
    }

    public static LoadOptions newInstance() {
        return new LoadOptions();
    }

    public static LoadOptions defaultOptions() {
        return new LoadOptions();
    }

    public static LoadOptions createDefault() {
        return new LoadOptions();
    }

    /**
     * The size to decode at: the image is sampled down to about this size. Without it the
     * screen size is used.
     */
    public void setSize(int width, int height) {
        requestWidth = width;
        requestHeight = height;
    }

    public void setImageSize(int width, int height) {
        setSize(width, height);
    }

    public void setRequestSize(int width, int height) {
        setSize(width, height);
    }

    /**
     * Photo mode (full-screen viewer): the large bitmap is not kept in the memory cache, so it
     * does not push the list thumbnails out.
     */
    public void setPhotoMode(boolean photoMode) {
        this.photoMode = photoMode;
    }

    /**
     * Options for the full-screen photo viewer: decode at screen size.
     */
    public void initPhotoOptions() {
        setSize(AppInfo.screenWidth, AppInfo.screenHeight);
    }

    /**
     * Kept for the callers; the platform decoder reads WebP like any other format, so the loader
     * needs nothing different for it.
     */
    public void setNeedWebp(boolean needWebp) {
        this.needWebp = needWebp;
    }

    int loadingRes() {
        int res = first(stubImage, stubImageRes, imageOnLoading, loadingImage, loadingImageRes,
                loadingResId, loadingDrawableId, vP);
        return res != 0 ? res : first(defaultImageRes, defaultPictureResource);
    }

    int failRes() {
        int res = first(imageOnFail, failImage, failImageRes, failedResId, errorImage, errorImageRes, vQ);
        return res != 0 ? res : first(defaultImageRes, defaultPictureResource);
    }

    boolean isLocal() {
        return localImage || fromLocal;
    }

    private static int first(int... values) {
        for (int value : values) {
            if (value != 0) {
                return value;
            }
        }
        return 0;
    }
}
