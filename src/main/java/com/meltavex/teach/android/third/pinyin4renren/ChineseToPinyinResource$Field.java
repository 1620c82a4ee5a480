/*
 * Declares an empty package-private class that holds no fields, methods or state.
 */
package com.meltavex.teach.android.third.pinyin4renren;

class ChineseToPinyinResource$Field {
}
