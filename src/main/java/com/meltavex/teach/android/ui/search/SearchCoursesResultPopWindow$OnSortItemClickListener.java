package com.meltavex.teach.android.ui.search;

/**
 * The codes match the window's classType and orgType values. Sort picks arrive through the second
 * method.
 */
public interface SearchCoursesResultPopWindow$OnSortItemClickListener {
    void onFilterConfirmed(int classType, int orgType);
    void onSortItemSelected(SearchCoursesResultPopWindow$SortType sortType, boolean orderBy, String sortKey);
}
