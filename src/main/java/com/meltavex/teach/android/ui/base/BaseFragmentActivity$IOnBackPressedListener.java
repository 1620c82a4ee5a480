package com.meltavex.teach.android.ui.base;

// 传null取消
public interface BaseFragmentActivity$IOnBackPressedListener {
    // 返回true拦截back事件
    boolean onBackPressed();
}
