package com.meltavex.teach.android.third.pinyin4renren;

/**
 * a class holding $ChineseToPinyinResource$ in order to lazy initialization.
 */
class ChineseToPinyinResource$ChineseToPinyinResourceHolder{
	
	/** instance of $ChineseToPinyinResource$ */
	static ChineseToPinyinResource instance = new ChineseToPinyinResource();
	
	/**
	 * Private, so this holder is never instantiated and only carries the static instance.
	 */
	private ChineseToPinyinResource$ChineseToPinyinResourceHolder(){}
	
}
