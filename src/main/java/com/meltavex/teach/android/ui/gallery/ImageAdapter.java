/*
 * Grid adapter for choosing photos from a list of GalleryItem. Each cell is laid out as a square a
 * third of the screen wide, and its thumbnail is loaded through an ImageWorker. Each bind fills in
 * a missing image id from the thumbnail path, then asks the owning GalleryFragment where the photo
 * sits in the current selection and sets the checked mark, select box and number from the answer.
 * The image view's id records which position a recycled cell last showed, which decides whether a
 * stale bitmap is cleared. The fragment passed in must be a GalleryFragment, because getView casts
 * it.
 */
package com.meltavex.teach.android.ui.gallery;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;

import java.util.LinkedList;

public class ImageAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private LinkedList items = new LinkedList();
    private Fragment fragment;
    private boolean showIndex;
    private int itemSize;
    public ImageWorker imageWorker;

    public ImageAdapter(Fragment fragment, boolean showIndex) {
        mInflater = ((LayoutInflater) AppInfo.getContext().getSystemService(
                "layout_inflater"));
        // Cell size is the screen width minus twice Methods.dipToPx for 2.0, divided by 3. If that
        // call returns 6 on a 1080-pixel-wide screen, each cell is (1080 - 12) / 3 = 356 pixels.
        this.itemSize = (AppInfo.screenWidth - Methods
                .dipToPx(AppInfo.getContext(), 2.0F) * 2)
                / 3;
        this.fragment = fragment;
        this.showIndex = showIndex;
        this.imageWorker = new ImageWorker(fragment);
    }

    /**
     * Copies the given items without notifying the grid, so the grid redraws only after
     * notifyDataSetChanged is called.
     */
    public void updateItems(LinkedList items) {
        this.items.clear();
        this.items.addAll(items);
    }


    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final ImageAdapter$ViewHolder holder;
        if (convertView == null) {
            holder = new ImageAdapter$ViewHolder();

            convertView = this.mInflater.inflate(R.layout.multi_image_adapter_item, null);

            holder.imageView = (ImageView) convertView.findViewById(R.id.gallery_item_photo);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.gallery_item_select);
            holder.indexText = (TextView) convertView.findViewById(R.id.gallery_item_index);
            holder.checkedIcon = (ImageView) convertView.findViewById(R.id.gallery_item_checked);
            convertView.setTag(holder);
        } else
        {
            holder = (ImageAdapter$ViewHolder) convertView.getTag();
            // The image view's id holds the position this cell last showed. If the cell now shows
            // a different position, the old bitmap is cleared so it does not appear in the wrong
            // cell.
            if (holder.imageView.getId() != position)
                holder.imageView.setImageBitmap(null);
        }

        // Both views are marked with the current position through setId, and the later checks in
        // this method compare against that id.
        holder.selectIcon.setId(position);
        holder.imageView.setId(position);

        final GalleryItem item = (GalleryItem) this.items.get(position);

        // An id of -1 means the image id is not known yet, so it is looked up from the thumbnail
        // path. If the lookup succeeds, the item is updated and the whole grid refreshed.
        // Otherwise the cell is blanked, its select icon id set to -1, and it is returned without
        // sizing or loading.
        if (item.getId() == -1) {
            final int imageId = MultiImageManager.getImageIdByPath(AppInfo.getContext(),
                    ((GalleryItem) this.items.get(position)).getThumbnailPath());

            if (imageId != -1) {
                item.setId(imageId);
                notifyDataSetChanged();
            } else {
                if (holder.imageView.getId() == position) {
                    holder.selectIcon.setId(-1);
                    holder.imageView.setImageBitmap(null);
                }
                return convertView;
            }
        }

        // Every bind sets the square size on both the cell and the photo, because cells are
        // inflated without a parent and so have no layout parameters of their own.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemSize, itemSize);
        convertView.setLayoutParams(lp);
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(itemSize, itemSize);
        holder.imageView.setLayoutParams(flp);

        // The fragment is given the image id as a string. A negative result means the photo is not
        // selected; otherwise it is the photo's place in the selection, shown as that place plus
        // one.
        final int selectedIndex = ((GalleryFragment) this.fragment).indexOfPhoto(String.valueOf
                (item.getId
                        ()));

        // The item's selected flag is brought in line with the fragment's selection on every bind.
        if (selectedIndex >= 0)
            item.setSelected(true);
        else {
            item.setSelected(false);
        }

        // Selected: the checked mark is shown, and a selectedIndex of 2 shows the number 3.
        // Without showIndex the select box is hidden as well. Visibility is changed only when it
        // differs from what is wanted.
        if (selectedIndex >= 0) {
            if (holder.checkedIcon.getVisibility() == View.GONE) {
                holder.checkedIcon.setVisibility(View.VISIBLE);
            }
            if (showIndex) {
                holder.indexText.setText(String.valueOf(selectedIndex + 1));
                if (holder.indexText.getVisibility() != View.VISIBLE) {
                    holder.indexText.setVisibility(View.VISIBLE);
                }
            } else {
                // 选中，不显示
                if (holder.selectIcon.getVisibility() != View.GONE) {
                    holder.selectIcon.setVisibility(View.GONE);
                }
                // 点中，显示数字
                if (selectedIndex >= 0) {
                    holder.indexText.setText(String.valueOf(selectedIndex + 1));
                    if (holder.indexText.getVisibility() != View.VISIBLE) {
                        holder.indexText.setVisibility(View.VISIBLE);
                    }

                }
            }

        } else { // 未选中
            // Unselected: the empty select box is shown, and the number and the checked mark are
            // hidden.
            holder.selectIcon.setImageResource(R.drawable.multi_image_select_box);
            if (holder.selectIcon.getVisibility() != View.VISIBLE) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            }
            // 没点中，不显示数字
            if (holder.indexText.getVisibility() != View.GONE) {
                holder.indexText.setVisibility(View.GONE);
            }

            if (holder.checkedIcon.getVisibility() == View.VISIBLE) {
                holder.checkedIcon.setVisibility(View.GONE);
            }
        }


        // 加载缩略图，选中与未选中时标志不同
        try {
            // loadImage gets a different final argument for selected and unselected cells.
            if (selectedIndex >= 0) {
                imageWorker.loadImage(item, holder.imageView, false);
            } else {
                imageWorker.loadImage(item, holder.imageView, true);
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory while loading shows a message and finishes the host activity,
            // which closes the picker.
            e.printStackTrace();

            AppMethods.showMessage(AppInfo.getContext().getString(R.string.picture_not_enough_memory), false, true);
            fragment.getActivity().finish();

        } catch (Exception e) {

            // Any other failure leaves the picker open and blanks this cell only when it still
            // shows this position.
            e.printStackTrace();

            if (holder.imageView.getId() == position) {
                holder.selectIcon.setId(-1);
                holder.imageView.setImageBitmap(null);
            }
        }

        return convertView;
    }
}
