/*
 * Reacts to browser events for a WebFragment. Page progress drives the fragment's progress bar,
 * and the received page title becomes the title bar text. A JavaScript alert whose message is JSON
 * carrying share data fills the fragment's three share-info fields and starts caching the share
 * images. The share fields written here are read when the title bar's right button builds a share
 * model. The view client resets them to null at each page start, so they only ever hold data sent
 * by the current page.
 */
package com.meltavex.teach.android.ui.web;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.download.DownloadFileBaseInfo;
import com.meltavex.teach.android.utils.download.DownloadFileListener;
import com.meltavex.teach.android.utils.download.DownloadFileManager;
import com.meltavex.teach.android.utils.encrypt.Md5;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonString;

import java.util.ArrayList;
import java.util.List;

class WebFragment$MyWebChromeClient extends WebChromeClient {
    final WebFragment fragment;

    WebFragment$MyWebChromeClient(WebFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Hides the bar once progress reaches 100 and shows it for any lower value. For example, a new
     * load reporting 10 after a finished one makes the bar visible again. The value is stored even
     * while the bar is hidden.
     */
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The bar field is null whenever the views are not bound, and updates are skipped then.
        if (fragment.mProgressBar != null) {
            if (newProgress >= 100) {
                fragment.mProgressBar.setVisibility(View.GONE);
            } else if (fragment.mProgressBar.getVisibility() != View.VISIBLE) {
                fragment.mProgressBar.setVisibility(View.VISIBLE);
            }
            fragment.mProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        // Only an alert whose message parses as a JSON object holding both h5Share and
        // h5ShareWeibo is taken as share data. Every other alert falls through to the default
        // handling at the end.
        JsonObject json = JsonObject.parseObject(message);
        if (json != null && json.containsKey("h5Share") && json.containsKey("h5ShareWeibo")) {
            // Collects each distinct image URL once, in the order met, so a picture shared by
            // several targets is downloaded only once.
            List<String> shareImageUrls = new ArrayList<String>();
            JsonObject h5ShareObj = JsonObject.parseObject(json.getString("h5Share"));
            if (h5ShareObj != null) {
                // Each such alert creates a new info object, replacing any set earlier for this
                // page.
                fragment.h5ShareInfo = new WebFragment$H5ShareInfo(fragment);
                fragment.h5ShareInfo.parseShareInfo(h5ShareObj);
                if (!shareImageUrls.contains(fragment.h5ShareInfo.imageUrl)) {
                    shareImageUrls.add(fragment.h5ShareInfo.imageUrl);
                }
            }

            JsonObject h5ShareWeiboObj = JsonObject.parseObject(json.getString("h5ShareWeibo"));
            if (h5ShareWeiboObj != null) {
                fragment.h5ShareWeiboInfo = new WebFragment$H5ShareInfo(fragment);
                fragment.h5ShareWeiboInfo.parseShareInfo(h5ShareWeiboObj);
                if (!shareImageUrls.contains(fragment.h5ShareWeiboInfo.imageUrl)) {
                    shareImageUrls.add(fragment.h5ShareWeiboInfo.imageUrl);
                }
            }

            JsonObject h5ShareWxObj = JsonObject.parseObject(json.getString("h5ShareWx"));
            if (h5ShareWxObj != null) {
                fragment.h5ShareWxInfo = new WebFragment$H5ShareInfo(fragment);
                fragment.h5ShareWxInfo.parseShareInfo(h5ShareWxObj);
                if (!shareImageUrls.contains(fragment.h5ShareWxInfo.imageUrl)) {
                    shareImageUrls.add(fragment.h5ShareWxInfo.imageUrl);
                }
            }

            // getShareImage is read as an array whose first element is itself an array of string
            // URLs. Only that first inner array is used.
            JsonArray array = JsonArray.parse(json.getString("getShareImage"));
            if (array != null && array.size() > 0) {
                JsonArray innerArray = (JsonArray) array.get(0);
                for (int i = 0; i < innerArray.size(); i++) {
                    String imageUrl = ((JsonString) innerArray.get(i)).getValue();
                    if (!shareImageUrls.contains(imageUrl)) {
                        shareImageUrls.add(imageUrl);
                    }
                }
            }

            // Each image is cached under the shareImage cache folder as the MD5 of its URL plus
            // .jpg, so one URL always maps to one file. A download starts only when
            // Methods.isValidCacheFile rejects that file, and the listener ignores every download
            // event.
            for (String imageUrl : shareImageUrls) {
                final DownloadFileBaseInfo fileInfo = new DownloadFileBaseInfo();
                fileInfo.url = imageUrl;
                fileInfo.filePath = AppMethods.getCacheDirPath("shareImage") + "/" + Md5.toMD5(imageUrl) + ".jpg";

                boolean isValidFile = Methods.isValidCacheFile(fileInfo.filePath);
                if (!isValidFile) {
                    DownloadFileManager.getInstance().startDownload(fileInfo, new DownloadFileListener() {
                        @Override
                        public void onStart(DownloadFileBaseInfo downloadFileBaseInfo) {

                        }

                        @Override
                        public void onProgress(DownloadFileBaseInfo downloadFileBaseInfo, int i, int i2) {

                        }

                        @Override
                        public void onComplete(DownloadFileBaseInfo downloadFileBaseInfo) {
                        }

                        @Override
                        public void onError(DownloadFileBaseInfo downloadFileBaseInfo) {

                        }
                    });
                }
            }

            // Confirming the result and returning true marks the alert as handled, so the WebView
            // shows no alert dialog for share messages.
            result.confirm();
            return true;
        }


        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Keeps the title on the fragment, where the share fallback reads it, and also shows it in
        // the title bar.
        super.onReceivedTitle(view, title);
        fragment.title = title;
        fragment.setTitleText(title);
    }
}
