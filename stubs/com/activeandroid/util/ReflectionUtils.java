/*
 * Stand-in for ActiveAndroid's util.ReflectionUtils (outside library com.activeandroid): reads a
 * <meta-data> value of the application element in the manifest.
 */
package com.activeandroid.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /** Returns the application meta-data value under name, or null when absent. */
    @SuppressWarnings("unchecked")
    public static <T> T getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return (T) info.metaData.get(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            android.util.Log.w("ActiveAndroid", "no application info", e);
        }
        return null;
    }
}
