/*
 * Holds the one GradesDataHelper, built when this holder initializes.
 */
package com.meltavex.teach.android.utils;

class GradesDataHelper$GradesDataHelperHolder {
    static final GradesDataHelper instance = new GradesDataHelper();

    private GradesDataHelper$GradesDataHelperHolder() {
    }
}
