/*
 * List adapter for picking an album. It shows an extra first row with the total of all photos,
 * followed by one row per AlbumItem from the list given to updateItems. Positions are therefore
 * shifted by one: position p above zero maps to albumItems index p - 1. Rows are recycled through
 * an AlbumAdapter$AlbumHolder tag, and each bind installs a click listener that reports the row's
 * item and position to the registered listener, if any.
 */
package com.meltavex.teach.android.ui.gallery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {

    private ArrayList albumItems = new ArrayList();
    AlbumAdapter$ISelectAlbumListener selectListener;

    public void setSelectListener(AlbumAdapter$ISelectAlbumListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * The caller's list is copied into the adapter's own, so later changes to it are not seen
     * until the next call.
     */
    public void updateItems(ArrayList items) {
        albumItems.clear();
        albumItems.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra row holds the total: three albums give a count of 4, and an empty list still
        // gives 1.
        return albumItems == null ? 0 : albumItems.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the total row and has no item, so it returns null; position 3 returns
        // albumItems.get(2).
        return (albumItems == null || position == 0) ? null : (AlbumItem) albumItems.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (albumItems == null) {
            return null;
        }

        final AlbumItem item;

        // A recycled row already carries its holder as a tag, so only new rows inflate the layout
        // and look up the views.
        AlbumAdapter$AlbumHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(AppInfo.getContext(),
                    R.layout.multi_image_select_activity_item_album, null);
            holder = new AlbumAdapter$AlbumHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.item_album_title);
            holder.countView = (TextView) convertView.findViewById(R.id.item_album_count);
            convertView.setTag(holder);
        } else {
            holder = (AlbumAdapter$AlbumHolder) convertView.getTag();
        }
        if (position == 0) {
            holder.titleView.setText("全部图片");
            item = null;
            // The total row sums photoCount over all albums and is recomputed on every bind;
            // albums of 5 and 7 photos show 12.
            int total = 0;
            for (AlbumItem i : (ArrayList<AlbumItem>) albumItems) {
                total = total + i.photoCount;
            }
            holder.countView.setText(String.valueOf(total));
        } else {
            item = (AlbumItem) albumItems.get(position - 1);
            holder.titleView.setText(item.name);
            holder.countView.setText(String.valueOf(item.photoCount));
        }

        // A new listener is set on every bind, so a recycled row reports its current item and
        // position, and the item is null for position 0. selectListener is read at click time, so
        // a listener set after binding still gets the click.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (selectListener != null) {
                    selectListener.onAlbumSelected(item, position);
                }
            }
        });

        return convertView;
    }

}
