/*
 * Gives the multi-image picker a fake media store and checks its count limit. The fake is a
 * content provider registered under the "media" authority that lists three PNG files, which the
 * test writes into the app's files directory. GalleryFragment is opened with max_count 2, and all
 * three images are tapped. The third tap must be refused with the limit toast, and the selected
 * count must stay at 2. The test and the provider share the static dir, which must be set before
 * the provider answers.
 */
package com.meltavex.teach.android.ui.gallery;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.meltavex.teach.android.ui.login.StudentJobsTestBase;

/** The multi-image picker lists the device's images and keeps to its count limit. */
public class GalleryJobsTest extends StudentJobsTestBase {

    /** The device's media store, holding three images of one album. */
    public static class Media extends ContentProvider {
        /**
         * Set by the test. query builds each row's file path from it, so the images must exist
         * here.
         */
        static File dir;

        @Override
        public boolean onCreate() {
            // Nothing to prepare, because rows are built on every query.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The columns are whatever projection the caller asks for, but each row supplies five
            // values in a fixed order. A projection of any other length makes addRow throw.
            MatrixCursor c = new MatrixCursor(projection);
            // Only image-media URIs get rows. Any other URI gets an empty cursor with the
            // requested columns.
            if (uri.getPath().contains("/images/media")) {
                for (int i = 1; i <= 3; i++) {
                    // Row i holds id i, the path dir/img<i>.png, two album values and 1000 - i.
                    // The last column is therefore 999, 998 and 997 for images 1 to 3.
                    c.addRow(new Object[] {i, new File(dir, "img" + i + ".png").getPath(), "camera", "Camera", 1000L - i});
                }
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void picksImagesUpToTheLimit() throws Exception {
        Media.dir = RuntimeEnvironment.getApplication().getFilesDir();
        for (int i = 1; i <= 3; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(Media.dir, "img" + i + ".png"))) {
                // Real 60 by 60 PNG files, so that the picker has actual images to decode.
                Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        ProviderInfo info = new ProviderInfo();
        // "media" is the MediaStore authority, so the picker's queries reach this provider.
        info.authority = "media";
        Robolectric.buildContentProvider(Media.class).create(info);
        Bundle args = new Bundle();
        args.putInt("max_count", 2);
        open(GalleryFragment.class, args);
        // Gives the picker time to query and load the images.
        app.waitMs(2000);
        GridView grid = (GridView) app.find("gallery_image_gv", null);
        // All three images are listed, even though only two may be picked.
        assertEquals(3, grid.getAdapter().getCount());

        // The first two taps select, and the third goes over the limit of 2.
        for (int i = 0; i < 3; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            app.settle();
        }

        // The limit message is formatted with the limit, 2, and must be the latest toast.
        assertEquals(String.format(string(com.meltavex.teach.android.R.string.gallery_toast_reach_max_num), 2), toast());
        assertEquals("2", text("gallery_select_count_Tv"));
    }
}
