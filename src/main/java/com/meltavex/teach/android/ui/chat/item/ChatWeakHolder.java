/*
 * Renders a system notice row in the chat list: the normal content area is hidden, and the message
 * text appears in the soft message view with hotline numbers turned into tappable links.
 */
package com.meltavex.teach.android.ui.chat.item;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.meltavex.teach.android.ui.chat.ChatMessageAdapter;
import com.meltavex.teach.android.ui.chat.utils.LinkParserUtils;

/**
 * 系统消息holder
 */

public class ChatWeakHolder extends ChatItemBaseHolder{
	public ChatWeakHolder(ChatMessageAdapter adapter,Context context, boolean isSend) {
		super(adapter,context, isSend);
	}

	@Override
	protected View createContentView() {
		// There is no separate content view, because this row draws only into the soft message
		// layout.
		return null;
	}
	@Override
	protected void bindContent(ChatItem item) {
		// 弱提醒
		mChatContentLayout.setVisibility(View.GONE);
		mChatSoftmessageLayout.setVisibility(View.VISIBLE);
		String text = item.model.getText();
		// Null or empty text skips this block and leaves the soft message view's text as it was.
		// LinkMovementMethod is what makes the spans from linkifyHotlines respond to taps.
		if (!TextUtils.isEmpty(text)) {
			CharSequence messageText = LinkParserUtils.getInstance().linkifyHotlines(mContext,
					new SpannableStringBuilder(text));
			mChatSoftmessage.setText(messageText);
			mChatSoftmessage.setMovementMethod(LinkMovementMethod.getInstance());
		}

	}
}
