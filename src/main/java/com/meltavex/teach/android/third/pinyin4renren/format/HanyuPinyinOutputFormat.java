package com.meltavex.teach.android.third.pinyin4renren.format;

/**
 * Defines the output format of Chinese characters.
 * <pre>
 * The default pinyin format:
 * case = HanyuPinyinCaseType.LOWERCASE;
 * toneType = HanyuPinyinToneType.WITH_TONE_NUMBER;
 * vCharType = HanyuPinyinVCharType.WITH_U_AND_COLON;
 * </pre>
 * 
 * @see HanyuPinyinCaseType
 * @see HanyuPinyinToneType
 * @see HanyuPinyinVCharType
 */
public final class HanyuPinyinOutputFormat {

	/**
	 * The current setting of lettercase.
	 */
	private HanyuPinyinCaseType caseType;

	/**
	 * The current setting of how the character "ü" with tones is romanized.
	 */
	private HanyuPinyinVCharType vCharType;

	/**
	 * The current setting of how the tones will be marked.
	 */
	private HanyuPinyinToneType toneType;

	/**
	 * Starts from the defaults, so no getter returns null unless a setter was given null.
	 */
	public HanyuPinyinOutputFormat() {
		this.reset();
	}

	/**
	 * Restores the defaults listed in the class comment, so one format object can be reused.
	 */
	public void reset() {
		vCharType = HanyuPinyinVCharType.WITH_U_AND_COLON;
		caseType = HanyuPinyinCaseType.LOWERCASE;
		toneType = HanyuPinyinToneType.WITH_TONE_NUMBER;
	}

	public HanyuPinyinCaseType getCaseType() {
		return caseType;
	}

	public HanyuPinyinToneType getToneType() {
		return toneType;
	}

	public HanyuPinyinVCharType getVCharType() {
		return vCharType;
	}

	public void setCaseType(HanyuPinyinCaseType name) {
		caseType = name;
	}

	public void setToneType(HanyuPinyinToneType name) {
		toneType = name;
	}

	public void setVCharType(HanyuPinyinVCharType name) {
		vCharType = name;
	}


}
