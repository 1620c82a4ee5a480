/*
 * Launches the app, checks that the welcome screen alone is shown, and waits up to 3000 ms for
 * HomeActivity. It then taps every bottom tab. After each tap it checks getCurrentTab and that
 * exactly the matching one of the five tab fragments is shown.
 */
package com.meltavex.teach.android.ui.home;

import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.meltavex.teach.android.AppTestBase;

/** The launcher entry shows the welcome screen, then the home screen, whose tabs each open. */
public class HomeActivityTest extends AppTestBase {
    /**
     * Parallel to TABS: the id at index i opens TABS[i] and makes getCurrentTab return i.
     */
    private static final String[] TAB_IDS = { "home_tab_home", "home_tab_messages", "home_tab_appointments",
            "home_tab_orders", "home_tab_mine" };
    private static final String[] TABS = { "MainFragment", "SessionFragment", "NewAppointmentFragment",
            "MyOrderFragment", "MineFragment" };

    @Test
    public void launchShowsWelcomeThenHomeAndEachTabOpens() {
        app.launch();
        assertEquals(Collections.singletonList("WelcomeFragment"), app.shownFragments());

        HomeActivity home = app.waitFor(HomeActivity.class, 3000);
        // The first time, the home feed puts its match guide over the screen: skip it.
        app.tap("skip_text");
        assertEquals(0, home.getCurrentTab());
        assertShownTab(0);
        // Runs backwards, so the first tap (mine, index 4) leaves the starting tab 0, and tab 0 is
        // tapped last after being left.
        for (int i = TAB_IDS.length - 1; i >= 0; i--) {
            app.tap(TAB_IDS[i]);
            assertEquals(i, home.getCurrentTab());
            assertShownTab(i);
        }
    }

    private void assertShownTab(int index) {
        List<String> shown = app.shownFragments();
        for (int i = 0; i < TABS.length; i++) {
            // Each fragment must be shown exactly when it is the expected tab. The assertion
            // message lists everything that is shown.
            assertEquals(TABS[i] + " shown: " + shown, i == index, shown.contains(TABS[i]));
        }
    }
}
