/*
 * Declares an empty class with no fields or methods.
 */
package com.meltavex.teach.android.utils.http;

public class ErrorCode {
}
