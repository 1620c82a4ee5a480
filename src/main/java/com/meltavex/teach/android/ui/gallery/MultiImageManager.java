/*
 * Resolves gallery items' thumbnail paths and image ids through the MediaStore content provider,
 * checks free storage, and relays batch compression results to a callback. Thumbnail lookup either
 * loads the whole thumbnail table into a SparseArray keyed by image id or queries one item at a
 * time, choosing by the size of the list and of the table. mHandler runs on the main looper, so
 * callback methods fire on the UI thread after the compress task posts its message.
 * hasEnoughStorage also updates the static hasExternalCache flag as a side effect.
 */
package com.meltavex.teach.android.ui.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseArray;

import com.meltavex.mobile.android.utils.AppInfo;

import java.io.File;
import java.util.LinkedList;

public class MultiImageManager {

	/**
	 * Static and shared by all instances; every hasEnoughStorage call rewrites it, so it reflects
	 * the most recent check.
	 */
	public static boolean hasExternalCache = true;
	
	Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public final void handleMessage(Message msg) {
            // arg1 of -1 means failure and 0 means success; any other value is ignored, and so is
            // a null callback.
            if (msg.arg1 == -1) {
                if (callback != null) {
                    callback.onAllProcessFailed();
                }
            } else if (msg.arg1 == 0) {
                if (callback != null) {
                    callback.onAllProcessSucceeded();
                }
            }
        }
    };

    MultiImageManager$OnAllProcessOverCallback callback;
    /**
     * Queries the thumbnail table once per item, filtering on IMAGE_ID, and copies the first
     * matching row's path into the item's url. Items with no thumbnail keep their current url, and
     * a null list does nothing.
     */
    public static void fillImagePathsOneByOne(final LinkedList datas) {
        int dataIndex = -1;
        if (datas != null) {
            for (final GalleryItem item : (LinkedList<GalleryItem>) datas) {
                Cursor cursor = null;
                try {
                    final String[] thumbnailProjection = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
                    cursor = AppInfo.getAppContext().getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailProjection,
                            MediaStore.Images.Thumbnails.IMAGE_ID + "=" + ((GalleryItem) item).getId(), null, null);
                    if (cursor != null) {
                        // The DATA column index is taken from the first non-null cursor and
                        // reused, which works because every query uses the same projection.
                        if (dataIndex < 0) {
                            dataIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
                        }
                        if (cursor.moveToFirst()) {
                            final String thumbUrl = cursor.getString(dataIndex);
                            ((GalleryItem) item).setUrl(thumbUrl);
                        }
                        cursor.close();
                        // Nulling the reference stops the finally block from closing the cursor a
                        // second time.
                        cursor = null;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
    }
	    /**
	     * Lists of 100 or more items read the entire thumbnail table once and match rows by image
	     * id; smaller lists are looked up item by item.
	     */
	    public static void fillImagePaths(LinkedList datas) {
        if (datas.size() >= 100) {
            final SparseArray paths = new SparseArray();
            Cursor cursor = null;
            try {
                final String[] thumbnailProjection = { MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
                cursor = AppInfo.getAppContext().getContentResolver().query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailProjection, null, null, null);
                if (cursor != null) {
                    final int count = cursor.getCount();
                    // far more thumbnails than items: look them up one by one instead
                    if (datas != null && count > datas.size() * 10) {
                        cursor.close();
                        cursor = null;
                        fillImagePathsOneByOne(datas);
                        return;
                    }
                    final int imageIdIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
                    final int dataIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
                    for (int i = 0; i < count; ++i) {
                        cursor.moveToPosition(i);
                        final int imageId = cursor.getInt(imageIdIndex);
                        final String thumbnailPath = cursor.getString(dataIndex);
                        // If several thumbnails share an image id, the later row overwrites the
                        // earlier one.
                        paths.put(imageId, (Object) thumbnailPath);
                    }
                    // An item with no entry in the map gets a null url, which overwrites any
                    // previous value.
                    for (int i = 0; i < datas.size(); ++i) {
                        ((GalleryItem) datas.get(i)).setUrl((String) paths.get(((GalleryItem) datas.get(i)).getId()));
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }else{
            fillImagePathsOneByOne(datas);
        }
    }
	
	  /**
	   * Returns the _id of the external-storage image whose _data column equals path, or -1 when
	   * none matches; when several rows match, the first one wins.
	   */
	  public static final int getImageIdByPath(final Context context,final String path) {
	        
	        final String[] projection2 = new String[] { "_id" };
	        final Uri uri = MediaStore.Images.Media.getContentUri("external");
	        final String where = "_data = ? ";
	        final Cursor cursor_query = MediaStore.Images.Media.query(context.getContentResolver(), uri, projection2, where, new String[] { String.valueOf(path) }, (String)null);
	        // The column is only read when getCount is non-zero, so moving before the count check
	        // does no harm on an empty result.
	        cursor_query.moveToNext();
	        int selectedPhotoID;
	        if (cursor_query.getCount() == 0) {
	            selectedPhotoID = -1;
	            cursor_query.close();
	        }
	        else {
	            selectedPhotoID = cursor_query.getInt(cursor_query.getColumnIndexOrThrow("_id"));
	            cursor_query.close();
	        }
	        return selectedPhotoID;
	    }
	    
	    
	    /**
	     * Returns whether free space in megabytes is greater than GalleryFragment.defaultMaxCount
	     * + 1. It measures external storage when an external cache directory exists and otherwise
	     * measures the "/data/data" path.
	     */
	    public static final boolean hasEnoughStorage() {
	        String filePath = null;
	        final File externalCacheDir = AppInfo.getAppContext().getExternalCacheDir();
	        final File cacheDir = AppInfo.getAppContext().getCacheDir();
	        if (externalCacheDir == null) {
	            hasExternalCache = false;
	        }
	        else {
	            hasExternalCache = true;
	        }
	        if (externalCacheDir != null) {
	            filePath = Environment.getExternalStorageDirectory().toString();
	        }
	        else if (cacheDir != null) {
	            filePath = "/data/data";
	        }
	        
	        final StatFs stat = new StatFs(filePath);
	        final long blockSize = stat.getBlockSize();
	        final long availableBlocks = stat.getAvailableBlocks();
	        // Example: 262144 free blocks of 4096 bytes give 1073741824 bytes, which is 1024 MB.
	        final long availableStorage = blockSize * availableBlocks / 1024L / 1024L;
	        Log.d("Gallery", "storage size: " + availableStorage);
	        // The comparison is strict, so free space exactly equal to defaultMaxCount + 1 returns
	        // false.
	        return availableStorage > GalleryFragment.defaultMaxCount + 1;
	    }
	    
	    public final String compressImage(final long selectedPhotoID, final String photoPath, final boolean recycleBitmap, final boolean copySource) {
	        return compressImage(selectedPhotoID, photoPath, recycleBitmap, copySource);
	    }
}
