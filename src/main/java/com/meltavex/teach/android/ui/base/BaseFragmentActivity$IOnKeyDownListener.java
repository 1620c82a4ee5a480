/*
 * BaseFragmentActivity.onKeyDown asks this first; false keeps default key handling.
 */
package com.meltavex.teach.android.ui.base;

import android.view.KeyEvent;

public interface BaseFragmentActivity$IOnKeyDownListener {
    // 返回true拦截按键事件, 传null取消
    boolean onKeyDown(int keyCode, KeyEvent event);
}
