/*
 * Backs a list view with its own list of VideoItem rows: setVideos replaces the contents and
 * notifies the list, and getView fills a new or recycled row through a ViewHolder kept in the
 * row's tag. Tapping a row's frame plays that item's video through LetvVideoPlayUtils.
 */
package com.meltavex.teach.android.fragment.teacher.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.utils.LetvVideoPlayUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherVideoListAdapter extends BaseAdapter {
	/**
	 * Holds VideoItem objects only; getVideoItem casts without a check.
	 */
	private List videoItems = new ArrayList();

	private LayoutInflater mInflater;

	Context mContext;
	
	public TeacherVideoListAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	public VideoItem getVideoItem(int position) {
		return (VideoItem) videoItems.get(position);
	}

	@Override
	public int getCount() {
		return videoItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getVideoItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item across setVideos calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is given; storing the holder in the tag
		// lets recycled rows skip the view lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.teacher_video_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final VideoItem item = getVideoItem(position);
		LoadOptions options = new LoadOptions();
		options.defaultImageRes = R.drawable.video_item_cover_default;
		// The same default image is shown while the cover loads and when loading fails.
		options.failImageRes = R.drawable.video_item_cover_default;
		holder.mVideoCoverRiv.loadImage(item.pictureUrl, options, null);
		holder.mVideoCategoryTv.setText(item.videoType);
		holder.mVideoNameTv.setText(item.videoName);
		// The listener is replaced on every bind, so a recycled row plays its current item, not
		// the one it showed before.
		holder.mVideoFl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caption is type and name joined by a colon, e.g. "Math" and "Lesson 1" give
				// "Math:Lesson 1".
				LetvVideoPlayUtils.play(mContext, item.letvVideoUnique, item.videoType + ":"+ item.videoName);
			}
		});

		return convertView;
	}

	static class ViewHolder {
		@InjectView(2131231462)
		AutoAttachRecyclingImageView mVideoCoverRiv;
		@InjectView(2131231461)
		FrameLayout mVideoFl;
		@InjectView(2131231463)
		TextView mVideoCategoryTv;
		@InjectView(2131231464)
		TextView mVideoNameTv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	public void setVideos(List videos) {
		// The elements are copied, so later changes to the caller's list do not reach the rows
		// until the next call.
		videoItems.clear();
		videoItems.addAll(videos);
		notifyDataSetChanged();
	}
}
