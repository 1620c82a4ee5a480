/*
 * Builds and refills chat message row views for ChatMessageAdapter. createHolder maps a numeric
 * item type to a holder class and returns that holder's view. bindItem later finds the holder in
 * the view's tag and binds a ChatItem to it.
 */
package com.meltavex.teach.android.fragment.chat.item;

import android.content.Context;
import android.view.View;

import com.meltavex.teach.android.fragment.chat.ChatMessageAdapter;

public class ChatConverter {
	private ChatMessageAdapter adapter;
	private Context mContext;

	public ChatConverter(Context ctx, ChatMessageAdapter adapter) {
		mContext = ctx;
		this.adapter = adapter;
	}

	public void bindItem(ChatItem item, View view) {
		if (view == null) {
			return;
		}
		// Views without a holder tag are skipped, so binding them does nothing.
		ChatItemBaseHolder holder = (ChatItemBaseHolder) view.getTag();
		if (holder != null) {
			holder.bind(item);
		}
	}

	public View createHolder(int type, boolean isSelf) {

		ChatItemBaseHolder holder;
		// type is used as an ordinal of ChatItemType. A value outside its range throws
		// ArrayIndexOutOfBoundsException before the switch is reached.
		ChatItemType menuFont = ChatItemType.values()[type];
		switch (menuFont) {
		// The to and from variants share one holder class, and isSelf is passed through to it.
		case CHAT_ITEM_TEXT_TO:
		case CHAT_ITEM_TEXT_FROM:
			holder = new ChatTextHolder(adapter, mContext, isSelf);
			break;
		case CHAT_ITEM_IMAGE_TO:
		case CHAT_ITEM_IMAGE_FROM:
			holder = new ChatImageHolder(adapter, mContext, isSelf);
			break;
		case CHAT_ITEM_VOICE_TO:
		case CHAT_ITEM_VOICE_FROM:
			holder = new ChatVoiceHolder(adapter, mContext, isSelf);
			break;
		case CHAT_ITEM_INFO:
			holder = new ChatWeakHolder(adapter, mContext, isSelf);
			break;
		default:
			holder = new ChatUnknownHolder(adapter, mContext, isSelf);
			break;
		}
		return holder.createView();
	}

}
