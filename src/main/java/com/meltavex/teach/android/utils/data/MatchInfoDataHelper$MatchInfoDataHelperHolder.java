/*
 * Creates the shared MatchInfoDataHelper when getInstance first touches this holder class.
 */
package com.meltavex.teach.android.utils.data;

class MatchInfoDataHelper$MatchInfoDataHelperHolder {
    static final MatchInfoDataHelper INSTANCE = new MatchInfoDataHelper();

    private MatchInfoDataHelper$MatchInfoDataHelperHolder() {
    }
}
