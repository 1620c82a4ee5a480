/*
 * ViewPager adapter for PhotoActivity. setPhotos fills its own item list and notifies the pager.
 * instantiateItem builds a frame per page, holding a photo view with a progress view over it, and
 * starts that page's image load. destroyItem removes the frame, and the frame itself serves as the
 * page object. Listeners created in bindPhoto reach the activity through the activity field.
 */
package com.meltavex.teach.android.activity;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.fragment.teacher.detail.TeacherPhotoItem;
import com.meltavex.teach.android.view.photo.RenrenPhotoBaseView;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity$PhotoAdapter extends PagerAdapter
{
    final PhotoActivity activity;
    /**
     * Entries are cast to TeacherPhotoItem when a page binds, so an item of any other type fails
     * there.
     */
    private List photoItems = new ArrayList();
    private Context mContext;

    public PhotoActivity$PhotoAdapter(PhotoActivity photoActivity, Context context)
    {
        super();
        this.activity = photoActivity;
        this.mContext = context;
    }

    private void bindPhoto(int position, RenrenPhotoBaseView rpv, View progress)
    {
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.applyDefaultSettings();
        loadOptions.setLoadOriginal(true);

        rpv.loadImage(((TeacherPhotoItem)this.photoItems.get(position)).mainUrl,
                loadOptions, new PhotoActivity$PhotoAdapter$1(this, progress));
        rpv.setOnPhotoTapListener(new PhotoActivity$PhotoAdapter$2(this));

        rpv.setOnDoubleTapListener(new PhotoActivity$PhotoAdapter$3(this));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);
    }

    @Override
    public int getCount()
    {
        return this.photoItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        FrameLayout itemView = new FrameLayout(this.mContext);
        View progress = View.inflate(this.mContext, 2130903244, null);
        RenrenPhotoBaseView photoView = new RenrenPhotoBaseView(this.mContext);
        photoView.setMinimumWidth(AppInfo.screenWidth);
        photoView.setMinimumHeight(AppInfo.screenHeight);
        progress.setVisibility(View.GONE);
        itemView.addView(photoView);
        // It is added after the photo view so the progress view draws on top of it.
        itemView.addView(progress);
        bindPhoto(position, photoView, progress);
        ((ViewPager)container).addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The identity check works because instantiateItem returns the same frame it adds to the
        // container.
        return view == object;
    }

    public void setPhotos(List photos)
    {
        // Copies into the adapter's own list, so later changes to the caller's list don't show
        // until setPhotos runs again; photos must be non-null for addAll.
        this.photoItems.clear();
        this.photoItems.addAll(photos);
        notifyDataSetChanged();
    }
}
