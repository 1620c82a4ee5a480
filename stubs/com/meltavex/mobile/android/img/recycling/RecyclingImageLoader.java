/*
 * Stand-in for the maker's base library (com.meltavex.mobile.android.img.recycling.RecyclingImageLoader):
 * the image loader behind the recycling image views. It reads http(s), file:// (or a bare
 * absolute path), content:// and drawable://<resource id> uris on a small pool of background
 * threads, samples bitmaps down to the requested size (the screen size by default), keeps decoded
 * bitmaps in a small LRU memory cache, and calls the listener on the main thread. When a view
 * starts a new load, the result of its older one is dropped. A load given several uris tries them
 * in turn and fails only when all fail.
 */
package com.meltavex.mobile.android.img.recycling;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class RecyclingImageLoader {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "RecyclingImageLoader");
            thread.setDaemon(true);
            return thread;
        }
    });

    private static final LruCache<String, Bitmap> MEMORY_CACHE = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 16L * 1024 * 1024)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    };

    // The latest load of each view; touched on the main thread only.
    private static final Map<RecyclingImageView, Object> CURRENT = new WeakHashMap<RecyclingImageView, Object>();

    private RecyclingImageLoader() {
    }

    public static void clearMemoryCache() {
        MEMORY_CACHE.evictAll();
    }

    /**
     * Starts loading uris into view; called by the views' load methods on the main thread.
     */
    public static void load(final RecyclingImageView view, final String[] uris, LoadOptions options,
            BaseImageLoadingListener listener) {
        final LoadOptions opts = options != null ? options : new LoadOptions();
        final BaseImageLoadingListener callback = listener != null ? listener : new BaseImageLoadingListener();
        final String first = uris == null || uris.length == 0 ? null : uris[0];
        final Object request = new Object();
        CURRENT.put(view, request);
        callback.onLoadingStarted(first, view, opts);
        if (TextUtils.isEmpty(first)) {
            CURRENT.remove(view);
            callback.onLoadingFailed(first, view, opts, new FailReason(FailReason.FailType.UNKNOWN, null));
            return;
        }
        Bitmap cached = opts.photoMode ? null : MEMORY_CACHE.get(cacheKey(first, opts));
        if (cached != null) {
            CURRENT.remove(view);
            callback.onLoadingComplete(first, view, opts,
                    new BitmapDrawable(view.getResources(), cached), true);
            return;
        }
        Context app = view.getContext().getApplicationContext();
        final Context context = app != null ? app : view.getContext();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String uri = first;
                Drawable drawable = null;
                FailReason failure = null;
                for (String candidate : uris) {
                    uri = candidate;
                    try {
                        drawable = read(context, candidate, opts);
                        break;
                    } catch (OutOfMemoryError e) {
                        failure = new FailReason(FailReason.FailType.OUT_OF_MEMORY, e);
                    } catch (NetworkDeniedException e) {
                        failure = new FailReason(FailReason.FailType.NETWORK_DENIED, e);
                    } catch (DecodeException e) {
                        failure = new FailReason(FailReason.FailType.DECODING_ERROR, e);
                    } catch (IOException e) {
                        failure = new FailReason(FailReason.FailType.IO_ERROR, e);
                    } catch (Exception e) {
                        failure = new FailReason(FailReason.FailType.UNKNOWN, e);
                    }
                }
                final String loadedUri = uri;
                final Drawable result = drawable;
                final FailReason reason = failure;
                AppInfo.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (CURRENT.get(view) != request) {
                            return;
                        }
                        CURRENT.remove(view);
                        if (result != null) {
                            callback.onLoadingComplete(loadedUri, view, opts, result, false);
                        } else {
                            callback.onLoadingFailed(loadedUri, view, opts, reason);
                        }
                    }
                });
            }
        });
    }

    private static String cacheKey(String uri, LoadOptions opts) {
        return uri + "|" + opts.requestWidth + "x" + opts.requestHeight + (opts.allowResize ? "|r" : "");
    }

    private static Drawable read(Context context, String uri, LoadOptions opts) throws IOException {
        if (opts.fromResource) {
            uri = RecyclingUtils.Scheme.DRAWABLE.wrap(uri);
        }
        if (uri.startsWith("drawable://")) {
            int resId = Integer.parseInt(uri.substring("drawable://".length()));
            Drawable drawable = context.getResources().getDrawable(resId);
            if (drawable == null) {
                throw new DecodeException("no drawable " + resId);
            }
            return drawable;
        }
        byte[] data;
        String lower = uri.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://")) {
            if (!AppMethods.isNetworkAvailable()) {
                throw new NetworkDeniedException(uri);
            }
            data = download(uri);
        } else if (lower.startsWith("content://")) {
            data = readAll(context.getContentResolver().openInputStream(Uri.parse(uri)));
        } else if (lower.startsWith("file://")) {
            data = readAll(new FileInputStream(Uri.decode(uri.substring("file://".length()))));
        } else if (uri.startsWith("/") || opts.isLocal()) {
            data = readAll(new FileInputStream(uri));
        } else {
            throw new IOException("unsupported uri " + uri);
        }
        Bitmap bitmap = decode(data, opts);
        if (!opts.photoMode) {
            MEMORY_CACHE.put(cacheKey(uri, opts), bitmap);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(20000);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no stream");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Decodes at the largest power-of-two sample that keeps the image at least the requested
     * size (the screen size when none is set); with allowResize it is then scaled to fit.
     */
    private static Bitmap decode(byte[] data, LoadOptions opts) throws DecodeException {
        int width = opts.requestWidth > 0 ? opts.requestWidth : AppInfo.screenWidth;
        int height = opts.requestHeight > 0 ? opts.requestHeight : AppInfo.screenHeight;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new DecodeException("not an image");
        }
        int sample = 1;
        if (width > 0 && height > 0) {
            while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null) {
            throw new DecodeException("not an image");
        }
        if (opts.allowResize && width > 0 && height > 0
                && (bitmap.getWidth() > width || bitmap.getHeight() > height)) {
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    private static class DecodeException extends IOException {
        DecodeException(String message) {
            super(message);
        }
    }

    private static class NetworkDeniedException extends IOException {
        NetworkDeniedException(String message) {
            super(message);
        }
    }
}
