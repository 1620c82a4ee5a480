package com.meltavex.teach.android.ui.search;

import java.io.Serializable;

public enum SearchCoursesResultPopWindow$SortType implements Serializable {
    /**
     * sortId runs from 1 to 5 in declaration order. Both price sorts share type 3 and differ only
     * in enabled.
     */
    IntelligentSort(1, 1, "智能排序", "智能排序", true), SaleAsc(2, 7, "销量最多", "销量最多", true), CommentBest(3, 4, "评价最好", "评价最好", true), PriceSortDesc(4, 3, "价格最高", "价格最高", true), PriceSortAsc(5, 3, "价格最低", "价格最低", false);

    public int sortId;
    public int mType;
    public String mName;
    public String sortKey;
    public boolean enabled;

    private SearchCoursesResultPopWindow$SortType(int sortId, int type, String name, String sortKey, boolean enabled) {
        this.sortId = sortId;
        this.mType = type;
        this.mName = name;
        this.sortKey = sortKey;
        this.enabled = enabled;
    }
}
