/*
 * Shows a message's text as a line in the soft-message area instead of a bubble. No body view is
 * created, and the content layout is hidden.
 */
package com.meltavex.teach.android.fragment.chat.item;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.meltavex.teach.android.fragment.chat.ChatMessageAdapter;
import com.meltavex.teach.android.fragment.chat.utils.LinkParserUtils;

public class ChatWeakHolder extends ChatItemBaseHolder {

    public ChatWeakHolder(ChatMessageAdapter adapter, Context context, boolean isSelf) {
        super(adapter, context, isSelf);
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void bindContent(ChatItem item) {
        this.mChatContentLayout.setVisibility(View.GONE);

        this.mChatSoftmessageLayout.setVisibility(View.VISIBLE);
        final String text = item.model.getText();
        // Null or empty text leaves the soft-message line with whatever text it already had;
        // otherwise LinkParserUtils turns links into spans, and LinkMovementMethod makes them
        // respond to taps.
        if (!TextUtils.isEmpty(text)) {
            this.mChatSoftmessage.setText(LinkParserUtils.getInstance().linkify(mContext, new SpannableStringBuilder(text)));
            this.mChatSoftmessage.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
