/*
 * Drives the whole app through AppHost, from AppTestBase, to check the version check in two ways.
 * One is run by hand from the mine tab's version entry; the other runs at every launch. Both
 * compare the app's 1.0 against the latest version seeded in the backend's Store. A test changes
 * that seeded upgrade entry first, then restarts the app so the start-up check sees it.
 */
package com.meltavex.teach.android.utils.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.meltavex.teach.android.AppHost;
import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.ui.home.HomeActivity;
import com.meltavex.teach.android.ui.home.HomeFeedTest;
import com.meltavex.teach.android.utils.ClickUtil;

import android.content.Intent;

import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The version check, by hand from the mine tab and on every start, against the server's current version. */
public class UpgradeJobsTest extends AppTestBase {

    @Before
    public void noTapYet() {
        // the tap guard's last tap is from an earlier test's clock
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
    }

    /** The version the backend offers (the app is 1.0) and how: 1 suggested, 2 forced. */
    private void serverOffers(String version, int type) throws Exception {
        // Overwrites both fields of the seed that the server answers version checks from, holding
        // the Store's monitor.
        synchronized (backend.store()) {
            backend.store().seed.getJSONObject("upgrade").put("latestVersion", version).put("upgradeType", type);
        }
    }

    /** The app started again from the launcher. */
    private void restart(PrintStream out) {
        // Closing the current host and building a new one gives a cold start, which runs the
        // start-up check. The extra second gives that check time to show its dialog.
        app.close();
        app = new AppHost(out);
        app.launch();
        app.waitFor(HomeActivity.class, 3000);
        app.waitMs(1000);
    }

    @Test
    public void upToDateByHandThenANewerVersionIsSuggestedAtStartAtMostWeekly() throws Exception {
        serverOffers("1.0", 1);
        HomeFeedTest.openHome(app);
        app.tap("home_tab_mine");
        app.tap("version_info");
        app.waitMs(1000);
        // With the server at 1.0, the same as the app, the manual check ends in the up-to-date
        // toast.
        assertEquals("已经是最新版本啦", ShadowToast.getTextOfLatestToast());

        serverOffers("1.1", 1);
        restart(null);
        app.find(null, "A newer version is available.");
        // Declines the suggestion. The second restart must show no dialog, because a suggested
        // update is offered at most weekly.
        app.tapText("暂不更新");
        assertFalse(app.hasDialog());

        restart(null);
        assertFalse(app.hasDialog());
    }

    @Test
    public void aForcedUpdateCannotBeDismissedAndOpensThePackageThenCloses() throws Exception {
        serverOffers("2.0", 2);
        restart(null);
        // Back must not dismiss a forced (type 2) update dialog.
        app.back();
        assertTrue(app.hasDialog());

        app.find(null, "立即更新").performClick();
        // The started intent is read before settle(); after settling, the app has closed and
        // current() is null.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        app.settle();

        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The package URL is built from the backend's base URL.
        assertEquals(backend.getBaseUrl() + "/static/app-upgrade.apk", view.getDataString());
        assertNull(app.current());
    }
}
