/*
 * Backs the district grid with its own copy of a district list and draws each row with the item's
 * name, highlighting the row at selectedIndex. The fragment swaps the list with setItems and moves
 * the highlight with setSelectedIndex. Both call notifyDataSetChanged so the grid redraws.
 */
package com.meltavex.teach.android.ui.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.utils.data.DistrictsDataHelper;
import com.meltavex.teach.android.utils.data.DistrictsDataHelper$District;

import java.util.ArrayList;
import java.util.List;

public class DistrictGridAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first row is highlighted until setSelectedIndex is called. A value of -1
     * highlights nothing.
     */
    private int selectedIndex;
    private List items = new ArrayList();

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show here. The list must not be null.
     */
    public void setItems(List list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DistrictsDataHelper$District item = (DistrictsDataHelper$District) items.get(position);
        DistrictGridAdapter.ViewHolder holder = null;
        // Rows are reused through the holder stored as the view tag. Background and text color are
        // set on every call because a reused row keeps the previous row's look.
        if (convertView == null) {
            convertView = LayoutInflater.from(TeachApplication.getInstance()).inflate(R.layout.list_item_district_chooser, null);
            holder = new DistrictGridAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DistrictGridAdapter.ViewHolder) convertView.getTag();
        }
        if (position == selectedIndex) {
            convertView.setBackgroundResource(R.drawable.c_selected_background_shape);
            holder.mItemTv.setTextColor(TeachApplication.getInstance().getResources().getColor(R.color.green_dark));
        } else {
            convertView.setBackgroundResource(R.drawable.choose_interest_item_selector);
            holder.mItemTv.setTextColor(TeachApplication.getInstance().getResources().getColorStateList(R.color.dark_gray));
        }
        holder.mItemTv.setText(item.name);
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.tv_list_item_district)
        TextView mItemTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
