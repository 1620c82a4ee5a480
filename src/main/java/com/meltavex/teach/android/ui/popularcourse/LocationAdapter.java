/*
 * Adapts a list of Location items to rows that show only the address, with a separator under every
 * row except the last shown. getView reuses a recycled row when given one and keeps its view
 * holder in the row's tag, then bindView fills it. setShowAll switches between showing every item
 * and a collapsed view of at most two. Because getCount reflects that limit, the list only ever
 * asks for rows that are visible.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.meltavex.teach.android.R;

public class LocationAdapter extends ArrayAdapter {

    /**
     * Starts expanded, so every location is shown until setShowAll(false) is called.
     */
    boolean showAll = true;

    public LocationAdapter(Context context) {
        super(context, R.layout.item_locations);
    }

    private void bindView(LocationAdapterViewHolder holder, int position) {
        Location item = (Location)getItem(position);
        holder.locationTv.setText(item.address);
        // getCount is the collapsed count, so with five items collapsed the divider is hidden on
        // row 1 and not on row 4.
        holder.dividerV.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        // Makes the list call getCount again and redraw with the new limit.
        notifyDataSetChanged();
    }

    // When collapsed, at most two locations are shown.
    @Override
    public int getCount() {
        int realCount = super.getCount();
        // Expanded, or with two or fewer items, the real size is used, so collapsing three items
        // gives 2 and collapsing one item still gives 1.
        if (showAll || realCount <= 2) {
            return super.getCount();
        }
        return 2;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LocationAdapterViewHolder holder = null;
        // A new row is inflated and given a holder only when nothing is recycled; a recycled row
        // already carries its holder in its tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.item_locations, null);
            holder = new LocationAdapterViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LocationAdapterViewHolder)convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }
}
