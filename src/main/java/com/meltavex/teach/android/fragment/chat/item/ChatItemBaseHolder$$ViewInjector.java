/*
 * Fills every view field of a ChatItemBaseHolder from an inflated row and clears them again.
 * inject looks up each id through the ButterKnife finder on the given source and casts the result
 * to the field's type. reset sets the same fields back to null. A holder must be injected again
 * before its fields are used after a reset.
 */
package com.meltavex.teach.android.fragment.chat.item;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.chat.utils.ChatItemView;

public class ChatItemBaseHolder$$ViewInjector {
  /**
   * Each findRequiredView id must exist in the source, or ButterKnife throws, naming the quoted
   * field in its message; a view of the wrong type fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.chat.item.ChatItemBaseHolder target, Object source) {
    target.mChatTime = (TextView) finder.findRequiredView(source, R.id.chat_time, "field 'mChatTime'");
    target.mNameTime = (FrameLayout) finder.findRequiredView(source, R.id.chat_name_time, "field 'mNameTime'");
    target.mChatSoftmessage = (TextView) finder.findRequiredView(source, R.id.chat_softmessage, "field 'mChatSoftmessage'");
    target.mChatSoftmessageLayout = (RelativeLayout) finder.findRequiredView(source, R.id.chat_softmessageLayout, "field 'mChatSoftmessageLayout'");
    target.mChatHeadImg = (AutoAttachRecyclingImageView) finder.findRequiredView(source, R.id.chat_head_img, "field 'mChatHeadImg'");
    target.mChatHead = (FrameLayout) finder.findRequiredView(source, R.id.chat_head, "field 'mChatHead'");
    // The three send-status views use findOptionalView, so a row layout without these ids leaves
    // the fields null instead of throwing.
    target.mChatSendFail = (ImageView) finder.findOptionalView(source, R.id.chat_send_failed);
    target.mChatSendProgressbar = (ProgressBar) finder.findOptionalView(source, R.id.chat_progressbar);
    target.mChatStatusLayout = (FrameLayout) finder.findOptionalView(source, R.id.chat_status);
    target.mChatNameView = (TextView) finder.findRequiredView(source, R.id.chat_name, "field 'mChatNameView'");
    target.mChatRealmessageLayout = (FrameLayout) finder.findRequiredView(source, R.id.chat_message, "field 'mChatRealmessageLayout'");
    target.mChatMessageLayout = (LinearLayout) finder.findRequiredView(source, R.id.chat_messageLayout, "field 'mChatMessageLayout'");
    target.mChatItemView = (ChatItemView) finder.findRequiredView(source, R.id.chat_item, "field 'mChatItemView'");
    target.mChatContentLayout = (RelativeLayout) finder.findRequiredView(source, R.id.chat_contentLayout, "field 'mChatContentLayout'");
  }

  /**
   * Drops the holder's reference to every view, optional ones included; calling bind afterwards
   * would throw NullPointerException on the first field it touches.
   */
  public static void reset(com.meltavex.teach.android.fragment.chat.item.ChatItemBaseHolder target) {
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
