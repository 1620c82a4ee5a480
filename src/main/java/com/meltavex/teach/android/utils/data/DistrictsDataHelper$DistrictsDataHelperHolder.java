/*
 * Creates the shared DistrictsDataHelper when getInstance first touches this holder class.
 */
package com.meltavex.teach.android.utils.data;

class DistrictsDataHelper$DistrictsDataHelperHolder {
    static final DistrictsDataHelper INSTANCE = new DistrictsDataHelper();

    private DistrictsDataHelper$DistrictsDataHelperHolder() {
    }
}
