/*
 * Runs file downloads one at a time on a single background thread and tracks the unfinished ones.
 * startDownload refuses a second task for a destination path already in the list, then queues a
 * DownloadTask. The task downloads to "<filePath>.tmp", and on success the temp file is copied to
 * filePath and deleted before the listener hears of it. Every outcome removes the task from the
 * shared list, which is what lets the same path be downloaded again. A task's active flag reaches
 * the downloader through IRequestHost.isActive.
 */
package com.meltavex.teach.android.utils.download;

import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.IRequestHost;
import com.meltavex.newnet.http.FileDownloader;
import com.meltavex.teach.android.utils.Methods;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadFileManager {
    private static DownloadFileManager instance = null;
    private ExecutorService executor = null;
    public List tasks = null;

    public static class DownloadTask implements Runnable {
        public DownloadFileBaseInfo info;
        public int progress;
        DownloadFileListener listener;
        /**
         * Lets the anonymous handler pass this task to removeTask, since "this" inside the handler
         * refers to the handler itself.
         */
        DownloadTask self = this;

        private FileHttpResponseHandler responseHandler;
        private IRequestHost requestHost;
        public boolean active = true;

        public DownloadTask(DownloadFileBaseInfo info, DownloadFileListener listener) {
            this.info = info;
            this.listener = listener;
            init();
        }

        private void init() {
            this.responseHandler = new FileHttpResponseHandler() {
                @Override
                public void onSuccess(Object arg0) {
                    File imgFile = (File) arg0;
                    handleResult(imgFile);
                }

                @Override
                public void onFailure(Throwable e, Object arg0) {
                    // Forwards to the File overload below, which notifies the listener and removes
                    // the task.
                    onFailure(e, (File) arg0);
                }

                public void handleResult(File file) {

                    // Copy and temp cleanup run before the null check, so they happen even when no
                    // file is delivered; in that case the listener gets no callback, only the task
                    // removal.
                    Methods.copyFile(info.filePath + ".tmp", info.filePath, true);
                    Methods.deleteRecursively(new File(info.filePath + ".tmp"));
                    if (file == null) {
                        DownloadFileManager.getInstance().removeTask(self);
                        return;
                    }

                    if (listener != null) {
                        listener.onComplete(info);
                    }
                    DownloadFileManager.getInstance().removeTask(self);
                }

                public void onFailure(Throwable arg0, File arg1) {
                    super.onFailure(arg0, arg1);

                    if (listener != null) {
                        listener.onError(info);
                    }
                    DownloadFileManager.getInstance().removeTask(self);
                }

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onProgress(int currBytes, int totalBytes) {
                    // Holds bytes received so far, not a percentage.
                    progress = currBytes;
                    if (listener != null) {
                        listener.onProgress(info, currBytes, totalBytes);
                    }
                }
            };

            this.requestHost = new IRequestHost() {

                @Override
                public boolean isActive() {
                    return active;
                }

            };

        }

        @Override
        public void run() {
            // Runs on the executor thread; writing to the temp path means filePath only receives
            // the finished file, through handleResult.
            FileDownloader.download(info.url, info.filePath + ".tmp", responseHandler, requestHost, true);
        }
    }

    private DownloadFileManager() {
        // One thread means queued tasks run strictly in submission order, one after another.
        executor = Executors.newSingleThreadExecutor();

        // Synchronized because removeTask is called from download callbacks while startDownload
        // adds to and scans the list.
        tasks = Collections.synchronizedList(new ArrayList());
    }

    public static DownloadFileManager getInstance() {
        if (instance == null) {
            instance = new DownloadFileManager();
        }
        return instance;
    }

    public void removeTask(DownloadTask task) {
        tasks.remove(task);
    }

    /**
     * @param file:  路径为绝对路径
     */
    public boolean startDownload(final DownloadFileBaseInfo file, final DownloadFileListener listener) {
        if (file == null || file.filePath == null) {
            throw new NullPointerException("Input parameter should not be null");
        }

        // Duplicates are judged by filePath only; the same URL to a different path is allowed, and
        // a duplicate returns false without calling the listener.
        for (int i = 0; i < tasks.size(); i++) {
            DownloadTask item = (DownloadTask) tasks.get(i);
            if (item.info.filePath.equals(file.filePath)) {
                return false;
            }
        }

        DownloadTask task = new DownloadTask(file, listener);
        tasks.add(task);
        executor.execute(task);
        // Called right after queueing, before the task has actually begun downloading.
        listener.onStart(file);
        return true;
    }
}
