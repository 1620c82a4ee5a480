/*
 * Polled by BaseFragmentActivity.onTouchEvent for touches no view consumed.
 */
package com.meltavex.teach.android.ui.base;

// 返回true时点击空白处隐藏软键盘
public interface BaseFragmentActivity$IHideSoftInputInBlankAreaListener 
{
    boolean shouldHideSoftInput();
}
