/*
 * Adds files, the absolute paths JsonFileUtil currently tracks for one registered item.
 */
package com.meltavex.teach.android.utils;

import java.util.ArrayList;

class JsonFileUtil$JsonItemInfo extends JsonFileUtil$BaseJsonItemInfo {
	ArrayList files;

	public JsonFileUtil$JsonItemInfo(int count) {
		super(count);
		files = new ArrayList();
	}
}
