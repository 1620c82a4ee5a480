/*
 * Adapter for square photo cells, each loading a TeacherPhotoItem's large image into a recycling
 * image view. The constructor fixes the cell side as a fraction of the screen width. getView
 * applies that side to each row's layout and requests the image at that size, with a loading
 * drawable as stub and on failure.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;

import java.util.ArrayList;
import java.util.List;

public class SlideImageAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private int width;
    /**
     * Read only in the constructor, so changing it afterwards leaves the cell size as it was.
     */
    protected float weight = 0.58667f;
    public List imageItems = new ArrayList();

    public SlideImageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // With a 1080-pixel screen width this gives 1080 * 0.58667 = 633.6, cut to 633.
        this.width = (int) (AppInfo.screenWidth * weight);
    }

    @Override
    public int getCount() {
        return imageItems.size();
    }

    @Override
    public Object getItem(int position) {
        return imageItems.get(position);
    }

    @Override
    public long getItemId (int position) {
        return position;
    }

    @Override
    public View getView (int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Rows are reused through the ViewHolder on the tag, but size and image are set again on
        // every call because the cell may now show a different item.
        TeacherPhotoItem teacherPhotoItem = (TeacherPhotoItem) getItem(position);
        if (null == view) {
            view = inflater.inflate(R.layout.slide_image_item, parent, false);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.slide_image_layout);
            AutoAttachRecyclingImageView image = (AutoAttachRecyclingImageView) view.findViewById(R.id.slide_image_view);
            holder = new ViewHolder(layout, image);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ViewGroup.LayoutParams lp = holder.layout.getLayoutParams();
        lp.width = (int) width;
        lp.height = (int) width;
        holder.layout.setLayoutParams(lp);

        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.default_image_loading_640x640;
        options.imageOnFail = R.drawable.default_image_loading_640x640;
        // Requests the image at the cell's side length in both dimensions.
        options.setRequestSize(width, width);
        holder.image.loadImage(teacherPhotoItem.largeUrl, options, new BaseImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView view,
                                      LoadOptions options, Drawable drawable, boolean completeImmediately) {
                // The view's current drawable is cleared before the base listener handles the
                // loaded one.
                view.setImageDrawable(null);
                super.onLoadingComplete(imageUri, view, options, drawable,
                        completeImmediately);
            }
        });
        return view;
    }

    public void setImageItems(List items) {
        // Keeps the caller's list itself, not a copy, so later changes to it show on the next
        // refresh.
        imageItems = items;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        final LinearLayout layout;
        final AutoAttachRecyclingImageView image;

        ViewHolder(LinearLayout layout, AutoAttachRecyclingImageView image) {
            this.layout = layout;
            this.image = image;
        }
    }
}
