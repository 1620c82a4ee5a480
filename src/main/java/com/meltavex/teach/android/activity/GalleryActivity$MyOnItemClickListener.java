/*
 * Handles taps on grid cells by toggling the photo in the activity's selectedPhotos, keeping album
 * selected counts and the cell decoration in step. A cell whose badge id is -1 or whose thumbnail
 * has no drawable only gets a toast. Once canSelectMore is false, a new pick is refused with a
 * message naming maxCount. In single-photo mode a new pick replaces the earlier one. After each
 * tap on a loaded cell, the new selection size goes to the callback, which drives the done button
 * and the counter.
 */
package com.meltavex.teach.android.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.gallery.AlbumItem;
import com.meltavex.teach.android.fragment.gallery.GalleryItem;
import com.meltavex.teach.android.fragment.gallery.PhotoInfoModel;
import com.meltavex.teach.android.utils.ImageUtil;
import com.meltavex.teach.android.utils.Methods;

class GalleryActivity$MyOnItemClickListener implements AdapterView.OnItemClickListener {

    final GalleryActivity activity;
    private GalleryActivity$SelectPictureCallback callback;

    public GalleryActivity$MyOnItemClickListener(GalleryActivity activity, GalleryActivity$SelectPictureCallback callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        GalleryActivity$ViewHolder holder = (GalleryActivity$ViewHolder)view.getTag();
        // Positions outside galleryItems are ignored, and the callback is not called.
        if(position >= 0 && position < this.activity.galleryItems.size()) {
            GalleryItem item = (GalleryItem)this.activity.galleryItems.get(position);
            String imageId = String.valueOf(item.getId());
            ImageView badgeView = holder.badgeView;
            // The adapter sets the badge id to -1 for an image it could not resolve or load.
            if(badgeView.getId() == -1) {
                AppMethods.showToast(activity.getString(R.string.gallery_activity_16), false, true);
            } else if(holder.thumbnailView.getDrawable() == null) {
                AppMethods.showToast(activity.getString(R.string.gallery_activity_16), false, true);
            } else {
                String albumId = item.getAlbumId();
                // albumIndex is -1 when the album is not in the activity's list, and the count
                // updates below are then skipped.
                int albumIndex = activity.findAlbumIndex(albumId);
                int isLast;
                if(item.isSelected()) {
                    int selectedIndex = ImageUtil.indexOfPhoto(imageId, activity.selectedPhotos);
                    // Removal happens only in multi-photo mode; a tap on the picked cell in
                    // single-photo mode keeps selectedPhotos but still zeroes the album's count.
                    if(!activity.singlePhotoMode && selectedIndex >= 0) {
                        // With four picks, removing the fourth leaves labels 1 to 3 as they are,
                        // while removing the second turns labels 3 and 4 into 2 and 3.
                        if(selectedIndex + 1 == activity.selectedPhotos.size()) {
                            isLast = 1;
                        } else {
                            isLast = 0;
                        }

                        Methods.removeAt(activity.selectedPhotos, selectedIndex);
                        item.setSelected(false);
                        // 取消的是最后一张时只刷新当前项，否则序号都要变化
                        if(isLast != 0) {
                            badgeView.setImageResource(R.drawable.common_icon_add);
                            badgeView.setVisibility(View.VISIBLE);
                            holder.indexText.setVisibility(View.GONE);
                            if(holder.checkMark.getVisibility() == View.VISIBLE) {
                                holder.checkMark.setVisibility(View.GONE);
                            }
                        } else {
                            activity.imageAdapter.notifyDataSetChanged();
                        }
                    }

                    if(albumIndex >= 0 && albumIndex < activity.albums.size()) {
                        if(!activity.singlePhotoMode) {
                            ((AlbumItem)activity.albums.get(albumIndex)).decreaseSelectedCount();
                        } else {
                            ((AlbumItem)activity.albums.get(albumIndex)).selectedCount = 0;
                        }
                    }
                } else if(activity.canSelectMore) {
                    if(activity.singlePhotoMode) {
                        // Single-photo mode keeps one pick: the list is cleared, and the
                        // previously picked cell found through lastSelectedPosition is unflagged
                        // and the grid refreshed.
                        activity.selectedPhotos.clear();
                        if(activity.lastSelectedPosition >= 0 && activity.lastSelectedPosition < activity.galleryItems.size()) {
                            ((GalleryItem)activity.galleryItems.get(activity.lastSelectedPosition)).setSelected(false);
                            if(activity.imageAdapter != null) {
                                activity.imageAdapter.notifyDataSetChanged();
                            }
                        }

                        activity.lastSelectedPosition = position;
                    }

                    PhotoInfoModel photo = new PhotoInfoModel(imageId, item.getPath());
                    photo.albumId = item.getAlbumId();
                    activity.selectedPhotos.add(photo);
                    badgeView.setVisibility(View.GONE);
                    // The label takes the new list size, which is this photo's 1-based pick order.
                    holder.indexText.setText(String.valueOf(activity.selectedPhotos.size()));
                    holder.indexText.setVisibility(View.VISIBLE);
                    if(holder.checkMark.getVisibility() == View.GONE) {
                        holder.checkMark.setVisibility(View.VISIBLE);
                    }

                    item.setSelected(true);
                    if(albumIndex >= 0 && albumIndex < activity.albums.size()) {
                        // Single-photo mode sets the album count to 1 instead of incrementing it,
                        // matching the one-pick rule.
                        if(activity.singlePhotoMode) {
                            ((AlbumItem)activity.albums.get(albumIndex)).selectedCount = 1;
                        } else {
                            ((AlbumItem)activity.albums.get(albumIndex)).increaseSelectedCount();
                        }
                    }
                } else {
                    // maxCount fills the placeholder of the limit message.
                    String message = String.format(activity.getString(R.string.gallery_activity_4), new Object[]{Integer.valueOf(activity.maxCount)});
                    AppMethods.showToast(message, false, true);
                }

                int selectedCount = activity.selectedPhotos.size();
                // The callback recomputes canSelectMore and the done button from this count, so
                // the next tap sees the new limit.
                if(callback != null) {
                    callback.onCountChanged(selectedCount);
                }
            }
        }

    }
}
