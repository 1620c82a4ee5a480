/*
 * A type-safe set of letter-case options: two shared constants, each created with a name through a
 * protected constructor.
 */
package com.meltavex.teach.android.third.pinyin4renren.format;

public class HanyuPinyinCaseType {

	public static final HanyuPinyinCaseType UPPERCASE = new HanyuPinyinCaseType(
			"UPPERCASE");
	public static final HanyuPinyinCaseType LOWERCASE = new HanyuPinyinCaseType(
			"LOWERCASE");

	protected String name;

	protected HanyuPinyinCaseType(String name) {
		setName(name);
	}

	protected void setName(String name) {
		this.name = name;
	}

}
