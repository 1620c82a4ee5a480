/*
 * Binds the five views of a ChatVoiceHolder.ViewHolder by id and clears them on reset.
 */
package com.meltavex.teach.android.fragment.chat.item;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.fragment.chat.utils.AudioChatListButton;
import com.meltavex.teach.android.fragment.chat.utils.AudioChatTimeTextView;
import com.meltavex.teach.android.fragment.chat.utils.ChatVoiceItemContainer;

public class ChatVoiceHolder$ViewHolder$$ViewInjector {
  /**
   * Four ids are required, and ButterKnife throws when one is absent; the progress bar uses
   * findOptionalView and stays null in layouts that lack it.
   */
  public static void inject(ButterKnife.Finder finder, final com.meltavex.teach.android.fragment.chat.item.ChatVoiceHolder.ViewHolder target, Object source) {
    target.mChatVoiceTime = (AudioChatTimeTextView) finder.findRequiredView(source, R.id.msg_voice_time, "field 'mChatVoiceTime'");
    target.mChatVoiceBotton = (AudioChatListButton) finder.findRequiredView(source, R.id.msg_voice_button, "field 'mChatVoiceBotton'");
    target.mChatVoiceContainer = (ChatVoiceItemContainer) finder.findRequiredView(source, R.id.msg_voice_container, "field 'mChatVoiceContainer'");
    target.mChatVoiceProgress = (ProgressBar) finder.findOptionalView(source, R.id.chat_progress);
    target.mChatVoiceLayout = (LinearLayout) finder.findRequiredView(source, R.id.chat_voiceLayout, "field 'mChatVoiceLayout'");
  }

  /**
   * Every field, the optional one included, is set to null, so the views must be injected again
   * before the holder is bound.
   */
  public static void reset(com.meltavex.teach.android.fragment.chat.item.ChatVoiceHolder.ViewHolder target) {
    target.mChatVoiceTime = null;
    target.mChatVoiceBotton = null;
    target.mChatVoiceContainer = null;
    target.mChatVoiceProgress = null;
    target.mChatVoiceLayout = null;
  }
}
