/*
 * Base state for a search list item: a name with its pinyin and text, grids of chars and strings,
 * and per-position match flags that setFlag sets and reset clears together with checked.
 * Subclasses define release.
 */
package com.meltavex.teach.android.utils.pinyin;

/**
 * 搜索条目的基类
 */
public abstract class BaseSearchItem {

    public char[][] charGrid;

    public String[][] stringGrid;

    /**
     * 条目的标记
     */
    public boolean[] matchFlags;

    /**
     * 条目更新过标记
     */
    public boolean hasMatches;

    public boolean checked;

    /**
     * 条目名字
     */
    public String name;

    public String text;

    /** The name's pinyin, lower case (PinyinUtils.fillPinyin). */
    public String pinyin;

    /**
     * 恢复条目初始状态
     */
    public void reset() {
        // Needs matchFlags to be allocated; it clears each flag but keeps the array length.
        for (int i = 0; i < matchFlags.length; i++) {
            matchFlags[i] = false;
        }
        hasMatches = false;
        checked = false;
    }

    public abstract void release();

    /**
     * 设置一个标记
     */
    public void setFlag(int idx, boolean value) {
        matchFlags[idx] = value;
        // Any call marks the item as updated, even one that stores false.
        hasMatches = true;
    }
}
