package com.meltavex.teach.android.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;

import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.login.StudentJobsTestBase;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.view.photo.RenrenPhotoBaseView;

/** Job N3: the photo pager and the single image viewer (tap, double tap zoom). */
public class PhotoViewerJobsTest extends StudentJobsTestBase {

    private Fragment shownFragment() {
        for (Fragment f : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (f != null && f.isVisible()) {
                return f;
            }
        }
        throw new AssertionError("no fragment shown");
    }

    @Test
    public void pagerShowsPositionAndCloses() {
        openMine();
        ArrayList<TeacherPhotoItem> photos = new ArrayList<TeacherPhotoItem>();
        for (int i = 0; i < 3; i++) {
            TeacherPhotoItem p = new TeacherPhotoItem();
            p.mainUrl = backend.getBaseUrl() + "/static/teacher-1001.png";
            photos.add(p);
        }

        PhotoActivity.start(shownFragment(), photos, 1);
        app.waitFor(PhotoActivity.class, 3000);
        assertEquals("2/3", text("tv_title_middle"));
        ((ViewPager) app.find("viewpager", null)).setCurrentItem(2);
        app.settle();
        assertEquals("3/3", text("tv_title_middle"));
        app.tap("tv_title_left");

        app.waitFor(HomeActivity.class, 3000);
    }

    /** A finger down at time t and up 50 ms later. */
    private static void tapAt(View v, float x, float y, long t) {
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void singleImageZoomsOnDoubleTapAndClosesOnTap() {
        openMine();
        SingleIMGViewer.show(app.current(), backend.getBaseUrl() + "/static/teacher-1001.png", "");
        app.waitFor(SingleIMGViewer.class, 3000);
        app.waitMs(2000);
        RenrenPhotoBaseView photo = (RenrenPhotoBaseView) app.find("url_pic", null);
        float x = photo.getWidth() / 2f;
        float y = photo.getHeight() / 2f;

        long t = SystemClock.uptimeMillis();
        tapAt(photo, x, y, t);
        tapAt(photo, x, y, t + 150);
        app.settle();
        assertTrue("scale " + photo.getScale(), photo.getScale() > 1f);

        tapAt(photo, x, y, SystemClock.uptimeMillis());
        app.settle();
        app.waitFor(HomeActivity.class, 3000);
    }
}
