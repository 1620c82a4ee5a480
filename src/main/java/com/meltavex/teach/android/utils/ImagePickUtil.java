/*
 * Starts a camera capture or a gallery pick from a Fragment and turns the returned data into a
 * Uri. The start methods use request codes 64730 for capture and 64731 for pick, and the results
 * come back through the fragment's onActivityResult. handlePickResult maps a content Uri to a file
 * Uri by reading its _data column. When no app can handle an intent, a toast is shown instead.
 */
package com.meltavex.teach.android.utils;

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

import java.io.File;

public class ImagePickUtil {
    /**
     * Computed once at class load from the external Image directory, with a trailing slash for use
     * as a save folder.
     */
    public static final String IMAGE_DIR = (AppMethods.getExternalDir("Image") + "/");
    private static final String TAG = "ImagePickUtil";

    /**
     * A file-scheme Uri is returned unchanged; any other scheme is resolved through the content
     * resolver. The result is null when the query fails, returns no row, or the path is null.
     */
    public static Uri handlePickResult(Context context, Intent intent) {
        Uri uri = null;
        Uri data = intent.getData();
        Log.d(TAG, "handlePickFromGalleryResult uri = " + data.toString());
        if (!data.getScheme().equals("file")) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(data, new String[]{"_data"}, null, null, null);
                int columnIndex = cursor.getColumnIndex("_data");
                if (cursor.moveToFirst()) {
                    String string = cursor.getString(columnIndex);
                    if (string != null) {
                        Log.d(TAG, "handlePickFromGalleryResult imagePath = " + string);
                        uri = Uri.fromFile(new File(string));
                    } else {
                        Log.d(TAG, "handlePickFromGalleryResult imagePath == null");
                    }
                } else {
                    Log.d(TAG, "handlePickFromGalleryResult query no result");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else {
            uri = data;
        }
        return uri;
    }

    /**
     * Creates the target folder if needed and names the photo acme_upload_ plus the current
     * milliseconds plus .jpg, so each capture gets a new file. The Uri is returned even when no
     * camera app exists and nothing was started.
     */
    public static Uri startCaptureIntent(Fragment fragment, String str) {
        Log.d(TAG, "startCaptureIntent savePath = " + str);
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        File file = new File(str);
        if (!file.exists()) {
            file.mkdirs();
        }
        Uri fromFile = Uri.fromFile(new File(file, "acme_upload_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
        // The output extra tells the camera app where to write the full image.
        intent.putExtra("output", fromFile);
        if (AppMethods.hasActivityForIntent(intent)) {
            fragment.startActivityForResult(intent, 64730);
        } else {
            AppMethods.showToast(2131427835);
        }
        return fromFile;
    }

    public static Uri startCaptureWithDefaultPath(Fragment fragment) {
        if (TextUtils.isEmpty(IMAGE_DIR)) {
            AppMethods.showToast(2131428025);
            return null;
        }
        return startCaptureIntent(fragment, IMAGE_DIR);
    }

    public static void startPickImage(Fragment fragment) {
        Intent intent = new Intent();
        // API 19 and above use ACTION_PICK on external images; older versions use GET_CONTENT
        // filtered to image types.
        if (Build.VERSION.SDK_INT >= 19) {
            intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
        }
        if (AppMethods.hasActivityForIntent(intent)) {
            fragment.startActivityForResult(intent, 64731);
        } else {
            AppMethods.showToast(2131427835);
        }
    }

    /**
     * Returns null when the intent has no extra_image_uri extra.
     */
    public static Uri getPickedImageUri(Intent intent) {
        return (Uri) intent.getParcelableExtra("extra_image_uri");
    }
}
