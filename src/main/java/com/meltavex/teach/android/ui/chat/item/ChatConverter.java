/*
 * Creates and binds the row views of chat messages for ChatMessageAdapter. createItemView turns a
 * ChatItemType ordinal into the matching holder, with outgoing and incoming variants of text,
 * image and voice each sharing one holder class, and returns the view that holder creates.
 * bindItem later finds the holder in a row view's tag and binds a ChatItem to it, doing nothing
 * for a null view or a view without a holder tag.
 */
package com.meltavex.teach.android.ui.chat.item;

import android.content.Context;
import android.view.View;

import com.meltavex.teach.android.ui.chat.ChatMessageAdapter;

public class ChatConverter {

    private ChatMessageAdapter chatAdapter = null;
    private Context mContext = null;

    public ChatConverter(Context pContext, ChatMessageAdapter pChatAdapter) {
        this.mContext = pContext;
        this.chatAdapter = pChatAdapter;
    }

    public void bindItem(ChatItem item, View view) {
        if (view != null) {
            ChatItemBaseHolder holderView = (ChatItemBaseHolder) view.getTag();
            if (holderView != null) {
                holderView.bind(item);
            }
        }
    }

    public View createItemView(int type, boolean isLeftMargin) {
    	ChatItemBaseHolder holder = null;

        // type is taken as a ChatItemType ordinal; a value outside 0 to values().length - 1 throws
        // ArrayIndexOutOfBoundsException here rather than reaching the default branch.
        switch (ChatItemType.values()[type]) {
            case CHAT_ITEM_TEXT_TO:
            case CHAT_ITEM_TEXT_FROM:
                holder = new ChatTextHolder(chatAdapter, mContext, isLeftMargin);
                break;
            case CHAT_ITEM_IMAGE_TO:
            case CHAT_ITEM_IMAGE_FROM:
                holder = new ChatImageHolder(chatAdapter, mContext, isLeftMargin);
                break;
            case CHAT_ITEM_VOICE_TO:
            case CHAT_ITEM_VOICE_FROM:
                holder = new ChatVoiceHolder(chatAdapter, mContext, isLeftMargin);
                break;
            case CHAT_ITEM_INFO:
                holder = new ChatWeakHolder(chatAdapter, mContext, isLeftMargin);
                break;
            default:
                // Every type not listed above gets the fallback holder, so a type added to
                // ChatItemType still yields a view.
                holder = new ChatUnknownHolder(chatAdapter, mContext,isLeftMargin);
                break;
        }
        return holder.createView();
    }
}
