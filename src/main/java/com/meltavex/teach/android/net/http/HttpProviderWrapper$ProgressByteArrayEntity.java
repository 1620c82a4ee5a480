/*
 * Apache HttpClient request body that writes a byte array and reports upload progress to an
 * optional INetUploadProgressResponse. HttpProviderWrapper attaches that listener when the
 * caller's response implements it.
 */
package com.meltavex.teach.android.net.http;

import com.meltavex.teach.android.net.INetUploadProgressResponse;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.ByteArrayEntity;

class HttpProviderWrapper$ProgressByteArrayEntity extends ByteArrayEntity
{

    public void setProgressListener(INetUploadProgressResponse progressListener)
    {
        this.progressListener = progressListener;
    }

    // Writes the content in 1024-byte chunks and reports progress to the listener, if any
    @Override
    public void writeTo(OutputStream outputStream) throws IOException
    {
        if (outputStream == null)
            throw new IllegalArgumentException("Output stream may not be null");
        // Thread.interrupted clears the flag when it returns true. An interrupt therefore stops
        // the loop once, and after a stop mid-loop onUploadComplete is never called.
        if (!Thread.interrupted())
        {
            if (progressListener != null)
            {
                progressListener.onUploadStart(content.length);
                int len = 0;
                do
                {
                    // Example with 2500 bytes: write 1024 and report 1024, write 1024 and report
                    // 2048, then, since 2500 <= 3072, write the last 452 and complete. A body of
                    // 1024 bytes or fewer, including an empty one, is written in one call with no
                    // onUploadProgress.
                    if (content.length <= len + 1024)
                    {
                        outputStream.write(content, len, content.length - len);
                        progressListener.onUploadComplete();
                        break;
                    }
                    outputStream.write(content, len, 1024);
                    outputStream.flush();
                    len += 1024;
                    progressListener.onUploadProgress(len);
                } while (!Thread.interrupted());
            }
            else
            {
                outputStream.write(content);
            }
            if (!Thread.interrupted())
                outputStream.flush();
        }
    }

    private INetUploadProgressResponse progressListener;
    final HttpProviderWrapper wrapper;

    public HttpProviderWrapper$ProgressByteArrayEntity(HttpProviderWrapper wrapper, byte buffer[])
    {
        super(buffer);
        this.wrapper = wrapper;
    }
}
