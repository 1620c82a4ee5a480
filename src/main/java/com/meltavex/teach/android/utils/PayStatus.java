/*
 * Declares an empty public class with no fields or methods.
 */
package com.meltavex.teach.android.utils;

public class PayStatus
{
}
