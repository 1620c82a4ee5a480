/*
 * Declares only a static instance field, which starts as null.
 */
package com.meltavex.teach.android.utils.data;

public class CitiesDataHelper {
    private static CitiesDataHelper instance = null;
}
