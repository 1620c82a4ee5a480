/*
 * Binds the views of an inflated chat row to the fields of a ChatItemBaseHolder, and clears them
 * again. inject looks up each id in the source through ButterKnife's Finder and casts the result
 * to the field's type. reset nulls the same fourteen fields. Required lookups fail with the quoted
 * field description when the id is missing, while the send-fail icon, send progress bar and status
 * layout may come back null.
 */
package com.meltavex.teach.android.ui.chat.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.chat.utils.ChatItemView;

public class ChatItemBaseHolder$$ViewInjector {
  public static void inject(Finder finder, ChatItemBaseHolder target, Object source) {
    View view;
    // The string names the field in the error raised when the view is absent from the layout.
    view = finder.findRequiredView(source, R.id.chat_time, "field 'mChatTime'");
    target.mChatTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.name_time, "field 'mNameTime'");
    target.mNameTime = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.text, "field 'mChatSoftmessage'");
    target.mChatSoftmessage = (TextView) view;
    view = finder.findRequiredView(source, R.id.soft_message_layout, "field 'mChatSoftmessageLayout'");
    target.mChatSoftmessageLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.chat_user_head_img, "field 'mChatHeadImg'");
    target.mChatHeadImg = (AutoAttachRecyclingImageView) view;
    view = finder.findRequiredView(source, R.id.chat_user_head, "field 'mChatHead'");
    target.mChatHead = (FrameLayout) view;
    // Optional lookups allow layouts without these views, and the holder checks mChatSendFail for
    // null before using it.
    view = finder.findOptionalView(source, R.id.chat_send_fail);
    target.mChatSendFail = (ImageView) view;
    view = finder.findOptionalView(source, R.id.chat_send_progressbar);
    target.mChatSendProgressbar = (ProgressBar) view;
    view = finder.findOptionalView(source, R.id.chat_status_layout);
        target.mChatStatusLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.chat_name, "field 'mChatNameView'");
    target.mChatNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.chat_real_message, "field 'mChatRealmessageLayout'");
    target.mChatRealmessageLayout = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.chat_message_layout, "field 'mChatMessageLayout'");
    target.mChatMessageLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.chat_view, "field 'mChatItemView'");
    // Each cast throws ClassCastException if the layout puts a different view class under that id.
    target.mChatItemView = (ChatItemView) view;
    view = finder.findRequiredView(source, R.id.chat_content_layout, "field 'mChatContentLayout'");
    target.mChatContentLayout = (RelativeLayout) view;
  }

  /**
   * Drops every view reference so the holder keeps no views from the released row.
   */
  public static void reset(ChatItemBaseHolder target) {
    target.mChatTime = null;
    target.mNameTime = null;
    target.mChatSoftmessage = null;
    target.mChatSoftmessageLayout = null;
    target.mChatHeadImg = null;
    target.mChatHead = null;
    target.mChatSendFail = null;
    target.mChatSendProgressbar = null;
    target.mChatStatusLayout = null;
    target.mChatNameView = null;
    target.mChatRealmessageLayout = null;
    target.mChatMessageLayout = null;
    target.mChatItemView = null;
    target.mChatContentLayout = null;
  }
}
