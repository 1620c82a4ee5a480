/*
 * Backs a list of districts. setData replaces the held list, and getView fills each row through a
 * cached view holder. setSelection records one selected row and a sub-district index, so only that
 * row shows the chosen sub-district's name. Both setters call notifyDataSetChanged, so the list
 * redraws after every change. Rows are inflated from the application context and reused through
 * the view tag.
 */
package com.meltavex.teach.android.fragment.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.utils.DistrictsDataHelper.District;

import java.util.ArrayList;
import java.util.List;

public class AreaListAdapter extends BaseAdapter {
    private List districts = new ArrayList<District>();
    private int firstIndex;
    /**
     * A secondIndex of -1 means no sub-district is picked, and no row then shows third-level text.
     * firstIndex starts at 0.
     */
    private int secondIndex = -1;

    public void setSelection(int index, int secondIndex) {
        this.firstIndex = index;
        this.secondIndex = secondIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return districts.size();
    }

    @Override
    public Object getItem(int position) {
        return districts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final District district = (District) districts.get(position);
        AreaListViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(TeachApplication.getContext()).inflate(R.layout.view_area_item, null);
            viewHolder = new AreaListViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AreaListViewHolder) convertView.getTag();
        }

        // Only the row at firstIndex shows a sub-district. For example, setSelection(2, 1) shows
        // the name of subdistricts element 1 on row 2. Every other row is cleared, because a
        // recycled view may still hold an earlier row's text.
        if (position == firstIndex && secondIndex != -1) {
            viewHolder.mThirdDistrict.setText(((District) district.subdistricts.get(secondIndex)).name);
        } else {
            viewHolder.mThirdDistrict.setText("");
        }
        viewHolder.mItemTv.setText(district.name);

        return convertView;
    }

    public void setData(List districts) {
        // Copies the entries into the adapter's own list instead of keeping the caller's list
        // object.
        this.districts.clear();
        this.districts.addAll(districts);
        notifyDataSetChanged();
    }

}
