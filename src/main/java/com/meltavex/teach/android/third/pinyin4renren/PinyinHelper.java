package com.meltavex.teach.android.third.pinyin4renren;

import com.meltavex.teach.android.third.pinyin4renren.format.HanyuPinyinOutputFormat;
import com.meltavex.teach.android.third.pinyin4renren.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Helper class for the pinyin lookup operation.
 */
public class PinyinHelper {

	/**
	 * Default constructor.
	 */
	private PinyinHelper() {
	}

	/**
	 * Retrieves the all the pinyin representations.
	 * 
	 * @param ch
	 *            the character to convert
	 */
	public static String[] getFormattedPinyin(char ch, HanyuPinyinOutputFormat outputFormat)
			throws BadHanyuPinyinOutputFormatCombination {
	
		return formatPinyin(ch, outputFormat);
	}

	/**
	 * Formats the pinyin strings of the character to the given format.
	 * 
	 * @param ch
	 *            the character to convert
	 * 
	 * @param outputFormat
	 *            the output format
	 * @return the formatted pinyin strings, or null if there are none
	 */
	private static String[] formatPinyin(char ch, HanyuPinyinOutputFormat outputFormat)
			throws BadHanyuPinyinOutputFormatCombination {
		// getPinyins builds a fresh array on each call, so formatting it in place leaves the
		// loaded table untouched.
		String[] pinyins = lookupPinyin(ch);

		if (pinyins != null) {
			// If the formatter throws, the exception propagates and the partly formatted array is
			// dropped.
			for (int i = 0; i < pinyins.length; i++) {
				// 此处格式化了带Tone的拼音
				pinyins[i] = PinyinFormatter.format(pinyins[i], outputFormat);
			}
		} else {
			pinyins = null;
		}

		return pinyins;
	}

	/**
	 * Retrieves the All Pinyin information for the specified Chinese character.
	 * If the specified character is not a Chinese character or there is no
	 * available Pinyin information for this character, $null$ is returned.
	 * 
	 * @param ch
	 *            the specified Chinese character
	 * @return the All Pinyin information
	 */
	private static String[] lookupPinyin(char ch) {
		// The first call loads the whole table from assets; a char with no entry gives null.
		return ChineseToPinyinResource.getInstance().getPinyins(ch);
	}

}
