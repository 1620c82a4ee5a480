package com.meltavex.teach.android.ui.search;

public interface SearchResultPopWindow$OnSortItemClickListener {
    /**
     * Called on OK with the four filter codes, in the order subject, gender, source, class type.
     */
    public void onFilterChanged(int subject, int gender, int source, int classType);

    /**
     * Called with the picked sort type together with its sortable flag and code.
     */
    void onSortItemClick(SearchResultPopWindow$SortType sortType, boolean sortable, String code);
}
