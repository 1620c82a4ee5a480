/*
 * Builds the photo grid cells from the activity's galleryItems, sizing each square to itemSize and
 * decorating it by whether its photo is in selectedPhotos. Each bind stamps the cell's view ids
 * with its position, which lets a recycled cell notice it showed another row. A badge id of -1
 * tells the click listener the image is unusable. Items with id -1 are first resolved by path;
 * thumbnails then load through the activity's imageWorker, and running out of memory there ends
 * the activity.
 */
package com.meltavex.teach.android.activity;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.gallery.GalleryItem;
import com.meltavex.teach.android.fragment.gallery.MultiImageManager;
import com.meltavex.teach.android.fragment.gallery.PhotoInfoModel;
import com.meltavex.teach.android.utils.ImageUtil;

public class GalleryActivity$ImageAdapter extends BaseAdapter {

    final GalleryActivity activity;
    private LayoutInflater mInflater;

    public GalleryActivity$ImageAdapter(GalleryActivity activity, GalleryActivity$SelectPictureCallback callback) {
        super();
        this.activity = activity;
        // The string layout_inflater is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.mInflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
    }

    @Override
    public final int getCount() {
        return this.activity.galleryItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.activity.galleryItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        GalleryActivity$ViewHolder holder;
        if (convertView == null) {
            holder = new GalleryActivity$ViewHolder(this.activity);
            convertView = this.mInflater.inflate(R.layout.gallery_image_item, null);
            holder.thumbnailView = ((ImageView) convertView.findViewById(R.id.imageview));
            holder.badgeView = ((ImageView) convertView.findViewById(R.id.badge));
            holder.indexText = ((TextView) convertView.findViewById(R.id.index));
            holder.checkMark = ((ImageView) convertView.findViewById(R.id.check_mark));
            convertView.setTag(holder);
        } else {
            holder = (GalleryActivity$ViewHolder) convertView.getTag();
            // The thumbnail id holds the position last bound; a mismatch means the recycled cell
            // showed another photo, so its old bitmap is cleared first.
            if (holder.thumbnailView.getId() != position) {
                Log.v("GalleryActivity", "getview   getId()=" + holder.thumbnailView.getId() + ", position=" + position);
                holder.thumbnailView.setImageBitmap(null);
            }
        }
        // Both ids are stamped on every bind; the badge id may be set to -1 later in this method
        // to flag an unusable image.
        holder.badgeView.setId(position);
        holder.thumbnailView.setId(position);
        GalleryItem item = (GalleryItem) this.activity.galleryItems.get(position);
        // An id of -1 means no media id yet; if the path lookup also gives -1, the cell is blanked
        // and returned without sizing or loading.
        if (item.getId() == -1) {
            Log.v("lisi", "getview   item.getId() == -1");
            int imageId = MultiImageManager.getImageId(this.activity, item.getPath());
            if (imageId == -1) {
                if (holder.thumbnailView.getId() == position) {
                    holder.badgeView.setId(-1);
                    holder.thumbnailView.setImageBitmap(null);
                    Log.v("GalleryActivity", "getview   item.getId() == -1, path is " + item.getPath());
                }
                Log.v("lisi", "getview   item.getId() == -1");
                return convertView;
            }
            item.setId(imageId);
            Log.d("Gallery", "refresh view reason: -1");
            // Rebinds the grid now that the item carries a real id.
            this.activity.imageAdapter.notifyDataSetChanged();
        }
        convertView.setLayoutParams(new AbsListView.LayoutParams(this.activity.itemSize, this.activity.itemSize));
        FrameLayout.LayoutParams thumbnailParams = new FrameLayout.LayoutParams(this.activity.itemSize, this.activity.itemSize);
        holder.thumbnailView.setLayoutParams(thumbnailParams);
        // selectedIndex is the photo's place in selectedPhotos, or negative; it sets both the
        // item's selected flag and the cell decoration.
        int selectedIndex = ImageUtil.indexOfPhoto(String.valueOf(item.getId()), this.activity.selectedPhotos);
        if (selectedIndex >= 0) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }
        if (selectedIndex >= 0) {
            if (holder.checkMark.getVisibility() == View.GONE) {
                holder.checkMark.setVisibility(View.VISIBLE);
            }
            if (this.activity.singlePhotoMode) {
                // In single-photo mode the label shows the list size. This position is remembered
                // so the next pick can clear this cell.
                holder.indexText.setText(String.valueOf(this.activity.selectedPhotos.size()));
                if (holder.indexText.getVisibility() != View.VISIBLE) {
                    holder.indexText.setVisibility(View.VISIBLE);
                }
                this.activity.lastSelectedPosition = position;
            } else {
                if (holder.badgeView.getVisibility() != View.GONE) {
                    holder.badgeView.setVisibility(View.GONE);
                }
                if (selectedIndex >= 0) {
                    ((PhotoInfoModel) this.activity.selectedPhotos.get(selectedIndex)).albumId = item.getAlbumId();
                    holder.indexText.setText(String.valueOf(selectedIndex + 1));
                    if (holder.indexText.getVisibility() != View.VISIBLE) {
                        holder.indexText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Unselected cells show the add badge and hide the index label and the check mark.
            holder.badgeView.setImageResource(R.drawable.common_icon_add);
            if (holder.badgeView.getVisibility() != View.VISIBLE) {
                holder.badgeView.setVisibility(View.VISIBLE);
            }
            if (holder.indexText.getVisibility() != View.GONE) {
                holder.indexText.setVisibility(View.GONE);
            }
            if (holder.checkMark.getVisibility() == View.VISIBLE) {
                holder.checkMark.setVisibility(View.GONE);
            }
        }
        try {
            // Loading comes after decoration, so a failure can still blank the cell; selected
            // photos pass false as the last flag, others true.
            if (selectedIndex >= 0) {
                ((PhotoInfoModel) this.activity.selectedPhotos.get(selectedIndex)).albumId = item.getAlbumId();
                this.activity.imageWorker.loadImage(item, holder.thumbnailView, false);
            } else {
                this.activity.imageWorker.loadImage(item, holder.thumbnailView, true);
            }
        } catch (OutOfMemoryError e) {
            // On out of memory the user gets a toast and the activity finishes instead of binding
            // more cells.
            e.printStackTrace();
            Log.d("GalleryActivity", e.toString());
            AppMethods.showToast(this.activity.getString(R.string.gallery_activity_18), false, true);
            this.activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("GalleryActivity", e.toString());
            // For other failures the cell is blanked and flagged with badge id -1 only if it still
            // belongs to this position, so the click listener refuses it.
            if (holder.thumbnailView.getId() == position) {
                holder.badgeView.setId(-1);
                holder.thumbnailView.setImageBitmap(null);
                Log.v("GalleryActivity", "refresh view reason: return from publisher1 and exception, item.getId() == -1, path is " + item.getPath());
            }
            Log.d("Gallery", "refresh view reason: return from publisher1 and exception");
        }
        return convertView;
    }
}
