/*
 * Reads the body through a stream built from the entity's content and length, and returns the
 * bytes as the parse result that sendResponse passes to onSuccess; the status code is not used.
 */
package com.meltavex.newnet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * Reads the whole body into a byte[] (passed to onSuccess), reporting download progress.
 */
public class BinaryHttpResponseHandler extends HttpResponseHandler {

    @Override
    protected Object parseResponse(int statusCode, HttpEntity entity) throws IOException {
        InputStream in = new BinaryHttpResponseHandler$1(this, entity.getContent(), entity.getContentLength());
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Stops at end of stream; the whole body is kept in memory, and the stream is closed
            // even when a read throws.
            while ((n = in.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
