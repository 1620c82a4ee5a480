/*
 * Supplies TeacherPhotoItem cells to a three-column grid. setData replaces the item list and
 * notifies the view. getView recycles convertView through the ViewHolder stored in its tag, sizes
 * each cell as a square computed once from the screen width, and loads headUrl into the image view
 * with a default placeholder and a size hint that matches the cell.
 */
package com.meltavex.teach.android.ui.gallery;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.teacherdetail.TeacherPhotoItem;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoImageAdapter extends BaseAdapter{

	
	private int itemSize = -1;
	
	private LayoutInflater inflater = null;
	/**
	 * Public, and refilled wholesale by setData; getView casts each entry to TeacherPhotoItem.
	 */
	public List items = new ArrayList();

	public MyPhotoImageAdapter(Context context){
		inflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// An out-of-range position returns null instead of throwing.
		return position < items.size() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyPhotoImageAdapter$ViewHolder holder = null;
		
		if(convertView != null){
			// A reused view already carries its holder as a tag, which was set when the view was
			// first inflated.
			holder = (MyPhotoImageAdapter$ViewHolder)convertView.getTag();
		}else{
			convertView = inflater.inflate(R.layout.upload_photo_image_item, parent, false);
			holder = new MyPhotoImageAdapter$ViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		// Computed once and then cached. Example: on a 1080px screen where 2dp is 4px, each side
		// is (1080 - 8) / 3 = 357px.
		if(itemSize <= 0){
			// 总共三列
			itemSize = (AppInfo.screenWidth - Methods.dipToPx(AppInfo.getAppContext(), 2.0F) * 2) / 3;
		}
		
		if(itemSize != -1){
			ViewGroup.LayoutParams params = holder.mUploadPhotoImageItemLl.getLayoutParams();
			params.height = itemSize;
			params.width = itemSize;
			holder.mUploadPhotoImageItemLl.setLayoutParams(params);
		}
		
		TeacherPhotoItem img = (TeacherPhotoItem) getItem(position);
		
		LoadOptions loadOptions = new LoadOptions();
		loadOptions.defaultPictureResource = R.drawable.common_default_image;
        loadOptions.loadingDrawableId = R.drawable.common_default_image;
        // Requests a decode size that matches the square cell.
        loadOptions.setImageSize(itemSize, itemSize);
		
        holder.mUploadPhotoImageItemAiv.loadImage(img.headUrl, loadOptions,new BaseImageLoadingListener(){

			@Override
	           public void onLoadingComplete(String url, RecyclingImageView imageView, LoadOptions options, Drawable drawable, boolean fromCache) {
	              
				imageView.setImageDrawable(null);
				super.onLoadingComplete(url, imageView, options, drawable, fromCache);
			}
		});
		return convertView;
	}

	
	/**
	 * Copies imgs into the adapter's own list instead of keeping the caller's list, so later
	 * changes to imgs do not reach the adapter; passing null empties the grid.
	 */
	public void setData(List imgs){
		if(items == null){
			items = new ArrayList();
		}
		
		items.clear();
		if(imgs != null){
			items.addAll(imgs);
		}
		notifyDataSetChanged();
	}

}
