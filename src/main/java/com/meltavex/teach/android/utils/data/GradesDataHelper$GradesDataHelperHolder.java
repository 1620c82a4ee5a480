/*
 * Creates the shared GradesDataHelper when getInstance first touches this holder class.
 */
package com.meltavex.teach.android.utils.data;

class GradesDataHelper$GradesDataHelperHolder {
    static final GradesDataHelper INSTANCE = new GradesDataHelper();

    private GradesDataHelper$GradesDataHelperHolder() {
    }
}
