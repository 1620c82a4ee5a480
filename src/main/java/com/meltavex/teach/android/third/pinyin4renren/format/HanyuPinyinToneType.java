/*
 * A type-safe set of three tone-marking choices, each a shared named instance. No equals is shown,
 * so instances compare by identity, and callers should use these constants.
 */
package com.meltavex.teach.android.third.pinyin4renren.format;

public class HanyuPinyinToneType {

	public static final HanyuPinyinToneType WITH_TONE_NUMBER = new HanyuPinyinToneType(
			"WITH_TONE_NUMBER");
	public static final HanyuPinyinToneType WITHOUT_TONE = new HanyuPinyinToneType(
			"WITHOUT_TONE");
	public static final HanyuPinyinToneType WITH_TONE_MARK = new HanyuPinyinToneType(
			"WITH_TONE_MARK");

	protected String name;

	protected HanyuPinyinToneType(String name) {
		setName(name);
	}

	protected void setName(String name) {
		this.name = name;
	}

}
