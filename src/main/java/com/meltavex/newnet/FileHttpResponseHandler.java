/*
 * Saves a response body to the path named by the request params, copying it in 1024-byte chunks
 * while reporting progress, and checks for cancellation before and during the copy. The resulting
 * File is the parsed response. It stays null on cancellation, when the request or save path is
 * missing, or when an I/O exception occurs.
 */
package com.meltavex.newnet;

import android.text.TextUtils;

import com.meltavex.newnet.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public abstract class FileHttpResponseHandler extends HttpResponseHandler {

	@Override
	protected Object parseResponse(int taskFlag, HttpEntity entity) {
		return downloadToFile(taskFlag, entity);
	}

	/**
	 * Writes the entity to the save path of the request params. Returns the
	 * file only when the whole content was written.
	 */
	protected File downloadToFile(int taskFlag, final HttpEntity entity) {
		File file = null;

		if (this.isCancelled()) {
			handleCancelled();
		} else if(request != null){
			RequestParams params = request.getParams();
			String path = null;
			if (params != null) {
				path = params.getSavePath();
			}

			if (!TextUtils.isEmpty(path)) {
				FileOutputStream writer = null;
				File target = null;
				try {
					target = new File(path);
					target.createNewFile();
					writer = new FileOutputStream(path);

					InputStream content = this.openEntityStream(entity);

					long total = entity.getContentLength();
					// A zero length becomes 1 so the percentage below never divides by zero.
					if (total == 0) {
						total = 1;
					}
					int downloaded = 0;
					byte[] tmp = new byte[1024];
					while (true) {
						int i = content.read(tmp, 0, tmp.length);
						// A non-positive read count is taken as end of stream, and this is the
						// only path that hands back the file.
						if (i <= 0) {
							file = target;
							break;
						}
						if (this.isCancelled()) {
							handleCancelled();
							break;
						} else {
							writer.write(tmp, 0, i);
							downloaded += i;
							// For example, 3072 bytes written of 10240 gives 30.
							updateProgress((int) (downloaded * 100.0f / total), downloaded);
						}
					}
				} catch (IOException e) {
					this.handleError(e, target);
					e.printStackTrace();
				} finally {
					if (writer != null) {
						try {
							writer.flush();
							writer.close();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
			}
		}
		
		return file;
	}

	/**
	 * Protected so subclasses can supply a different stream for the entity body.
	 */
	protected InputStream openEntityStream(final HttpEntity entity) throws IOException {
		return entity.getContent();
	}
}
