/*
 * A type-safe set of three ways to write the ü vowel, each a shared named instance. The protected
 * constructor and setter let subclasses define more. With no equals shown, instances compare by
 * identity.
 */
package com.meltavex.teach.android.third.pinyin4renren.format;

/**
 * The type of the char 'ü' of Hanyu Pinyin romanization.
 */
public class HanyuPinyinVCharType {

	public static final HanyuPinyinVCharType WITH_U_AND_COLON = new HanyuPinyinVCharType(
			"WITH_U_AND_COLON");
	public static final HanyuPinyinVCharType WITH_V = new HanyuPinyinVCharType(
			"WITH_V");
	public static final HanyuPinyinVCharType WITH_U_UNICODE = new HanyuPinyinVCharType(
			"WITH_U_UNICODE");

	protected String name;

	protected HanyuPinyinVCharType(String name) {
		setName(name);
	}

	protected void setName(String name) {
		this.name = name;
	}

}
