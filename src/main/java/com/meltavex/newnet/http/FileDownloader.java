/*
 * Creates the target directory, builds a GET request that carries the save path in RequestParams,
 * and either performs it at once or puts it on the single shared request queue.
 */
package com.meltavex.newnet.http;

import com.meltavex.newnet.FileHttpResponseHandler;
import com.meltavex.newnet.HttpRequestWrapper;
import com.meltavex.newnet.IRequestHost;

import java.io.File;

/**
 * Downloads a URL (GET) into a file, reporting progress through the handler.
 */
public final class FileDownloader {

    /**
     * sync runs the download on the calling thread; otherwise it is queued behind other queued
     * requests.
     */
    public static void download(String url, String savePath, FileHttpResponseHandler handler,
                                IRequestHost host, boolean sync) {
        // A bare file name has no parent, so nothing is created; the result of mkdirs is not
        // checked.
        File parent = new File(savePath).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        HttpRequestWrapper request = new HttpRequestWrapper(HttpRequestWrapper.HttpType.Get, url)
                .setResponseHandler(handler).setHost(host).setParams(new RequestParams(savePath));
        if (sync) {
            // Blocks the caller until perform has returned, which is after the handler's callbacks
            // have run.
            HttpUrlConnectionUtils.perform(request);
        } else {
            request.enqueue();
        }
    }

    private FileDownloader() {
    }
}
