/*
 * Supplies push messages to a swipeable list; each row shows text, a formatted time and an avatar
 * chosen by type, with listeners for opening, the swipe button and deletion. Deletion goes to the
 * server first, and only a success response removes the local row and the list item.
 * Type-dependent choices rely on getInternalMsgId and getVersion.
 */
package com.meltavex.teach.android.fragment.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils$Scheme;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.dao.module.PushMessage;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.utils.DateFormat;
import com.meltavex.teach.android.view.swipelayout.adapters.BaseSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseSwipeAdapter {
	/**
	 * Raw list of PushMessage items behind getCount and getItem. setItems replaces its contents,
	 * addItems appends, and the delete callback removes from it.
	 */
	ArrayList items = new ArrayList();
	MessageAdapter$IAfterDeletedListener afterDeletedListener = null;

	Context mContext;
	public MessageAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	private LayoutInflater inflater;

	/**
	 * Sends a one-element list holding this message's notify id. The item stays in the list until
	 * the response reports success; a failed response changes nothing locally.
	 */
	void deleteMessage(final PushMessage message_) {
		final PushMessage message = message_;
		List list = new ArrayList();
		list.add(message.notifyId);
		ServiceProvider.deleteNotifications(list, new MessageAdapter$4(this, message));
	}

	private void bindViewHolder(MessageAdapter$ViewHolder holder, int position) {
		final PushMessage message = (PushMessage)getItem(position);

		holder.mMessageTv.setText(message.content);
		// The multiplication uses long arithmetic, so a value such as 1,500,000,000 becomes
		// 1,500,000,000,000 instead of overflowing int.
		holder.mTimeTv.setText(DateFormat.formatTime(message.time * 1000L));
		final int internalId = getInternalMsgId(message.extraJson);
		LoadOptions options = new LoadOptions();
		options.loadingImageRes = 2130837814;
		options.failImageRes = 2130837814;
		// Some types show a fixed drawable, and others load message.imageUrl with the options
		// above. 7641 and the 7642 to 7646 group check internal_msg_id first, and ids outside
		// their lists set no image.
		switch(message.type) {
			case 7550:
			case 7553:
			case 7554:
			case 7625:
			case 7636:
			case 7638:
				holder.mHeadImgRiv.setImageUri(RecyclingUtils$Scheme.DRAWABLE.wrap(String.valueOf(2130837935)));
				break;
			case 7551:
			case 7590:
			case 7621:
			case 7622:
			case 7626:
			case 7627:
			case 7629:
			case 7631:
			case 7632:
				holder.mHeadImgRiv.loadImage(message.imageUrl, options, null);
				break;
			case 7555:
			case 7598:
			case 7637:
				holder.mHeadImgRiv.setImageUri(RecyclingUtils$Scheme.DRAWABLE.wrap(String.valueOf(2130837934)));
				break;
			case 7641:
				switch(internalId) {
					case 1001:
					case 1002:
					case 1003:
						holder.mHeadImgRiv.setImageUri(RecyclingUtils$Scheme.DRAWABLE.wrap(String.valueOf(2130837935)));
						break;
					default:
						break;
				}
				break;
			case 7642:
			case 7643:
			case 7645:
			case 7646:
				switch(internalId) {
					case 1006:
					case 1007:
					case 1008:
					case 1009:
					case 1010:
					case 1011:
					case 1012:
						holder.mHeadImgRiv.loadImage(message.imageUrl, options, null);
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
		// New listeners are attached on every bind, so each one captures the message now at this
		// position.
		holder.mContentFl.setOnClickListener(new MessageAdapter$1(this, message));

		holder.mSwipeBtnLl.setOnClickListener(new MessageAdapter$2(this));

		holder.mDeleteIv.setOnClickListener(new MessageAdapter$3(this, message));

	}
	
	// 从扩展 JSON 中读取 internal_msg_id，缺失或解析失败时返回 0
	final int getInternalMsgId(String extrajson) {
		int result = 0;
		if (!TextUtils.isEmpty(extrajson)) {
			try {
				JsonObject obj = JsonObject.parse(extrajson);
				if (obj != null && obj.containsKey("internal_msg_id")) {
					// A string such as "1008" is parsed to 1008. When getString gives an empty
					// value, the key is read as a long and narrowed to int.
					if (!TextUtils.isEmpty(obj.getString("internal_msg_id"))) {
						result = Integer.parseInt(obj.getString("internal_msg_id"));
					} else {
						result = (int) obj.getLong("internal_msg_id");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	// 从扩展 JSON 中读取 version，缺失或解析失败时返回 0
	final int getVersion(String extrajson) {
		int result = 0;
		if (!TextUtils.isEmpty(extrajson)) {
			try {
				JsonObject obj = JsonObject.parse(extrajson);
				if (obj != null && obj.containsKey("version")) {
					// The long is narrowed to int; callers compare the result only with 4.
					result = (int) obj.getLong("version");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public View createView(int position, ViewGroup parent) {
		return inflater.inflate(2130903247, parent, false);
	}

	@Override
	public void bindView(int position, View view) {
		// The holder stays in the tag once created, so the view lookups run only on a view's first
		// bind.
		MessageAdapter$ViewHolder holder = (MessageAdapter$ViewHolder)view.getTag();
		if (holder == null) {
			holder = new MessageAdapter$ViewHolder(view);
			view.setTag(holder);
		}

		bindViewHolder(holder, position);
		
	}
	
	public void setAfterDeletedListener(MessageAdapter$IAfterDeletedListener l) {
		afterDeletedListener = l;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_ll;
	}
	
	/**
	 * Copies the given elements into the existing list, so later changes to the argument's list do
	 * not affect the adapter.
	 */
	public void setItems(ArrayList _items_) {
		items.clear();
		items.addAll(_items_);
		notifyDataSetChanged();
	}
	
	public void addItems(ArrayList _items_) {
		items.addAll(_items_);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when items are removed.
		return position;
	}
	
	public void clearItems() {
		items.clear();
		notifyDataSetChanged();
	}
}
