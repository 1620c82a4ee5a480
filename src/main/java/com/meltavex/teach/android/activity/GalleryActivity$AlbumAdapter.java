/*
 * Feeds the album drop-down list from the activity's albums, with an extra first row that stands
 * for every album, so row n above zero shows albums index n-1. Each row's click listener swaps the
 * activity's selectedAlbumIds and calls reloadImages to drop the old albums' images and load the
 * new ones. It then stores the choice under selected_album_id and retitles the screen. Every click
 * ends by closing the popup and restoring the down arrow on the title.
 */
package com.meltavex.teach.android.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.gallery.AlbumItem;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.SettingManager;

import java.util.ArrayList;
import java.util.Iterator;

class GalleryActivity$AlbumAdapter extends BaseAdapter {

    final GalleryActivity activity;

    GalleryActivity$AlbumAdapter(GalleryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; otherwise the leading all-images row is added, so three
        // albums show as four rows.
        return this.activity.albums == null ? 0 : this.activity.albums.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return this.activity.albums == null ? null : (AlbumItem)this.activity.albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // itemView stays null when albums is null, and that null is what gets returned.
        View itemView = null;
        if(this.activity.albums != null) {
            GalleryActivity$AlbumHolder holder;
            // A new row is inflated and its two text views are cached in a holder stored as the
            // tag, so a recycled convertView only needs getTag.
            if(convertView == null) {
                itemView = View.inflate(this.activity, R.layout.gallery_album_item, null);
                holder = new GalleryActivity$AlbumHolder();
                holder.nameView = (TextView)itemView.findViewById(R.id.album_name);
                holder.countView = (TextView)itemView.findViewById(R.id.album_size);
                itemView.setTag(holder);
            } else {
                holder = (GalleryActivity$AlbumHolder)convertView.getTag();
                itemView = convertView;
            }

            AlbumItem album;
            if(position == 0) {
                // 第一项为全部图片，数量为所有专辑之和
                holder.nameView.setText("全部图片");
                int total = 0;

                // The loop body is empty; the update clause adds each album's imageCount, so
                // albums of 3 and 5 images show 8.
                for(Iterator iterator = this.activity.albums.iterator(); iterator.hasNext(); total += ((AlbumItem)iterator.next()).imageCount) {
                }

                holder.countView.setText("" + total);
                // A null album marks the all-images row for the click handler below.
                album = null;
            } else {
                album = (AlbumItem)this.activity.albums.get(position - 1);
                holder.nameView.setText(album.albumName);
                holder.countView.setText("" + album.imageCount);
            }

            final AlbumItem selectedAlbum = album;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList newAlbumIds;
                    ArrayList oldAlbumIds;
                    if(position == 0) {
                        // The all-images row reloads only when the current selection is null,
                        // empty or one album; with two or more ids selected it skips to closing
                        // the popup.
                        if(activity.selectedAlbumIds == null || activity.selectedAlbumIds.size() <= 1) {
                            newAlbumIds = new ArrayList();
                            // albumNames holds every loaded album id, so the new selection covers
                            // all albums.
                            newAlbumIds.addAll(activity.albumNames);
                            oldAlbumIds = new ArrayList();
                            if(activity.selectedAlbumIds != null) {
                                oldAlbumIds.addAll(activity.selectedAlbumIds);
                            }
                            // This must run before selectedAlbumIds is replaced, because the old
                            // ids are what reloadImages uses to strip images from the grid.
                            activity.reloadImages(newAlbumIds, oldAlbumIds);
                            activity.selectedAlbumIds = newAlbumIds;
                            // Stored under the same key that restoreState reads, so the choice
                            // survives the next launch.
                            Methods.putStringList(activity, "selected_album_id", newAlbumIds, true);
                            activity.setTitle("全部图片");
                            SettingManager.getInstance().setGalleryTitle("全部图片");
                        }
                    } else if(selectedAlbum == null || activity.selectedAlbumIds == null || activity.selectedAlbumIds.size() != 1 || selectedAlbum.albumId != activity.selectedAlbumIds.get(0)) {
                        // Reached for an album row unless that album is already the only selected
                        // one; the new selection holds just its id.
                        newAlbumIds = new ArrayList();
                        newAlbumIds.add(selectedAlbum.albumId);
                        oldAlbumIds = new ArrayList();
                        if(activity.selectedAlbumIds != null) {
                            oldAlbumIds.addAll(activity.selectedAlbumIds);
                        }
                        activity.reloadImages(newAlbumIds, oldAlbumIds);
                        activity.selectedAlbumIds = newAlbumIds;
                        Methods.putStringList(activity, "selected_album_id", newAlbumIds, true);
                        activity.setTitle(selectedAlbum.albumName);
                        SettingManager.getInstance().setGalleryTitle(selectedAlbum.albumName);
                    }

                    // Closing the popup and resetting the arrow happen on every click, even ones
                    // that changed nothing.
                    activity.dismissAlbumPopup();
                    activity.titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, activity.getResources().getDrawable(R.drawable.common_icon_arrow), null);
                }
            });
        }

        return itemView;
    }
}
