/*
 * Covers the home feed. openHome, which other tests reuse, launches the app and waits for the
 * first-run guide's skip control, then closes the guide. The tests check that the catalogue's
 * teachers and subjects appear and that a hot course opens its detail screen. They also check that
 * scrolling reaches the second page of teachers, and that sharing while signed out leads to
 * sign-in.
 */
package com.meltavex.teach.android.ui.home;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.meltavex.teach.android.AppHost;
import com.meltavex.teach.android.AppTestBase;

/** The home feed shows the catalogue's teachers, subjects and hot courses, and its rows open their screens. */
public class HomeFeedTest extends AppTestBase {

    /** Opens the home tab from the launcher and closes the first-run match guide. */
    public static void openHome(AppHost app) {
        app.launch();
        app.waitFor(HomeActivity.class, 3000);
        // Signed in, the other tabs load their first pages under loading dialogs that cover the
        // guide until the server answers; a user waits for them to go.
        for (int t = 0; t < 3000; t += 100) {
            try {
                app.find("skip_text", null);
                break;
            } catch (AssertionError covered) {
                app.waitMs(100);
            }
        }
        app.tap("skip_text");
        // Lets the feed finish loading once the guide has gone.
        app.waitMs(1000);
    }

    @Test
    public void feedShowsTeachersSubjectsAndHotCoursesThatOpenTheirPages() {
        openHome(app);
        app.find(null, "Teacher Li");
        app.find(null, "Maths");

        // The hot courses are listed under the course tab.
        app.tap("tab_course");
        app.tapText("Primary Maths");
        assertEquals("PersonalPopularOneToOneDetailFragment", app.shownFragments().get(0));
    }

    @Test
    public void scrollingTheTeacherListShowsTheOtherTeachersAndLoadsTheNextPage() {
        // 21 hot teachers in the seed: a page holds 20, Teacher 1021 is on the second.
        openHome(app);
        // Two scrolls bring the fourth teacher into view.
        app.scroll("main_fragment_list_view");
        app.scroll("main_fragment_list_view");
        app.find(null, "Teacher Chen");                 // the fourth
        // Keeps scrolling, at most 20 more times, until the second page has loaded and Teacher
        // 1021 is on screen. It stops as soon as the teacher appears.
        for (int i = 0; i < 20 && !app.screen().contains("Teacher 1021"); i++) {
            app.scroll("main_fragment_list_view");
        }
        app.find(null, "Teacher 1021");
    }

    @Test
    public void shareNeedsSignIn() {
        openHome(app);
        app.tap("share_btn");
        // Sharing while signed out must open sign-in instead.
        assertEquals("SignInFragment", app.shownFragments().get(0));
    }
}
