/*
 * Holds two empty nested static classes and a static instance field that starts as null.
 */
package com.meltavex.teach.android.utils;

public class CitiesDataHelper {
    public static class FirstClass {
    }

    public static class SecondClass {
    }

    private static CitiesDataHelper instance = null;

}
