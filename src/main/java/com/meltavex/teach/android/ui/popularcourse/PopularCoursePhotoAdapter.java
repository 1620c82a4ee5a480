/*
 * Backs a grid of square photo thumbnails. It holds a list of TeacherPhotoItem entries, inflates a
 * cell or reuses one, sizes each cell to a shared edge length and loads the item's largeUrl into
 * the cell's recycling image view. The edge length is computed lazily from the screen width and
 * cached in itemSize. setPhotos replaces the list contents and tells the grid to redraw.
 */
package com.meltavex.teach.android.ui.popularcourse;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class PopularCoursePhotoAdapter extends BaseAdapter {
	
	/**
	 * Public raw list. The fragment passes it straight to PhotoActivity, and getView casts every
	 * entry to TeacherPhotoItem, so only such items should go in.
	 */
	public List photos;
	/**
	 * -1 means the cell edge has not been computed yet; getView fills it in on first use.
	 */
	private int itemSize = -1;
	
	private LayoutInflater inflater = null;

	public PopularCoursePhotoAdapter(Context context) {
		photos = new ArrayList();
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		// Only the upper bound is checked, so a position past the end yields null instead of
		// throwing.
		if(position < photos.size())
			return photos.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids do not follow an item when setPhotos reorders the
		// list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		
		// A reused cell carries the holder set as its tag below, so view binding happens once per
		// inflated cell.
		if(convertView != null){
			viewHolder = (ViewHolder) convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.item_photo_grid, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		
		// three square cells per row on the screen width, minus two spacings
		if(itemSize <= 0){
			// Recomputed on every call while the result stays <= 0. Example: a screen width of
			// 1080 with a 6 px spacing gives (1080 - 12) / 3 = 356, with integer division dropping
			// any remainder.
			itemSize = (AppInfo.screenWidth - 2 * Methods.dipToPx(AppInfo.getAppContext(), 2)) / 3;
		}
		if(itemSize != -1){
			// Width and height are set on the wrapper layout, so each cell stays square whatever
			// the image's aspect ratio.
			ViewGroup.LayoutParams params = viewHolder.mTeacherPhotoImageItemLl.getLayoutParams();
			params.width = itemSize;
			params.height = itemSize;
			viewHolder.mTeacherPhotoImageItemLl.setLayoutParams(params);
		}

		TeacherPhotoItem item = (TeacherPhotoItem) getItem(position);
		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.teachsdk_default_photo_small;
        options.imageOnFail = R.drawable.teachsdk_default_photo_small;
        // The requested load size matches the cell edge, so the loader is asked for no more pixels
        // than the cell shows.
        options.setSize(itemSize, itemSize);
		viewHolder.mTeacherPhotoImageItemAiv.loadImage(item.largeUrl, options, new BaseImageLoadingListener(){
		    @Override
            public void onLoadingComplete(String imageUri, RecyclingImageView recyclingImageView, LoadOptions options, Drawable drawable, boolean isFromMemoryCache) {
		        // 防止复用
		        recyclingImageView.setImageDrawable(null);
		        super.onLoadingComplete(imageUri, recyclingImageView, options, drawable, isFromMemoryCache);
		    }
		    
		    @Override
		    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
		        // 防止view复用
                view.setImageDrawable(null);
                super.onLoadingFailed(imageUri, view, options, failReason);
            }
		});
		return convertView;
	}
	
	public void setPhotos(List list){
		// The field is public and could have been set to null from outside; recreating it keeps
		// clear and addAll from failing.
		if(this.photos == null){
			this.photos = new ArrayList();
		}
		// Entries are copied, so later changes to the caller's list do not reach the adapter. A
		// null argument empties the grid.
		this.photos.clear();
		if(list != null){
			this.photos.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Both views are bound by ButterKnife from the item_photo_grid cell when the holder is
	 * constructed.
	 */
	static class ViewHolder {
		@InjectView(R.id.iv_photo_item_img)
		AutoAttachRecyclingImageView mTeacherPhotoImageItemAiv;
		@InjectView(R.id.ll_photo_item_img)
		LinearLayout mTeacherPhotoImageItemLl;
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
