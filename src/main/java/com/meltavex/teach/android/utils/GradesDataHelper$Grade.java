/*
 * Public class with no fields or methods declared here.
 */
package com.meltavex.teach.android.utils;

public class GradesDataHelper$Grade {
}
