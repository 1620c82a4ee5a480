/*
 * Binds the two views of a ChatTextHolder.ViewHolder by id and nulls them on reset. Both ids are
 * required, so a text layout missing either one makes ButterKnife throw, naming the field.
 */
package com.meltavex.teach.android.fragment.chat.item;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;

public class ChatTextHolder$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.chat.item.ChatTextHolder.ViewHolder target, Object source) {
    target.mChatContent = (TextView) finder.findRequiredView(source, R.id.msg_content, "field 'mChatContent'");
    target.mChatTextLayout = (FrameLayout) finder.findRequiredView(source, R.id.chat_textLayout, "field 'mChatTextLayout'");
  }

  public static void reset(com.meltavex.teach.android.fragment.chat.item.ChatTextHolder.ViewHolder target) {
    target.mChatContent = null;
    target.mChatTextLayout = null;
  }
}
