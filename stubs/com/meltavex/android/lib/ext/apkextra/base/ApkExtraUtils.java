/*
 * Stand-in for the maker's apk-extra library (com.meltavex.android.lib.ext.apkextra.base.ApkExtraUtils):
 * reads the extra config stamped into an apk after signing. Here the extra config is the apk's
 * zip comment (the end-of-central-directory comment, which signing scheme v1 leaves free), a JSON
 * object in UTF-8, e.g. {"fromId":1234}. An apk with no comment, or with one that is not a JSON
 * object, has no extra config.
 */
package com.meltavex.android.lib.ext.apkextra.base;

import org.json.JSONObject;

import java.util.zip.ZipFile;

public final class ApkExtraUtils {

    private ApkExtraUtils() {
    }

    /**
     * The extra config of the apk at apkPath, or null when there is none or the file cannot be
     * read as a zip.
     */
    public static JSONObject readExtraConfig(String apkPath) {
        if (apkPath == null) {
            return null;
        }
        ZipFile apk = null;
        try {
            apk = new ZipFile(apkPath);
            String comment = apk.getComment();
            if (comment == null || comment.trim().length() == 0) {
                return null;
            }
            return new JSONObject(comment.trim());
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (apk != null) {
                    apk.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
