/*
 * Binds a voice row's body views to ChatVoiceHolder.ViewHolder. The duration text, the animated
 * play button, the container that takes the duration and the voice layout are required, while the
 * progress bar may be null. reset clears all five fields.
 */
package com.meltavex.teach.android.ui.chat.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife.Finder;

import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.chat.utils.AudioChatListButton;
import com.meltavex.teach.android.ui.chat.utils.AudioChatTimeTextView;
import com.meltavex.teach.android.ui.chat.utils.ChatVoiceItemContainer;

public class ChatVoiceHolder$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, ChatVoiceHolder.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_voice_time, "field 'mChatVoiceTime'");
    target.mChatVoiceTime = (AudioChatTimeTextView) view;
    view = finder.findRequiredView(source, R.id.chat_voice_botton, "field 'mChatVoiceBotton'");
    target.mChatVoiceBotton = (AudioChatListButton) view;
    view = finder.findRequiredView(source, R.id.chat_voice_container, "field 'mChatVoiceContainer'");
    target.mChatVoiceContainer = (ChatVoiceItemContainer) view;
    // Optional, so a layout may omit the progress bar, and the field then stays null.
    view = finder.findOptionalView(source, R.id.chat_voice_progress);
    target.mChatVoiceProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.voice_layout, "field 'mChatVoiceLayout'");
    target.mChatVoiceLayout = (LinearLayout) view;
  }

  public static void reset(ChatVoiceHolder.ViewHolder target) {
    target.mChatVoiceTime = null;
    target.mChatVoiceBotton = null;
    target.mChatVoiceContainer = null;
    target.mChatVoiceProgress = null;
    target.mChatVoiceLayout = null;
  }
}
