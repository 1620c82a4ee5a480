/*
 * Drives the debug server-change screen from the mine tab against a second BackendServer. It first
 * checks that a blank entry leaves ServiceProvider.apiBaseUrl unchanged. It then checks that an
 * entry padded with spaces is trimmed, applied, announced in a toast and shown in the server_url
 * field. Last, it asks for version info, which only the second server's edited seed answers with a
 * newer version, to prove that requests now go there.
 */
package com.meltavex.teach.android.ui.debug;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.home.HomeFeedTest;
import com.meltavex.teach.android.utils.ClickUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;

/** The mine tab's server row of a debug build changes the server the app talks to; an empty address is ignored. */
public class ServerChangeJobTest extends AppTestBase {

    @Before
    public void noTapYet() {
        // the tap guard's last tap is from an earlier test's clock
        ReflectionHelpers.setStaticField(ClickUtil.class, "lastClickTime", 0L);
    }

    @Test
    public void theServerRowSwitchesTheAppToAnotherServerButNotToAnEmptyAddress() throws Exception {
        // A second server, stopped in the finally block so that a failed assertion does not leave
        // it running.
        BackendServer other = BackendServer.start(0);
        try {
            // The store is locked while its seed is edited, as the other tests lock it. Only this
            // server's upgrade entry reports version 1.1, which is what the final check relies on.
            synchronized (other.store()) {
                other.store().seed.getJSONObject("upgrade").put("latestVersion", "1.1").put("upgradeType", 1);
            }
            HomeFeedTest.openHome(app);
            app.tap("home_tab_mine");
            // what MineFragment does in a debug build (AppConfig.isDebug())
            app.current().findViewById(R.id.server_change).setVisibility(View.VISIBLE);
            app.tap("server_change");
            assertEquals("ServerChangeFragment", app.shownFragments().get(0));
            // Kept so the blank entry can be shown to change nothing.
            String before = ServiceProvider.apiBaseUrl;

            // Whitespace only counts as empty, so the base URL must stay exactly as before.
            app.type("server_edit", "  ");
            app.tap("server_btn");
            assertEquals(before, ServiceProvider.apiBaseUrl);

            // The surrounding spaces must not appear in the toast or in server_url, which shows
            // that the entry is trimmed before use.
            app.type("server_edit", " " + other.getBaseUrl() + " ");
            app.tap("server_btn");
            assertEquals("服务地址已修改为 ： " + other.getBaseUrl(), ShadowToast.getTextOfLatestToast());
            assertEquals(other.getBaseUrl(), ((TextView) app.find("server_url", null)).getText().toString());

            // Back on the mine tab, the version check now reaches the second server, so the
            // new-version text can only appear if the switch took effect.
            app.back();
            app.tap("version_info");
            app.waitMs(1000);
            app.find(null, "发现新版本");
        } finally {
            other.stop();
        }
    }
}
