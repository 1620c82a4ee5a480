/*
 * Subtype of INetResponse that adds no methods.
 */
package com.meltavex.teach.android.net;

public interface INetDownloadProgressResponse extends INetResponse {
}
