/*
 * Download listener passed when caching share images. Every callback is empty, so start, progress,
 * completion and failure all go unreported to the fragment and the user.
 */
package com.meltavex.teach.android.fragment;

import com.meltavex.teach.android.download.DownloadFileBaseInfo;
import com.meltavex.teach.android.download.DownloadFileListener;

class WebFragment$MyWebChromeClient$1 implements DownloadFileListener {
    final WebFragment$MyWebChromeClient owner;

    WebFragment$MyWebChromeClient$1(WebFragment$MyWebChromeClient client) {
        owner = client;
    }

    @Override
    public void onDownloadStart(DownloadFileBaseInfo info) {
    }

    @Override
    public void onDownloadProgress(DownloadFileBaseInfo info, int totalSize, int percentage) {
    }

    @Override
    public void onDownloadComplete(DownloadFileBaseInfo info) {
    }

    @Override
    public void onDownloadFailed(DownloadFileBaseInfo info) {
    }
}
