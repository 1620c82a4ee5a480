/*
 * Declares an empty CourseType class with no fields or methods.
 */
package com.meltavex.teach.android.ui.search;

public class CourseType {}
