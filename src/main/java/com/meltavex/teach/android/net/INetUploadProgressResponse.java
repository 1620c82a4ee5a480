/*
 * Response that also receives upload progress: the total size at start, the cumulative bytes sent,
 * then completion.
 */
package com.meltavex.teach.android.net;

public interface INetUploadProgressResponse extends INetResponse {
    
    void onUploadStart(int totalSize);
    
    void onUploadProgress(int sendSize);
    
    void onUploadComplete();
}
