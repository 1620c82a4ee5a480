/*
 * Row click handler: when enabled and the adapter has a list view, it checks this row's position,
 * then passes the item to onItemSelected.
 */
package com.meltavex.teach.android.view.booking;

import android.view.View;

class BookingItemClickListener implements View.OnClickListener {
    boolean enabled;
    BookingAdapter adapter;
    int position;
    Object item;

    @Override
    public void onClick(View v) {
        if (enabled && adapter.listView != null) {
            adapter.listView.setItemChecked(position, true);
            adapter.onItemSelected(item);
        }
    }
}
