/*
 * Stand-in for the maker's base library (com.meltavex.mobile.android.img.recycling.RecyclingUtils):
 * the uri schemes the image loader reads besides http(s); wrap turns a file path or a drawable
 * resource id into a uri the loader takes.
 */
package com.meltavex.mobile.android.img.recycling;

public final class RecyclingUtils {

    private RecyclingUtils() {
    }

    public enum Scheme {
        FILE("file://"),
        DRAWABLE("drawable://");

        final String prefix;

        Scheme(String prefix) {
            this.prefix = prefix;
        }

        public String wrap(String path) {
            return path != null && path.startsWith(prefix) ? path : prefix + path;
        }
    }
}
