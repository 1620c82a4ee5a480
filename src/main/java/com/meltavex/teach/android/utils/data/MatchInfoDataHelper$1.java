/*
 * Declares an empty package-private class.
 */
package com.meltavex.teach.android.utils.data;

class MatchInfoDataHelper$1 {
}
