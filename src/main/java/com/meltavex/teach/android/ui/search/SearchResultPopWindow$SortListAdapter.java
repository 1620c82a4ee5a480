/*
 * Adapter that shows a fixed list of sort types in the window's sort ListView. Each row shows the
 * type's label and is marked selected when it matches the window's sortType. It also gets a click
 * handler that reports the choice through the window's listener.
 */
package com.meltavex.teach.android.ui.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class SearchResultPopWindow$SortListAdapter extends BaseAdapter {
    final SearchResultPopWindow window;
    private ArrayList<SearchResultPopWindow.SortType> sortTypes;
    
    public SearchResultPopWindow$SortListAdapter(SearchResultPopWindow window) {
        super();
        this.window = window;
        // Rows appear in this order, not in the order the enum declares its constants, so
        // positions do not match ordinal values.
        this.sortTypes = new ArrayList<SearchResultPopWindow.SortType>();
        this.sortTypes.add(SearchResultPopWindow.SortType.IntelligentSort);
        this.sortTypes.add(SearchResultPopWindow.SortType.DistanceSort);
        this.sortTypes.add(SearchResultPopWindow.SortType.CommentSort);
        this.sortTypes.add(SearchResultPopWindow.SortType.PriceSortAsc);
        this.sortTypes.add(SearchResultPopWindow.SortType.PriceSortDesc);
    }
    
    /**
     * The null check returns 0 rows when the list is missing, and getItem returns null in the same
     * case.
     */
    @Override
    public int getCount() {
        int count;
        if (this.sortTypes == null) {
            count = 0;
        } else {
            count = this.sortTypes.size();
        }
        return count;
    }
    
    @Override
    public Object getItem(int position) {
        Object item;
        if (this.sortTypes == null) {
            item = null;
        } else {
            item = this.sortTypes.get(position);
        }
        return item;
    }
    
    @Override
    public long getItemId(int position) {
        // The row id is just its position, because the list is fixed and never reordered here.
        return (long) position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameView;
        // Recycled rows keep their layout, but text, selected state and click handler are all set
        // again below, so nothing stale carries over.
        if (convertView == null) {
            convertView = View.inflate(this.window.mContext, 2130903271, null);
        }
        SearchResultPopWindow.SortType type = this.sortTypes.get(position);
        nameView = (TextView) convertView.findViewById(2131231761);
        nameView.setText(type.mName);
        this.updateItemState(type, nameView);
        // A fresh handler is made on every bind so that it holds this row's current type.
        nameView.setOnClickListener(new SearchResultPopWindow$SortListAdapter$1(this, type));
        return convertView;
    }
    
    /**
     * Identity comparison works because sort types are enum constants. Exactly one row is selected
     * when the window's sortType is in the list.
     */
    public void updateItemState(SearchResultPopWindow.SortType type, TextView view) {
        if (type == this.window.sortType) {
            view.setSelected(true);
        } else {
            view.setSelected(false);
        }
    }
}
