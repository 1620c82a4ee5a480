/*
 * Supplies photo thumbnails to a grid, one square cell per TeacherPhotoItem. getView reuses cells
 * through their holder tag, sizes each cell from the screen width on first use, and starts loading
 * the photo's headUrl. setPhotos replaces the list and notifies the grid.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class TeacherPhotoImageAdapter extends BaseAdapter
{
	private LayoutInflater inflater = null;
	public List photos = new ArrayList();
	/**
	 * Computed on the first getView call and kept afterwards; -1 means not yet computed.
	 */
	private int itemSize = -1;
	/**
	 * When true, at most four cells are shown however many photos are stored.
	 */
	private boolean limited = false;
	
	public TeacherPhotoImageAdapter(Context context, boolean limited)
	{
		inflater = LayoutInflater.from(context);
		this.limited = limited;
	}
	
	public TeacherPhotoImageAdapter(Context context)
	{
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount()
	{
		if (limited && photos.size() > 4)
		{
			return 4;
		}
		return photos.size();
	}
	
	@Override
	public Object getItem(int i)
	{
		// An out-of-range position gives null.
		return i < photos.size() ? photos.get(i) : null;
	}
	
	@Override
	public long getItemId(int i)
	{
		return i;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TeacherPhotoImageAdapter$ViewHolder holder = null;
		if (convertView != null)
		{
			holder = (TeacherPhotoImageAdapter$ViewHolder) convertView.getTag();
		}
		else
		{
			convertView = inflater.inflate(R.layout.v_3_0_teacher_detail_photo_image_item, parent, false);
			holder = new TeacherPhotoImageAdapter$ViewHolder(convertView);
			convertView.setTag(holder);
		}
		
		// Example: a 1080 px screen with 2 dp as 6 px and 15 dp as 45 px gives (1080 - 12 - 90) /
		// 3 = 326 px per cell.
		if (itemSize <= 0)
		{
			if (limited)
			{
				// 每行4个：(容器宽度 - 两边padding - 每图间距) / 每行图片数量
				itemSize = (AppInfo.screenWidth - 3 * Methods.dip2px(AppInfo.getAppContext(), 2.0f) - 2 * Methods.dip2px(AppInfo.getAppContext(), 15.0f)) / 4;
			}
			else
			{
				// 每行3个：(容器宽度 - 两边padding - 每图间距) / 每行图片数量
				itemSize = (AppInfo.screenWidth - 2 * Methods.dip2px(AppInfo.getAppContext(), 2.0f) - 2 * Methods.dip2px(AppInfo.getAppContext(), 15.0f)) / 3;
			}
		}
		
		if (itemSize != -1)
		{
			ViewGroup.LayoutParams lp = holder.mTeacherPhotoImageItemLl.getLayoutParams();
			// Width and height both get itemSize, so each cell is square.
			lp.width = itemSize;
			lp.height = itemSize;
			holder.mTeacherPhotoImageItemLl.setLayoutParams(lp);
		}
		
		TeacherPhotoItem photo = (TeacherPhotoItem) getItem(position);
		
		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.common_default_head;
		options.imageOnFail = R.drawable.common_default_head;
		options.setSize(itemSize, itemSize);
		
		// A new listener is made on each bind; the default head drawable shows while loading and
		// on failure.
		holder.mTeacherPhotoImageItemAiv.loadImage(photo.headUrl, options, new TeacherPhotoImageAdapter$1(this));
		
		return convertView;
	}
	
	public void setPhotos(List photos)
	{
		// Copies into the adapter's own list instead of keeping the caller's, so a null argument
		// simply empties the grid.
		if (this.photos == null)
		{
			this.photos = new ArrayList();
		}
		this.photos.clear();
		if (photos != null)
		{
			this.photos.addAll(photos);
		}
		this.notifyDataSetChanged();
	}
}
