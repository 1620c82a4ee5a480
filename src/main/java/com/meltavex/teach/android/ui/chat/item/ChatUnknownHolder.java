/*
 * Fills a row whose message kind has no dedicated body. It adds no content view, hides the content
 * layout and shows the soft-message line with the chat_received_unsupport string.
 */
package com.meltavex.teach.android.ui.chat.item;

import android.content.Context;
import android.view.View;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.chat.ChatMessageAdapter;

public class ChatUnknownHolder extends ChatItemBaseHolder {

    public ChatUnknownHolder(ChatMessageAdapter adapter, Context context, boolean outgoing) {
        super(adapter, context, outgoing);
    }

    @Override
    protected void bindContent(ChatItem item) {
        mChatContentLayout.setVisibility(View.GONE);
        mChatSoftmessageLayout.setVisibility(View.VISIBLE);
        mChatSoftmessage.setText(mContext.getString(R.string.chat_received_unsupport));
    }

    @Override
    protected View createContentView() {
        return null;
    }
}
