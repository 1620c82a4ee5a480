/*
 * Callback for a popup choice; the popup passes the chosen type and the display name of that type.
 */
package com.meltavex.teach.android.ui.search;

public interface SearchTypePopWindow$OnSearchTypePopWindowClickListener {
    void onSearchTypeSelected(SearchTypePopWindow$SearchType type, String pw);
}
