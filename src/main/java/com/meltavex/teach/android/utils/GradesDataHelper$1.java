/*
 * Package-private class with no fields, constructors or methods declared.
 */
package com.meltavex.teach.android.utils;

class GradesDataHelper$1 {
}
