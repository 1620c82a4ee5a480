/*
 * Counts the bytes pulled through a wrapped stream and, after every read call, reports to the
 * owning handler a percentage of the expected content length together with the running byte total.
 */
package com.meltavex.newnet;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream wrapper to calculate the length of the data that have been
 * read.
 */
class BinaryHttpResponseHandler$1 extends FilterInputStream {
	final BinaryHttpResponseHandler owner;
	final long contentLength;
	
	BinaryHttpResponseHandler$1(BinaryHttpResponseHandler owner, InputStream resultStream, long contentLength) {
		super(resultStream);
		this.owner = owner;
		this.contentLength = contentLength;
	}
	
	int bytesRead = 0;
	@Override
	public int read() throws IOException {
		int result = super.read();
		if (result != -1) {
			bytesRead++;
		}
		// Progress is reported even when a read hits end of stream, so the last call repeats the
		// final total; for example, 512 bytes read of 2048 gives 25.
		owner.updateProgress((int) ((bytesRead * 100.0f) / contentLength), bytesRead);
		return result;
	}
	@Override
	public int read(byte[] buff, int offset, int len) throws IOException {
		int result = super.read(buff, offset, len);
		if (result > 0) {
			bytesRead += result;
		}
		owner.updateProgress((int) ((bytesRead * 100.0f) / contentLength), bytesRead);
		return result;
	}
}
