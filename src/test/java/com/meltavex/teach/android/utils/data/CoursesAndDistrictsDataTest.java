/*
 * Checks that CoursesDataHelper and DistrictsDataHelper read their lists from the bundled asset
 * until the server's newer versions have been saved. Each test starts its own BackendServer,
 * points ServiceProvider's API at it and initializes SettingManager. The update checks finish
 * asynchronously, so the test polls SettingManager's stored version settings while idling the main
 * looper. A second test writes a saved course file with an empty list and checks that the asset is
 * still used.
 */
package com.meltavex.teach.android.utils.data;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.profile.CourseClassificationInfo;
import com.meltavex.teach.android.utils.SettingManager;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import standin.backend.BackendServer;

/** The course and district lists: the bundled asset first, then the server's newer version. */
@RunWith(RobolectricTestRunner.class)
public class CoursesAndDistrictsDataTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // apiBaseUrl is static, so each test points it at the server it just started before any
        // helper sends a request.
        ServiceProvider.apiBaseUrl = server.getBaseUrl();
        SettingManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The raw List holds CourseClassificationInfo for courses and DistrictsDataHelper$District
     * otherwise, and any other element type fails the cast.
     */
    private static String name(List list, int index) {
        Object item = list.get(index);
        return item instanceof CourseClassificationInfo ? ((CourseClassificationInfo) item).name
                : ((DistrictsDataHelper$District) item).name;
    }

    @Test
    public void listsComeFromTheAssetUntilTheServersNewerVersionIsSaved() throws Exception {
        List courses = CoursesDataHelper.getInstance().loadCourses();
        List districts = DistrictsDataHelper.getInstance().loadDistricts();
        assertEquals(2, courses.size());
        assertEquals("Primary School", name(courses, 0));
        assertEquals(1, districts.size());

        CoursesDataHelper.getInstance().checkCoursesUpdate();
        DistrictsDataHelper.getInstance().checkDistrictsUpdate();
        // Polls up to 1000 times, 20 ms apart (about 20 s), until both saved version settings are
        // non-zero. Idling the main looper runs whatever the update checks posted to it.
        for (int i = 0; i < 1000 && (SettingManager.getInstance().getIntSetting("course") == 0
                || SettingManager.getInstance().getIntSetting("district") == 0); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        // Once the course version 1 is saved, the helpers read the server's copy: 3 courses and 2
        // districts instead of the asset's 2 and 1.
        assertEquals(1, SettingManager.getInstance().getIntSetting("course"));
        courses = CoursesDataHelper.getInstance().loadCourses();
        assertEquals(3, courses.size());
        assertEquals("Arts", name(courses, 2));
        districts = DistrictsDataHelper.getInstance().loadDistricts();
        assertEquals(2, districts.size());
        assertEquals("South Province", name(districts, 1));
    }

    @Test
    public void savedCopyWithoutCoursesFallsBackToTheAsset() throws Exception {
        // Writes a saved course file by hand at the allCourses path, with version 1 but an empty
        // allCourses array.
        FileOutputStream out = new FileOutputStream(AppMethods.getDirPath("allCourses") + "/allCourses");
        out.write("{\"data\":{\"version\":1,\"dataType\":\"course\",\"allCourses\":[]}}".getBytes("UTF-8"));
        out.close();

        // The empty saved list is not used, so loadCourses still gives the asset's two courses.
        List courses = CoursesDataHelper.getInstance().loadCourses();

        assertEquals(2, courses.size());
        assertEquals("Middle School", name(courses, 1));
    }
}
