/*
 * Stand-in for the maker's base library (com.meltavex.mobile.android.utils.Base64): standard
 * Base64 text of a byte array, without line breaks.
 */
package com.meltavex.mobile.android.utils;

public final class Base64 {

    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
