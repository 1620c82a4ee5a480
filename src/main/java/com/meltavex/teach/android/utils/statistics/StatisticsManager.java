package com.meltavex.teach.android.utils.statistics;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Usage statistics: each event (a statistic id, with a tapped position or a stay time) is appended
 * as a line "time<TAB>id<TAB>extra" to a log file; uploadLogs sends the recorded lines, and the
 * crash logs when they may go up, through ServiceProvider.uploadLogs and deletes each file the
 * server accepted.
 */
public class StatisticsManager {
    private static final StatisticsManager instance = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return instance;
    }

    private StatisticsManager() {
    }

    public void recordStat(int id) {
        append(id, "");
    }

    public void logEvent(int id) {
        recordStat(id);
    }

    public void recordPosition(int id, int position) {
        append(id, "position=" + position);
    }

    public void logIndexedEvent(int id, int index) {
        recordPosition(id, index);
    }

    public void recordStayTime(int id, long millis) {
        append(id, "stay=" + millis);
    }

    private static File dir() {
        return new File(AppMethods.getDataDirectory("statistics"));
    }

    private synchronized void append(int id, String extra) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir(), "stat.log"), true);
            out.write((System.currentTimeMillis() + "\t" + id + "\t" + extra + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * The lines recorded so far move to a file of their own, which is uploaded with any earlier
     * ones still waiting; a file stays for the next start when its upload fails.
     */
    public void uploadLogs() {
        File dir = dir();
        synchronized (this) {
            File log = new File(dir, "stat.log");
            if (log.length() > 0) {
                log.renameTo(new File(dir, "stat_" + System.currentTimeMillis() + ".log"));
            }
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith("stat_")) {
                    upload(file);
                }
            }
        }
        if (AppMethods.canUploadCrashLog(AppInfo.getAppContext())) {
            for (String path : AppInfo.getCrashLogPaths()) {
                upload(new File(path));
            }
        }
    }

    private static void upload(final File file) {
        ServiceProvider.uploadLogs(file.getAbsolutePath(), new INetResponse() {
            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject && ServiceError.handleResponse((JsonObject) response, false)) {
                    file.delete();
                }
            }
        });
    }
}
