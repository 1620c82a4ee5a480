/*
 * Drives DownloadFileManager twice against the backend the test base provides, after opening the
 * home screen: once for a file the backend serves and once for one it lacks. download builds the
 * file info and starts the download with an Outcome listener. It then polls the app host until the
 * listener records an end or 50 polls pass. The served bytes are fetched directly over HTTP and
 * compared with the downloaded file.
 */
package com.meltavex.newnet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.AppTestBase;
import com.meltavex.teach.android.ui.home.HomeFeedTest;
import com.meltavex.teach.android.utils.download.DownloadFileBaseInfo;
import com.meltavex.teach.android.utils.download.DownloadFileListener;
import com.meltavex.teach.android.utils.download.DownloadFileManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The HTTP library as the app uses it: every server call of the running app is one of its
 * posts; here its file download (through the app's DownloadFileManager) of the package the
 * upgrade check names, with progress, and of a file the server does not have.
 */
public class HttpLibraryJobTest extends AppTestBase {

    private static final class Outcome implements DownloadFileListener {
        /**
         * null until onComplete or onError; volatile so the polling loop sees a write made on any
         * thread.
         */
        volatile String end;
        /**
         * -1 means no progress callback came.
         */
        volatile int lastProgress = -1;

        public void onStart(DownloadFileBaseInfo file) {
        }

        public void onProgress(DownloadFileBaseInfo file, int progress, int bytes) {
            lastProgress = progress;
        }

        public void onComplete(DownloadFileBaseInfo file) {
            end = "complete";
        }

        public void onError(DownloadFileBaseInfo file) {
            end = "error";
        }
    }

    private Outcome download(String path, String name) {
        DownloadFileBaseInfo info = new DownloadFileBaseInfo();
        info.url = backend.getBaseUrl() + path;
        info.filePath = AppMethods.getCacheDirPath("download") + "/" + name;
        Outcome outcome = new Outcome();
        DownloadFileManager.getInstance().startDownload(info, outcome);
        // At most 50 waits of 100 ms of clock time, 5 s on the main looper; a download that has
        // not ended leaves end null and fails the assertion.
        for (int i = 0; i < 50 && outcome.end == null; i++) {
            app.waitMs(100);
        }
        return outcome;
    }

    @Test
    public void theUpgradePackageDownloadsWithProgressAndAMissingFileFails() throws Exception {
        HomeFeedTest.openHome(app);

        Outcome apk = download("/static/app-upgrade.apk", "upgrade.apk");
        assertEquals("complete", apk.end);
        assertEquals(100, apk.lastProgress);
        byte[] served;
        try (InputStream in = new URL(backend.getBaseUrl() + "/static/app-upgrade.apk").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(new File(AppMethods.getCacheDirPath("download") + "/upgrade.apk").toPath()));

        Outcome missing = download("/static/no-such.apk", "missing.apk");
        assertEquals("error", missing.end);
        // A failed download leaves no file at its path.
        assertFalse(new File(AppMethods.getCacheDirPath("download") + "/missing.apk").exists());
    }
}
