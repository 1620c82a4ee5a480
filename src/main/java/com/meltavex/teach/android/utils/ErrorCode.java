/*
 * Empty class that declares no fields, constants or methods.
 */
package com.meltavex.teach.android.utils;

public class ErrorCode {
}
