/*
 * Shows a message type the row cannot render as a notice. No body view is created, the bubble
 * content layout is hidden and the soft-message line shows a fixed string resource.
 */
package com.meltavex.teach.android.fragment.chat.item;

import android.content.Context;
import android.view.View;

import com.meltavex.teach.android.fragment.chat.ChatMessageAdapter;

public class ChatUnknownHolder extends ChatItemBaseHolder {

    public ChatUnknownHolder(ChatMessageAdapter adapter, Context context, boolean isSelf) {
        super(adapter, context, isSelf);
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void bindContent(ChatItem item) {
        mChatContentLayout.setVisibility(View.GONE);

        this.mChatSoftmessageLayout.setVisibility(View.VISIBLE);
        this.mChatSoftmessage.setText(mContext.getString(2131428506));
    }
}
