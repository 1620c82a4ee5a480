/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.meltavex.teach.android.view;

class PagerScrollView$1 {
}
