/*
 * Callbacks DownloadFileManager invokes for one file: start, byte progress against total,
 * completion or error.
 */
package com.meltavex.teach.android.utils.download;

public interface DownloadFileListener {
    public void onStart(DownloadFileBaseInfo file);
    public void onProgress(DownloadFileBaseInfo file, int progress, int totalSize);
    public void onComplete(DownloadFileBaseInfo file);
    public void onError(DownloadFileBaseInfo file);
}
