/*
 * Supplies up to three video cover cells for one row. When isFullList is false, the last cell is a
 * "look more" overlay instead of a video, so at most two videos show. Every cell gets the same
 * width and height, computed once from the screen width.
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

public class TeacherVideoAdapter extends BaseAdapter
{
	private Context mContext;
	private LayoutInflater mInflater;
	
	private List videos;
	
	private int itemWidth;
	private int itemHeight;
	private boolean isFullList = false;
	
	public TeacherVideoAdapter(Context context, boolean isFullList)
	{
		videos = new ArrayList();
		
		this.isFullList = isFullList;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// Three columns across the screen, less 18 dp on each side. Example: a 1080 px screen with
		// 18 dp as 54 px gives (1080 - 108) / 3 = 324 px.
		itemWidth = (AppInfo.screenWidth - Methods.dip2px(AppInfo.getAppContext(), 18.0f) * 2) / 3;

		// Height keeps a 113:84 ratio; with integer division, 324 * 84 / 113 = 240 px.
		itemHeight = itemWidth * 84 / 113;
	}
	
	private int getItemCount()
	{
		int count = 0;
		if (isFullList)
		{
			count = videos.size() > 3 ? 3 : videos.size();
		}
		else
		{
			// The extra slot holds the "look more" cell: 0 videos give 1 cell, 2 give 3, and 5
			// also give 3.
			count = videos.size() + 1 > 3 ? 3 : videos.size() + 1;
		}
		return count;
	}
	
	public VideoItem getVideo(int position)
	{
		return (VideoItem) videos.get(position);
	}
	
	@Override
	public int getCount()
	{
		return getItemCount();
	}
	
	@Override
	public Object getItem(int position)
	{
		return getVideo(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TeacherVideoAdapter$ViewHolder holder = null;
		
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.v_3_4_teacher_detail_video_item, null);
			holder = new TeacherVideoAdapter$ViewHolder(convertView);;
			convertView.setTag(holder);
		}
		else
		{
			holder = (TeacherVideoAdapter$ViewHolder) convertView.getTag();
		}
		
		// 设置封面宽高
		ViewGroup.LayoutParams vlp = holder.mVideoCover.getLayoutParams();
		vlp.width = itemWidth;
		vlp.height = itemHeight;
		holder.mVideoCover.setLayoutParams(vlp);
		
		ViewGroup.LayoutParams vlp2 = holder.mLookMoreVideoFl.getLayoutParams();
		vlp2.width = itemWidth;
		vlp2.height = itemHeight;
		holder.mLookMoreVideoFl.setLayoutParams(vlp2);
		
		// Uses getCount, so the overlay lands on the last slot whatever the list size; no cover
		// load starts for that cell.
		if (!isFullList && position == getCount() - 1)
		{
			// “查看更多”项
			holder.mLookMoreVideoFl.setVisibility(View.VISIBLE);
		}
		else
		{
			final VideoItem video = getVideo(position);
			holder.mLookMoreVideoFl.setVisibility(View.GONE);
			
			// 设置封面图片
			// 加载图片
			LoadOptions options = new LoadOptions();
			options.stubImage = R.drawable.v_3_4_discover_detail_default_cover;
			options.imageOnFail = R.drawable.v_3_4_discover_detail_default_cover;
			
			holder.mVideoCover.loadImage(video.coverUrl, options, null);
		}
		return convertView;
	}
	
	public void setVideos(List mdata) {
		videos.clear();
		videos.addAll(mdata);
		notifyDataSetChanged();
	}
}
