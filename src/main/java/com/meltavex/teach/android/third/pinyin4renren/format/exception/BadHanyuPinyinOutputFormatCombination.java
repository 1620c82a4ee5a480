package com.meltavex.teach.android.third.pinyin4renren.format.exception;

/**
 * Exception caught when an invalid Hanyu Pinyin Output Format Combination
 * is detected. 
 */
public class BadHanyuPinyinOutputFormatCombination extends Exception {
	
	/**
	 * Carries only a message; no cause or other state is kept.
	 */
	public BadHanyuPinyinOutputFormatCombination(String message){
		super(message);
	}
}
