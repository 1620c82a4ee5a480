/*
 * HttpResponseHandler.isCancelled asks this on every call; the answer is not stored.
 */
package com.meltavex.newnet;

/**
 * The owner of a request (a screen, a download task). Once it is no longer active, its requests
 * count as cancelled.
 */
public interface IRequestHost {
    boolean isActive();
}
