/*
 * Base tracking record holding maxCount, the per-item file limit JsonFileUtil enforces.
 */
package com.meltavex.teach.android.utils;

class JsonFileUtil$BaseJsonItemInfo {
	int maxCount;

	public JsonFileUtil$BaseJsonItemInfo(int count) {
		maxCount = count;
	}
}
