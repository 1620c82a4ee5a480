/*
 * Holds the one DistrictsDataHelper, built when this holder class is first initialized.
 */
package com.meltavex.teach.android.utils;

class DistrictsDataHelper$DistrictsDataHelperHolder {
    static final DistrictsDataHelper instance = new DistrictsDataHelper();

    private DistrictsDataHelper$DistrictsDataHelperHolder() {
    }
}
