/*
 * Starts camera capture or gallery picking from a Fragment and turns the results into image Uris.
 * The start methods use START_CAPTURE_INTENT and START_GALLERY_PICK as request codes, which the
 * fragment's result handling must match. Capture returns its target file Uri up front, because the
 * camera writes to that file. Gallery results go through getPathFromGalleryIntent, which resolves
 * content Uris to file Uris.
 */
package com.meltavex.teach.android.utils.image;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;

import java.io.File;

public class ImagePickUtil {
    public static final int START_CAPTURE_INTENT = 64730;

    public static final int START_GALLERY_PICK = 64731;

    public static final String IMAGE_URI = "extra_image_uri";

    /**
     * 拍照图片的默认保存目录
     */
    public static final String imageDir = AppMethods.getStoragePath("Image") + "/";

    /**
     * File Uris come back unchanged; any other scheme is looked up through the content resolver's
     * "_data" column and turned into a file Uri. Null comes back when the query finds no row, the
     * path is null, or anything throws, a null cursor included.
     */
    public static Uri getPathFromGalleryIntent(Context context, Intent data){
        Uri uri = data.getData();
        Log.d("ImagePickUtil", "handlePickFromGalleryResult uri = " + uri.toString());
        if (!uri.getScheme().equals("file")) {
            String path = null;
            ContentResolver cr = context.getContentResolver();
            Cursor cursor = null;
            try {
                cursor = cr.query(uri, new String[]{"_data"}, null, null, null);
                int columnIndex = cursor.getColumnIndex("_data");
                if (cursor.moveToFirst()) {
                    path = cursor.getString(columnIndex);
                    if (path != null) {
                        Log.d("ImagePickUtil", "handlePickFromGalleryResult imagePath = " + path);
                        uri = Uri.fromFile(new File(path));
                    } else {
                        Log.d("ImagePickUtil", "handlePickFromGalleryResult imagePath == null");
                        return null;
                    }
                } else {
                    Log.d("ImagePickUtil", "handlePickFromGalleryResult query no result");
                    return null;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                // The cursor is closed on every path, including the early returns.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return uri;
    }

    public static Uri getImageUri(Context context, Intent data) {
        return getPathFromGalleryIntent(context, data);
    }

    /**
     * 调用系统进行拍照获取
     */
    public static Uri startCaptureIntent(Fragment fragment,String savePath) {
        Log.d("ImagePickUtil","startCaptureIntent savePath = "+savePath);
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File path = new File(savePath);
        if (!path.exists()) {
            path.mkdirs();
        }
        // The millisecond timestamp gives each capture its own file name.
        Uri output = Uri.fromFile(new File(path, "renren_upload_" + System.currentTimeMillis() + ".jpg"));
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        if (AppMethods.isIntentAvailable(captureIntent)) {
            fragment.startActivityForResult(captureIntent, START_CAPTURE_INTENT);

        } else {
            AppMethods.showToast(R.string.acc_noSDCard);
        }
        // The Uri is returned even when no camera app could take the intent, so the file may never
        // exist.
        return output;
    }

    /**
     * 调用系统图库去拿图片
     */
    public static void startGalleryPick(Fragment fragment) {

        Intent photoPickerIntent;
        if (Build.VERSION.SDK_INT >= 19) {
            photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            photoPickerIntent = new Intent();
            photoPickerIntent.setType("image/*");
            photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        }

        if (AppMethods.isIntentAvailable(photoPickerIntent)) {
            fragment.startActivityForResult(photoPickerIntent, START_GALLERY_PICK);
        } else {
            AppMethods.showToast(R.string.acc_noSDCard);
        }
    }

    /**
     * An empty imageDir gives a toast and null; otherwise this returns the Uri from
     * startCaptureIntent.
     */
    public static Uri startCaptureToDefault(Fragment fragment) {
        Uri uri = null;
        if (TextUtils.isEmpty(imageDir)) {
            AppMethods.showToast(R.string.no_external_storage_present);
        } else {
            uri = ImagePickUtil.startCaptureIntent(fragment, imageDir);
        }
        return uri;
    }

    public static Uri getImageUriFromIntent(Intent data) {
        // Reads the Uri stored under IMAGE_URI; null if that extra is absent.
        Uri imageUri = (Uri) data.getParcelableExtra(ImagePickUtil.IMAGE_URI);
        return imageUri;
    }
}
