/*
 * Covers the photo pager, reached from a teacher's photo grid, and the single image viewer,
 * reached from a teacher's head image. Taps on the viewer are real MotionEvent pairs built by
 * tapAt, with app.settle run between steps so that animations and posted work finish before the
 * checks.
 */
package com.meltavex.teach.android.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.util.Collections;

import org.junit.Test;

import com.meltavex.teach.android.ui.login.StudentJobsTestBase;
import com.meltavex.teach.android.ui.teacherdetail.TeacherDetailInformationFragment;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoFragment;
import com.meltavex.teach.android.view.photo.RenrenPhotoBaseView;

/** The photo pager and the single image viewer (tap, double tap zoom). */
public class PhotoViewerJobsTest extends StudentJobsTestBase {

    @Test
    public void teacherPhotosOpenInThePagerWhichCloses() {
        Bundle args = new Bundle();
        args.putLong("teacher_id", 1001);
        open(TeacherPhotoFragment.class, args);
        app.waitMs(1000);
        GridView grid = (GridView) app.find("teacher_image_gv", null);
        assertEquals(2, grid.getAdapter().getCount());

        // Clicking grid position 1 opens the pager on the second photo, so the title reads 2/2.
        // Moving to item 0 and settling changes it to 1/2.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        app.waitFor(PhotoActivity.class, 3000);
        assertEquals("2/2", text("tv_title_middle"));
        ((ViewPager) app.find("viewpager", null)).setCurrentItem(0);
        app.settle();
        assertEquals("1/2", text("tv_title_middle"));
        app.tap("tv_title_left");

        assertEquals(Collections.singletonList("TeacherPhotoFragment"), app.shownFragments());
    }

    /** A finger down at time t and up 50 ms later. */
    private static void tapAt(View v, float x, float y, long t) {
        // Down and up share downTime t, and the 50 ms gap keeps the pair a tap rather than a long
        // press.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void teacherHeadOpensSingleViewerWhichZoomsAndCloses() {
        Bundle args = new Bundle();
        args.putLong("teacher_id", 1001);
        open(TeacherDetailInformationFragment.class, args);
        app.waitMs(1000);
        app.tap("teacher_head_img_riv");
        app.waitFor(SingleIMGViewer.class, 3000);
        app.waitMs(1000);
        RenrenPhotoBaseView photo = (RenrenPhotoBaseView) app.find("url_pic", null);
        // The touches land at the view's centre, half its width and height.
        float x = photo.getWidth() / 2f;
        float y = photo.getHeight() / 2f;

        // The two taps are 150 ms apart, which makes them a double tap, so the photo's scale must
        // end above 1.
        long t = SystemClock.uptimeMillis();
        tapAt(photo, x, y, t);
        tapAt(photo, x, y, t + 150);
        app.settle();
        assertTrue("scale " + photo.getScale(), photo.getScale() > 1f);

        // A lone tap at the current uptime, well after the pair, closes the viewer and returns to
        // the teacher detail.
        tapAt(photo, x, y, SystemClock.uptimeMillis());
        app.settle();
        assertTrue(app.screen(), app.shownFragments().contains("TeacherDetailInformationFragment"));
    }
}
