/*
 * Shows one list row per district with the district's name, and for the selected row also the name
 * of its chosen sub-district in a third text view. setItems replaces the backing list and
 * setSelectedPositions records the chosen row and sub-district. Both call notifyDataSetChanged so
 * that getView redraws every visible row from the new state.
 */
package com.meltavex.teach.android.ui.profile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.utils.data.DistrictsDataHelper$District;

import java.util.ArrayList;
import java.util.List;

public class AreaListAdapter extends BaseAdapter {

    private List<DistrictsDataHelper$District> districts = new ArrayList<DistrictsDataHelper$District>();
    /**
     * Index into districts of the row whose sub-district name is shown; as an int field it starts
     * at 0 until setSelectedPositions runs.
     */
    private int selectedGroup; // 选中的大区
    /**
     * Index into the selected district's subDistricts, where -1 means no sub-district is shown;
     * like selectedGroup it starts at 0.
     */
    private int selectedChild; // 选中的小区

    public void setSelectedPositions(int g, int c) {
        selectedGroup = g;
        selectedChild = c;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        DistrictsDataHelper$District district = districts.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates with the application-wide context and no parent, so the row takes its size
            // from the list rather than from a parent passed here.
            convertView = LayoutInflater.from(TeachApplication.getInstance()).inflate(R.layout.lv_area_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the selected row shows a sub-district name. For example, after
        // setSelectedPositions(2, 1), row 2 shows districts.get(2).subDistricts.get(1).name. Every
        // other row, and row 2 after a child of -1, has the text cleared, which also wipes text
        // left over on a recycled row.
        if (position == selectedGroup && selectedChild != -1) {
            viewHolder.mThirdDistrict.setText(((DistrictsDataHelper$District) district.subDistricts.get(selectedChild)).name);
        } else {
            viewHolder.mThirdDistrict.setText("");
        }
        viewHolder.mItemTv.setText(district.name);
        return convertView;
    }

    /**
     * Copies the given elements into the adapter's own list, so the caller's list object is not
     * kept and later changes to it are not shown.
     */
    public void setItems(List districts) {
        this.districts.clear();
        this.districts.addAll(districts);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views, bound once by ButterKnife and stored as the row's tag, so that
     * recycled rows skip the view lookups.
     */
    static class ViewHolder {
        @InjectView(2131230885)
        TextView mItemTv; // 省、市、区名
        @InjectView(2131230886)
        ImageView mTip;
        @InjectView(2131230887)
        TextView mThirdDistrict; // 第三级区的名字

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
