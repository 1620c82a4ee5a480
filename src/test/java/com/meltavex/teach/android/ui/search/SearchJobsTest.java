/*
 * Drives the search flow through the app host and checks three things: what the search entry
 * suggests, sorting teachers once a location fix exists, and listing and filtering courses.
 * searchFor is the shared path. It opens home, taps the title to reach the entry, types into the
 * box, submits, and waits for the result screen and its lists. The LocationClient fix is static
 * state, so noFix clears it after every test. Tests that need a position set it before they act.
 */
package com.meltavex.teach.android.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.baidu.location.LocationClient;
import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.home.HomeFeedTest;

/** The search entry, teacher results with their sort, course results with their filter. */
public class SearchJobsTest extends AppTestBase {

    /**
     * Runs after each test so that a fix set by one test never reaches a later test that expects
     * the unlocated path.
     */
    @After
    public void noFix() {
        LocationClient.clearFix();
    }

    private void searchFor(String text) {
        HomeFeedTest.openHome(app);
        app.tap("title_text");
        app.type("left_view", text);
        app.tap("right_view");
        // The 2000 ms wait is for the result activity itself. The extra second lets its lists fill
        // from the backend before callers look for entries.
        app.waitFor(SearchResultActivity.class, 2000);
        app.waitMs(1000);
    }

    @Test
    public void entryShowsPopularSearchesCategoriesAndHints() {
        HomeFeedTest.openHome(app);
        app.tap("title_text");
        assertEquals("SearchCourseListFragment", app.shownFragments().get(0));
        app.find(null, "Middle School Physics");
        app.find(null, "Maths Olympiad");

        app.type("left_view", "pi");
        app.find(null, "Piano");
    }

    @Test
    public void emptyBoxClosesTheEntry() {
        HomeFeedTest.openHome(app);
        app.tap("title_text");
        app.tap("right_view");
        assertTrue(app.current() instanceof HomeActivity);
    }

    @Test
    public void teacherResultsSortByDistanceOnceLocatedAndOpenTheTeacher() {
        searchFor("maths");
        app.find(null, "Teacher Li");

        app.tap("sort_type");
        app.tapText("离我最近");
        // No fix is set yet, so choosing the distance sort only shows the locate-failed toast and
        // the list is not reordered.
        assertEquals("search_str_locate_failed_try_again_later", ShadowToast.getTextOfLatestToast());

        LocationClient.setFix(39.90, 116.40, "Here");
        app.tap("sort_type");
        app.tapText("离我最近");
        assertTrue(((TextView) app.find("teacher_distance_tv", null)).getText().toString().contains("1.4"));
        app.tapText("Teacher Li");
        assertEquals("TeacherDetailInformationFragment", app.shownFragments().get(0));
    }

    @Test
    public void courseTabWithoutFixToastsOnceAndListsOnceLocated() {
        searchFor("piano");
        // Clears earlier toasts so the count below covers only the course tab tap.
        ShadowToast.reset();
        app.tap("right");
        assertEquals(1, ShadowToast.shownToastCount());

        LocationClient.setFix(39.90, 116.40, "Here");
        // Leaving the course tab and coming back loads it again, this time with a fix.
        app.tap("left");
        app.tap("right");
        app.find(null, "Piano for Beginners");
    }

    @Test
    public void courseResultsFilterByOrganisationAndOpenTheClass() {
        LocationClient.setFix(39.90, 116.40, "Here");
        searchFor("piano");
        app.tap("right");
        app.find(null, "Piano for Beginners");
        app.find(null, "Teacher Chen");

        app.tap("sort_filter");
        app.tap("org_way");
        app.tap("ok_btn");
        app.waitMs(1000);
        app.tapText("Piano for Beginners");
        assertEquals("OrgPopularCourseDetailFragment", app.shownFragments().get(0));
    }
}
