/*
 * Loads a Properties table from a bundled asset and turns a character into an array of readings.
 * Each key is the character's code in uppercase hex, and each value is a parenthesised,
 * comma-separated list. The constructor loads the table once, and getInstance hands out the shared
 * holder instance. A lookup runs getPinyins, then lookupEntry, then isValidEntry. If the asset
 * cannot be opened, the table stays empty and every lookup returns null.
 */
package com.meltavex.teach.android.third.pinyin4renren;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class ChineseToPinyinResource {
	
	// 自定义的小配置文件
	private Properties app = null;
	
	private Properties getApp() {
		return app;
	}
	
	/**
	 * Loads the pinyin table to memory.
	 */
	private void loadPinyinTable() {
		// 小配置文件中的Key-Value
		
		try {
			
			// 用这个解析就Ok了
			setApp(new Properties());
			
			// 文件没找着，系统异常，或者内存不足了
			BufferedInputStream stream = ResourceHelper.openAssetStream("pinyindb/unicode_to_hanyu_pinyin.properties");
			// 资源打不开时保留空表
			if (stream != null) {
				// A null stream leaves the freshly created empty Properties in place, so lookups
				// return null instead of throwing.
				getApp().load(stream);
			}
		} catch (FileNotFoundException e) {
			// Load failures are only printed, so the table may be empty or partly filled.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Constructor.
	 */
	ChineseToPinyinResource() {
		loadPinyinTable();
	}

	/**
	 * Returns the instance of $ChineseToPinyinResource$.
	 * 
	 * @return instance的值
	 */
	static synchronized ChineseToPinyinResource getInstance() {
		// The holder class normally creates the instance when it is first used; this only rebuilds
		// it if the field was cleared.
		if (null == ChineseToPinyinResource$ChineseToPinyinResourceHolder.instance) {
			ChineseToPinyinResource$ChineseToPinyinResourceHolder.instance = new ChineseToPinyinResource();
		}

		return ChineseToPinyinResource$ChineseToPinyinResourceHolder.instance;
	}

	private void setApp(Properties app2) {
		this.app = app2;
	}

	private boolean isValidEntry(String entry) {
		// The "(none0)" marker and any value not wrapped in parentheses count as no entry.
		return entry!= null && !entry.equals("(none0)") && entry.startsWith("(") && entry.endsWith(")");
	}

	/**
	 * @param key
	 *            任意一个汉字
	 * @return 配置文件里该字对应的条目，无效时返回 null
	 */
	private String lookupEntry(char key) {
		// 把汉字转换成UniCode码的十六进制
		String entry = Integer.toHexString(key).toUpperCase();
		// 去文件里查处来
		entry = getApp().getProperty(entry);
		
		// 验证是否是这种规则样式 (LONG,ZHONG)
		if (!isValidEntry(entry)) {
			return null;
		}

		return entry;
	}

	/**
	 * 
	 * @param ch
	 *            任意一个汉字
	 * @return 返回后的拼音 多音多字放在一个String数组里
	 */
	String[] getPinyins(char ch) {
		String entry = lookupEntry(ch);
		String[] pinyins = null;

		// For example, "(a1,b2)" is cut between the first "(" and the last ")" and split into
		// ["a1", "b2"].
		if (entry != null) {
			// 取得左括号的位置
			int index = entry.indexOf("(");
			// 取得右括号的位置
			int index2 = entry.lastIndexOf(")");
			// 截取字符串，并分割
			pinyins = entry.substring(index + "(".length(), index2).split(",");
		}

		return pinyins;
	}
}
