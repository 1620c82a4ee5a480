package com.meltavex.teach.android.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.meltavex.teach.android.ui.gallery.PhotoInfoModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Bitmap helpers for picking, cropping and uploading images: bounds-only decoding, decoding scaled
 * down to a size, EXIF rotation, JPEG saving and encoding.
 */
public final class ImageUtil {
    /** Longest side of an image prepared for upload. */
    private static final int UPLOAD_MAX_SIDE = 1280;

    private ImageUtil() {
    }

    /** Position in photos (PhotoInfoModel items) of the photo whose name is photoId, or -1. */
    public static int findPhotoIndex(String photoId, ArrayList photos) {
        if (photoId == null || photos == null) {
            return -1;
        }
        for (int i = 0; i < photos.size(); i++) {
            if (photoId.equals(((PhotoInfoModel) photos.get(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    /** Only the image's size (outWidth, outHeight), read without decoding its pixels. */
    public static BitmapFactory.Options getBitmapOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /** The options to decode the file at most UPLOAD_MAX_SIDE pixels on its longest side. */
    public static BitmapFactory.Options decodeFile(String path) {
        BitmapFactory.Options options = getBitmapOptions(path);
        int longest = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        while (longest > UPLOAD_MAX_SIDE * sample) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return options;
    }

    public static Bitmap loadBitmap(String path, BitmapFactory.Options options) {
        return BitmapFactory.decodeFile(path, options);
    }

    /** JPEG bytes of the bitmap (quality 90); an empty array for a null bitmap. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Decodes the file scaled down by powers of two while its shorter side stays at least
     * minSide pixels; null if it cannot be read. preferSpeed decodes in RGB_565.
     */
    public static Bitmap decodeFromFile(String path, int minSide, boolean preferSpeed) {
        BitmapFactory.Options options = getBitmapOptions(path);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(Math.min(options.outWidth, options.outHeight), minSide);
        options.inJustDecodeBounds = false;
        if (preferSpeed) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    /** The bitmap turned as the file's EXIF orientation says (the same bitmap when upright). */
    public static Bitmap processExifTransform(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int degrees = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            return bitmap;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    /** Writes the bitmap as a JPEG file (making its folder); recycle frees it afterwards. */
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean recycle) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    private static int sampleSize(int side, int target) {
        int sample = 1;
        while (target > 0 && side / (sample * 2) >= target) {
            sample *= 2;
        }
        return sample;
    }
}
