/*
 * Records two statistics with StatisticsManager, uploads the logs to a BackendServer started for
 * each test, and searches the files the server stored for the recorded lines. The upload completes
 * asynchronously, so the test polls the stored files while idling the main looper.
 */
package com.meltavex.teach.android.utils.statistics;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.meltavex.teach.android.service.ServiceProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import standin.backend.BackendServer;
import standin.backend.Store;

/** A recorded statistic goes up to the server with the logs uploaded at the app's start. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        ServiceProvider.apiBaseUrl = server.getBaseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Joins every stored file's bytes as UTF-8 text. It iterates while holding the Store's
     * monitor, so it does not race writers that synchronize on the same object.
     */
    private String uploaded() throws Exception {
        StringBuilder text = new StringBuilder();
        synchronized (server.store()) {
            for (Store.StoredFile file : server.store().files.values()) {
                text.append(new String(file.data, "UTF-8"));
            }
        }
        return text.toString();
    }

    @Test
    public void recordedStatisticReachesTheServer() throws Exception {
        StatisticsManager.getInstance().recordStat(1100);
        StatisticsManager.getInstance().recordPosition(1101, 2);

        StatisticsManager.getInstance().uploadLogs();
        // Waits for the later record's tab-separated line (id 1101, then position=2), polling up
        // to 1000 times at 20 ms.
        for (int i = 0; i < 1000 && !uploaded().contains("\t1101\tposition=2"); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }

        // The uploaded text is passed as the failure message, so a miss shows what did arrive.
        assertTrue(uploaded(), uploaded().contains("\t1100\t"));
        assertTrue(uploaded(), uploaded().contains("\t1101\tposition=2"));
    }
}
