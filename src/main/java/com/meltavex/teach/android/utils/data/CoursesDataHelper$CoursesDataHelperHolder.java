/*
 * Creates the shared CoursesDataHelper when getInstance first touches this holder class.
 */
package com.meltavex.teach.android.utils.data;

class CoursesDataHelper$CoursesDataHelperHolder {
    static final CoursesDataHelper INSTANCE = new CoursesDataHelper();

    private CoursesDataHelper$CoursesDataHelperHolder() {
    }
}
