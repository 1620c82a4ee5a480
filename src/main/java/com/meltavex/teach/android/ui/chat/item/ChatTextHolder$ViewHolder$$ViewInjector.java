/*
 * Binds a text row's content TextView and its surrounding FrameLayout to
 * ChatTextHolder.ViewHolder, failing if either id is missing; reset nulls both fields.
 */
package com.meltavex.teach.android.ui.chat.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;

public class ChatTextHolder$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, ChatTextHolder.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_content, "field 'mChatContent'");
    target.mChatContent = (TextView) view;
    view = finder.findRequiredView(source, R.id.text_content, "field 'mChatTextLayout'");
    target.mChatTextLayout = (FrameLayout) view;
  }

  public static void reset(ChatTextHolder.ViewHolder target) {
    target.mChatContent = null;
    target.mChatTextLayout = null;
  }
}
