/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltavex.teach.android.fragment.home;

public class FakeDatas {
}
