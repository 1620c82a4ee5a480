/*
 * Looks up the file to draw for a gallery cell, decodes it once at a reduced size and shares the
 * result through one static cache for all instances. loadImage chooses the path, checks the cache,
 * decodes through decode on a miss and sets the bitmap on the view. The two flags are set from
 * outside and are checked only on entry to loadImage.
 */
package com.meltavex.teach.android.ui.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.meltavex.mobile.android.utils.AppInfo;

import java.io.File;

/**
 * Loads the thumbnails of the gallery grid: the media store's thumbnail file when there is one,
 * else the image itself scaled down to about a third of the screen width. Decoded thumbnails are
 * kept in a small cache. While the screen is paused (setExitTasksEarly(true)) nothing is loaded.
 */
public class ImageWorker {
    /**
     * LruCache without an overridden sizeOf counts entries, so this keeps at most 60 bitmaps
     * whatever their byte size; it is static and keyed by file path, so all ImageWorker instances
     * share it.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(60);
    private final Fragment fragment;
    private boolean exitTasksEarly;
    private boolean pauseWork;

    public ImageWorker(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
    }

    public void setPauseWork(boolean pauseWork) {
        this.pauseWork = pauseWork;
    }

    /**
     * The adapter passes true for unselected cells and false for selected ones; both show the
     * same thumbnail.
     */
    public void loadImage(GalleryItem item, ImageView imageView, boolean unselected) {
        // When any guard holds, the method returns without touching imageView, so the view keeps
        // whatever bitmap it had.
        if (exitTasksEarly || pauseWork || fragment.getActivity() == null) {
            return;
        }
        // getUrl is used only when it names an existing file; otherwise the thumbnail path is
        // taken, even if that one does not exist.
        String path = !TextUtils.isEmpty(item.getUrl()) && new File(item.getUrl()).exists()
                ? item.getUrl() : item.getThumbnailPath();
        if (TextUtils.isEmpty(path)) {
            imageView.setImageBitmap(null);
            return;
        }
        Bitmap bitmap = cache.get(path);
        if (bitmap == null) {
            // The target is a third of the screen width, at least 1: on a 1080-pixel screen, 360.
            // A failed decode returns null, is not cached and is tried again on the next call.
            bitmap = decode(path, Math.max(1, AppInfo.screenWidth / 3));
            if (bitmap != null) {
                cache.put(path, bitmap);
            }
        }
        imageView.setImageBitmap(bitmap);
    }

    private static Bitmap decode(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while the shorter side still reaches the target at the next step. For
        // 4000x3000 and size 360: 3000/2, /4 and /8 (375) are all at least 360, giving 8; 3000/16
        // is 187, so the loop stops and the bitmap is about 500x375. An unreadable file leaves
        // negative bounds, so the loop never runs.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
