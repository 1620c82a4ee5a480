/*
 * Builds the publisher's action grid in code and installs it as the only page of the layout's view
 * pager. attach needs a root that already holds the chat_publisher_viewpagger view, and each call
 * replaces the pager's adapter and grid. Clicks are forwarded to the InputEvent given to the
 * constructor, which acts on the chat fragment.
 */
package com.meltavex.teach.android.ui.chat;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.meltavex.teach.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel under the input bar: one page of actions (camera, gallery) in the publisher pager.
 */
public class ChatPublisherComponent {
	private final FragmentActivity activity;
	private final ChatContentFragment$InputEvent inputEvent;

	public ChatPublisherComponent(FragmentActivity activity, ChatContentFragment$InputEvent inputEvent) {
		this.activity = activity;
		this.inputEvent = inputEvent;
	}

	public void attach(AudioChatChangeByPadLayout root) {
		// List order sets grid order: camera first, then gallery, with platform menu icons and the
		// app's string labels.
		List<ChatInputAdapter.ChatInputItem> items = new ArrayList<ChatInputAdapter.ChatInputItem>();
		items.add(new ChatInputAdapter.ChatInputItem(android.R.drawable.ic_menu_camera,
				activity.getString(R.string.talk_menu_camera), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						inputEvent.takePhoto();
					}
				}));
		items.add(new ChatInputAdapter.ChatInputItem(android.R.drawable.ic_menu_gallery,
				activity.getString(R.string.talk_menu_photo), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						inputEvent.pickPhoto();
					}
				}));
		final GridView grid = new GridView(activity);
		grid.setId(R.id.chat_publisher_item_gridview);
		// Four columns with two items leaves the rest of the row empty.
		grid.setNumColumns(4);
		grid.setAdapter(new ChatInputAdapter(items));
		ViewPager pager = (ViewPager) root.findViewById(R.id.chat_publisher_viewpagger);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				// A single page, so the pager has nothing to swipe to.
				return 1;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// The grid is built once per attach and added each time; destroyItem removes it,
				// so it has no parent when it is added again.
				container.addView(grid);
				return grid;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the view itself as the page key, so an identity
				// comparison is enough.
				return view == object;
			}
		});
	}
}
