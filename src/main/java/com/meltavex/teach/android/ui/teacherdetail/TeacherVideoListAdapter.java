/*
 * Feeds VideoItem rows to the fragment's pull-to-refresh list. setVideos replaces the adapter's
 * private copy of the data and notifies the list. getView reuses recycled rows through the holder
 * kept in each row's tag, fills in the cover, category and name, and makes the row's frame start
 * Letv playback of that item.
 */
package com.meltavex.teach.android.ui.teacherdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.LetvVideoPlayUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherVideoListAdapter extends BaseAdapter {
    Context mContext;
    private List<VideoItem> items = new ArrayList<>();
    private LayoutInflater mInflater;

    public TeacherVideoListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public VideoItem getVideoItem(final int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getVideoItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids change whenever setVideos reorders or replaces the
        // items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeacherVideoListAdapter$ViewHolder holder;
        // Only a new row is inflated and given a holder; a recycled convertView already carries
        // its holder as its tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.teacher_video_item, null);
            holder = new TeacherVideoListAdapter$ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (TeacherVideoListAdapter$ViewHolder) convertView.getTag();
        }
        final VideoItem item = getVideoItem(position);
		LoadOptions options = new LoadOptions();
		options.vP = R.drawable.zb_common_default_head;
		options.vQ = R.drawable.zb_common_default_head;
        holder.mVideoCoverRiv.a(item.pictureUrl, options, null);
        holder.mVideoCategoryTv.setText(item.videoType);
        holder.mVideoNameTv.setText(item.videoName);
        // The listener is replaced on every bind, so a recycled row always plays the item now at
        // this position.
        holder.mVideoFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	        	// The play title is category and name joined by a colon, so 'Math' and 'Lesson 1'
	        	// give 'Math:Lesson 1'.
	        	LetvVideoPlayUtils.play(mContext, item.letvUnique, item.videoType + ":" + item.videoName);
            }
        });
        return convertView;
    }

    /**
     * Copies the given list, which must not be null, so later changes to the caller's list do not
     * reach the adapter until the next call.
     */
    public void setVideos(List<VideoItem> videos) {
        items.clear();
        items.addAll(videos);
        this.notifyDataSetChanged();
    }
}
