/*
 * Base adapter for booking lists that keeps the HListView it feeds, so row clicks can check items
 * there before onItemSelected is called.
 */
package com.meltavex.teach.android.view.booking;

import android.widget.BaseAdapter;

import com.meltavex.teach.android.view.hlist.HListView;

public abstract class BookingAdapter extends BaseAdapter {
    HListView listView;

    public void setListView(HListView listView) {
        this.listView = listView;
    }

    public abstract void onItemSelected(Object object);
}
