/*
 * Supplies at most three video cells to an adapter view, each sized from the screen width at a
 * fixed aspect ratio. Without showAll the last cell shows the mLookMoreVideoFl frame instead of a
 * video, so videos.size() + 1 cells are wanted before the cap of three is applied; with showAll
 * every cell is a video. setVideos replaces the contents and refreshes the view.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

/** 
 * 视频适配器
 */
public class TeacherVideoAdapter extends BaseAdapter {
  
  private List videos = new ArrayList();
  private boolean showAllItems = false;
  private Context mContext;
  private LayoutInflater mInflater;
  private int itemWidth;
  private int itemHeight;
  
  public TeacherVideoAdapter(Context context, boolean showAll) {
    showAllItems = showAll;
    mContext = context;
    mInflater = LayoutInflater.from(mContext);
    itemWidth = (AppInfo.screenWidth - Methods.dipToPx(AppInfo.getContext(), 18) * 2 ) / 3;
    // For example, on a 1080 px screen where 18 dp is 54 px, itemWidth is (1080 - 108) / 3 = 324
    // and itemHeight is 324 * 84 / 113 = 240 after integer division.
    itemHeight = itemWidth * 84 / 113;
  }
  
  private int getItemCount() {
    int count = showAllItems ? videos.size() :videos.size() +1;
    // Without showAll, 0 videos give 1 (only the frame cell), 1 video gives 2, and 5 videos give 3
    // with two videos shown; with showAll, 5 videos give 3.
    count = count > 3 ? 3 : count;
    return count;
  }

  @Override
  public int getCount() {
    return getItemCount();
  }

  public VideoItem getVideo(int position) {
    return (VideoItem) videos.get(position);
  }
  
  @Override
  public Object getItem(int position) {
    return getVideo(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    TeacherVideoAdapter$ViewHolder viewHolder;
    if (convertView == null) {
      convertView = mInflater.inflate(2130903346,null);
      viewHolder = new TeacherVideoAdapter$ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (TeacherVideoAdapter$ViewHolder) convertView.getTag();
    }
    ViewGroup.LayoutParams lp = viewHolder.mVideoCover.getLayoutParams();
    lp.width = itemWidth;
    lp.height = itemHeight;
    viewHolder.mVideoCover.setLayoutParams(lp);

    lp = viewHolder.mLookMoreVideoFl.getLayoutParams();
    lp.width = itemWidth;
    lp.height = itemHeight;
    viewHolder.mLookMoreVideoFl.setLayoutParams(lp);
    
    // The check uses the capped count, so the frame goes on the last visible position, which is
    // not always the position right after the last video.
    if(!showAllItems && position == getCount() - 1) { // 显示“查看更多”并且是最后一个
      viewHolder.mLookMoreVideoFl.setVisibility(View.VISIBLE);
    } else {  // 其他显示正常的
      VideoItem data = getVideo(position);
      viewHolder.mLookMoreVideoFl.setVisibility(View.GONE);
      LoadOptions lo = new LoadOptions();
      lo.loadingImageRes = lo.failImageRes = 2130838578;
      viewHolder.mVideoCover.loadRoundedImage(data.pictureUrl, lo, null);
    }
    return convertView;
  }

  public void setVideos(List videos) {
    this.videos.clear();
    this.videos.addAll(videos);
    notifyDataSetChanged();
  }
}
