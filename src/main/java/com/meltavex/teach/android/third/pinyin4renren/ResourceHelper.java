package com.meltavex.teach.android.third.pinyin4renren;

import com.meltavex.sdk.talk.utils.T;
import com.meltavex.teach.android.app.TeachApplication;

import java.io.BufferedInputStream;
import java.io.IOException;

/**
 * A helper class for loading resource data.
 */
class ResourceHelper {
	
	/**
	 * Open the asset by name.
	 * 
	 * @param filename
	 *            the name of the asset to open
	 * @return the input stream which contains the content of the desired asset
	 */
	static BufferedInputStream openAssetStream(String filename) {
		BufferedInputStream openAssetStream = null;
		try {
			// Needs the application context. An asset that cannot be opened yields null instead of
			// an exception, so callers must check for null.
			openAssetStream = new BufferedInputStream(TeachApplication.getInstance().getAssets().open(filename));
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (openAssetStream==null) {
			T.d("resourse","dev","null");
		}
		return openAssetStream;
	}
}
