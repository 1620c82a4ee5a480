package com.meltavex.teach.android.ui.search;

import java.io.Serializable;

/**
 * id is unique per constant, but mType is not: both price sorts use 3. sortable is false only for
 * PriceSortAsc.
 */
public enum SearchResultPopWindow$SortType implements Serializable {
    IntelligentSort(1, 1, "智能排序", "智能排序", true),
    CommentSort(2, 2, "点评最多", "点评最多", true),
    PriceSortAsc(3, 3, "价格最低", "价格最低", false),
    PriceSortDesc(4, 3, "价格最高", "价格最高", true),
    DistanceSort(5, 6, "离我最近", "离我最近", true);

    public String code;
    public int id;
    public String mName;
    public int mType;
    public boolean sortable;

    private SearchResultPopWindow$SortType(int id, int type, String name, String code, boolean sortable) {
        this.id = id;
        this.mType = type;
        this.mName = name;
        this.code = code;
        this.sortable = sortable;
    }
}
