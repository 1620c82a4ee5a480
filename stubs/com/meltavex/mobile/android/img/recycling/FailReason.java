/*
 * Stand-in for the maker's base library (com.meltavex.mobile.android.img.recycling.FailReason):
 * why an image load failed, handed to BaseImageLoadingListener.onLoadingFailed.
 */
package com.meltavex.mobile.android.img.recycling;

import android.content.Context;

public class FailReason {

    enum FailType {
        IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
    }

    final FailType type;
    final Throwable cause;

    FailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    /**
     * A short text for the user; with detail true the cause's message is added.
     */
    public static String getErrorMessage(Context context, FailReason reason, boolean detail) {
        FailType type = reason == null ? FailType.UNKNOWN : reason.type;
        String message;
        switch (type) {
            case IO_ERROR:
                message = "Image could not be read";
                break;
            case DECODING_ERROR:
                message = "Image could not be decoded";
                break;
            case NETWORK_DENIED:
                message = "No network to load the image";
                break;
            case OUT_OF_MEMORY:
                message = "Not enough memory to show the image";
                break;
            default:
                message = "Image could not be loaded";
                break;
        }
        if (detail && reason != null && reason.cause != null && reason.cause.getMessage() != null) {
            message = message + ": " + reason.cause.getMessage();
        }
        return message;
    }
}
