/*
 * Runs one query over the external image table sorted by DATE_TAKEN descending, walks the cursor
 * once, and builds both the album list and the item list in that single pass. Setters must be
 * called before execute, since doInBackground reads the fields directly. All three listener
 * methods are called from doInBackground, so they run on the background thread, not the main
 * thread.
 */
package com.meltavex.teach.android.ui.gallery;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.meltavex.mobile.android.utils.AppInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Reads the device's images from the media store off the main thread: every album (bucket) with
 * its photo count, and the images of the albums asked for (all albums when the list is empty),
 * newest first. Each GalleryItem holds the image id, its album id as path and its file as
 * thumbnailPath, the way GalleryFragment matches them.
 */
public class LoadImageGalleryTask extends AsyncTask<Void, Void, Void> {

    /**
     * Callbacks arrive on the worker thread; a listener that changes views must post that work to
     * the main thread itself.
     */
    public interface LoadImageListener {
        void onLoadStart();

        void onProgress(int progress, int total);

        void onLoadFinished(ArrayList albums, LinkedList imageItems);
    }

    /**
     * The cursor is read by position, so this column order must match the indexes used below: 0
     * id, 1 file, 2 bucket id, 3 bucket name, 4 date taken.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATE_TAKEN};

    private boolean showProgress = true;
    private ArrayList albumIds = new ArrayList();
    private ArrayList selectedPhotos = new ArrayList();
    private ArrayList selectedPaths = new ArrayList();
    private LoadImageListener listener;

    public LoadImageGalleryTask() {
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /** The only source is the media store's albums (type 2): the ids of the albums to load. */
    public void setSource(int type, ArrayList albumIds) {
        // A null list is replaced by an empty one, which the loop reads as "load every album".
        this.albumIds = albumIds == null ? new ArrayList() : albumIds;
    }

    public void setSelectedPhotos(ArrayList selectedPhotos) {
        this.selectedPhotos = selectedPhotos;
    }

    /** The files already picked; their items come back selected. */
    public void setSelectedPaths(ArrayList selectedPaths) {
        this.selectedPaths = selectedPaths;
    }

    public void setLoadListener(LoadImageListener listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (showProgress && listener != null) {
            listener.onLoadStart();
        }
        // LinkedHashMap keeps albums in the order each one first appears; since rows come newest
        // first, albums are ordered by their most recent image.
        LinkedHashMap<String, AlbumItem> albums = new LinkedHashMap<String, AlbumItem>();
        LinkedList items = new LinkedList();
        Cursor cursor = null;
        try {
            cursor = AppInfo.getAppContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
            int total = cursor == null ? 0 : cursor.getCount();
            for (int i = 0; cursor != null && cursor.moveToNext(); i++) {
                String path = cursor.getString(1);
                String albumId = cursor.getString(2);
                AlbumItem album = albums.get(albumId);
                if (album == null) {
                    // An album is created from its first row, which is its newest image, so that
                    // image's file serves as its cover; the count starts at 0 and is raised for
                    // every row, including this one.
                    album = new AlbumItem(albumId, cursor.getString(3), path, 0, path, 0);
                    albums.put(albumId, album);
                }
                album.photoCount++;
                // Album counts cover all images, but only images of the requested albums become
                // items.
                if (albumIds.isEmpty() || albumIds.contains(albumId)) {
                    GalleryItem item = new GalleryItem();
                    item.setId(cursor.getInt(0));
                    item.setPath(albumId);
                    item.setThumbnailPath(path);
                    item.setDateTaken(cursor.getLong(4));
                    item.setSelected(selectedPaths != null && selectedPaths.contains(path));
                    items.add(item);
                }
                // Progress fires at rows 0, 50, 100 and so on with the total row count; with 120
                // rows it reports 0, 50 and 100 and never reports 120.
                if (showProgress && listener != null && i % 50 == 0) {
                    listener.onProgress(i, total);
                }
            }
        } catch (Exception e) {
            // Any failure stops the walk, and whatever was collected so far is still delivered
            // below.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // onLoadFinished is called even after an error or with an empty result.
        if (listener != null) {
            listener.onLoadFinished(new ArrayList(albums.values()), items);
        }
        return null;
    }
}
