package com.meltavex.teach.android.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.app.AppConfig;
import com.meltavex.teach.android.utils.SettingManager;

/** The first launch activates the channel on the backend and remembers the success. */
public class FirstActivityTest extends AppTestBase {

    @Test
    public void firstLaunchActivatesTheChannel() {
        app.launch();
        app.waitMs(2000);

        // Every matching record is checked, so a second activation fails on the count even if both
        // records carry correct fields.
        int calls = 0;
        for (Map<String, String> stat : backend.store().stats) {
            if ("activateChannel".equals(stat.get("call"))) {
                calls++;
                assertEquals(String.valueOf(AppConfig.getFromId()), stat.get("channelId"));
                assertEquals(32, stat.get("verifyCode").length());
            }
        }
        assertEquals(1, calls);
        assertTrue(SettingManager.getInstance().isFirstActivation());
    }
}
