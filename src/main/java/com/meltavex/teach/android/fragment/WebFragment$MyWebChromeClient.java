/*
 * Chrome client that feeds page progress and titles to the fragment and takes share data from the
 * page. Progress drives the progress bar, and each received title is stored for sharing and shown
 * in the title bar. An alert whose message is a JSON object holding both h5Share and h5ShareWeibo
 * fills the fragment's share-info fields and starts caching images. Any other alert gets the
 * default handling.
 */
package com.meltavex.teach.android.fragment;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.download.DownloadFileBaseInfo;
import com.meltavex.teach.android.download.DownloadFileManager;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonString;
import com.meltavex.teach.android.utils.Md5;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class WebFragment$MyWebChromeClient extends WebChromeClient {
    final WebFragment owner;

    WebFragment$MyWebChromeClient(WebFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (owner.mProgressBar != null) {
            // At 100 the bar is hidden; below that it is shown again if needed, as when a new page
            // starts after the last one finished.
            if (newProgress >= 100) {
                owner.mProgressBar.setVisibility(View.GONE);
            } else {
                if (owner.mProgressBar.getVisibility() != View.VISIBLE) {
                    owner.mProgressBar.setVisibility(View.VISIBLE);
                }
            }
            owner.mProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The stored title is the fallback share title for pages that send no share data.
        owner.title = title;
        owner.setPageTitle(title);
    }

    // 页面通过 alert 传递分享信息
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        boolean hooked = false;
        JsonObject jsonObject = JsonObject.parse(message);
        if (jsonObject != null) {
            // h5ShareWx and getShareImage are optional; only these two keys decide whether the
            // alert is taken over.
            if ((jsonObject.containsKey("h5Share")) && (jsonObject.containsKey("h5ShareWeibo"))) {
                // Each image URL is kept once, in insertion order, so an image used by several
                // share slots is downloaded at most once.
                List imageUrls = new ArrayList();
                JsonObject h5Share = JsonObject.parse(jsonObject.getString("h5Share"));
                if (h5Share != null) {
                    owner.shareInfo = new WebFragment$H5ShareInfo(owner);
                    owner.shareInfo.parseFrom(h5Share);
                    if (!imageUrls.contains(owner.shareInfo.imageUrl)) {
                        imageUrls.add(owner.shareInfo.imageUrl);
                    }
                }
                JsonObject h5ShareWeibo = JsonObject.parse(jsonObject.getString("h5ShareWeibo"));
                if (h5ShareWeibo != null) {
                    owner.weiboShareInfo = new WebFragment$H5ShareInfo(owner);
                    owner.weiboShareInfo.parseFrom(h5ShareWeibo);
                    if (!imageUrls.contains(owner.weiboShareInfo.imageUrl)) {
                        imageUrls.add(owner.weiboShareInfo.imageUrl);
                    }
                }
                JsonObject h5ShareWx = JsonObject.parse(jsonObject.getString("h5ShareWx"));
                if (h5ShareWx != null) {
                    owner.wxShareInfo = new WebFragment$H5ShareInfo(owner);
                    owner.wxShareInfo.parseFrom(h5ShareWx);
                    if (!imageUrls.contains(owner.wxShareInfo.imageUrl)) {
                        imageUrls.add(owner.wxShareInfo.imageUrl);
                    }
                }
                // getShareImage holds a JSON array whose first element must itself be an array of
                // image URL strings; only that first element is read.
                JsonArray getShareImage = JsonArray.parse(jsonObject.getString("getShareImage"));
                if ((getShareImage != null) && (getShareImage.size() > 0)) {
                    JsonArray shareImageArray = (JsonArray) getShareImage.get(0);
                    for (int i = 0; i < shareImageArray.size(); i++) {
                        String imgurl = ((JsonString) shareImageArray.get(i)).getValue();
                        if (!imageUrls.contains(imgurl)) {
                            imageUrls.add(imgurl);
                        }
                    }
                }
                //缓存图片
                Iterator iterator = imageUrls.iterator();
                while (iterator.hasNext()) {
                    String imageUrl = (String) iterator.next();
                    DownloadFileBaseInfo info = new DownloadFileBaseInfo();
                    info.url = imageUrl;
                    // The cache file is the digest of the URL plus .jpg in the shareImage cache
                    // directory, so the same URL always maps to the same file.
                    info.filePath = (AppMethods.getCachePath("shareImage") + "/" + Md5.toMD5(imageUrl) + ".jpg");
                    // Files of 1024 bytes or less count as not cached and are downloaded again.
                    if (!WebFragment.isCachedFile(info.filePath)) {
                        DownloadFileManager.getInstance().startDownload(info, new WebFragment$MyWebChromeClient$1(this));
                    }
                }
                hooked = true;
                // Confirming completes the page's alert call without showing any dialog; returning
                // true tells the WebView the alert was handled.
                result.confirm();
            }
        }


        if (!hooked) {
            return super.onJsAlert(view, url, message, result);
        } else {
            return hooked;
        }
    }
}
