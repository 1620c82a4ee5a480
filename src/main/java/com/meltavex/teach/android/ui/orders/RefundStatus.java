/*
 * Declares an empty class with no fields or methods.
 */
package com.meltavex.teach.android.ui.orders;

public class RefundStatus {
}
