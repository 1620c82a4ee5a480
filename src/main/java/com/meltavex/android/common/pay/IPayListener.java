/*
 * Receives a payment's outcome as a success flag and a message; AlipayExecutor sends an empty
 * message on success.
 */
package com.meltavex.android.common.pay;

public interface IPayListener {
    void onResult(boolean success, String message);
}
