/*
 * Shows a voice message body and plays or downloads its audio on tap. createContentView inflates
 * the send or receive voice layout into a ViewHolder. bindContent sets the duration or countdown
 * text, the button animation from the item's state, and a VoiceClickListener. The listener shares
 * the adapter's selectedItem with playback. It marks the voice as played, queues a download when
 * no local file exists, stops the current voice when the same item is tapped again, or starts
 * playback through VoiceManager.
 */
package com.meltavex.teach.android.ui.chat.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.sdk.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.app.TeachApplication;
import com.meltavex.teach.android.sound.VoiceManager;
import com.meltavex.teach.android.ui.chat.ChatMessageAdapter;
import com.meltavex.teach.android.ui.chat.utils.AudioChatListButton;
import com.meltavex.teach.android.ui.chat.utils.AudioChatTimeTextView;
import com.meltavex.teach.android.ui.chat.utils.ChatVoiceItemContainer;
import com.meltavex.teach.android.ui.chat.utils.ChatVoicePlayCallbackImp;

import java.io.File;

public class ChatVoiceHolder extends ChatItemBaseHolder {
    private ViewHolder viewHolder;

    public ChatVoiceHolder(ChatMessageAdapter adapter, Context context, boolean outgoing) {
        super(adapter, context, outgoing);
    }

    @Override
    protected void bindContent(ChatItem item) {
        viewHolder.mChatVoiceLayout.setVisibility(View.VISIBLE);
        // In state 2 the text shows the seconds left from getSecond, which is -1 when no start
        // time is set or the time has run out. Otherwise it shows the full duration; for example,
        // a 12 s voice shows 12".
        if (item.mState != 2) {
            viewHolder.mChatVoiceTime.setText(item.model.getVoiceDuration() + "\"");
        } else {
            viewHolder.mChatVoiceTime.setText(item.getSecond() + "\"");
        }
        viewHolder.mChatVoiceContainer.setDuration(item.model.getVoiceDuration());
        viewHolder.mChatVoiceBotton.setAnimationState(item.mState, item.model.getDirection());
        viewHolder.mChatVoiceLayout.setOnClickListener(new VoiceClickListener(item, adapter));
    }

    @Override
    protected View createContentView() {
        int voiceId = outgoing ? R.layout.chat_voice_item_send : R.layout.chat_voice_item_receive;
        View convertView = mInflater.inflate(voiceId, null);
        viewHolder = new ViewHolder(convertView);
        return convertView;
    }

    static class ViewHolder {
        @InjectView(R.id.voice_layout)
        LinearLayout mChatVoiceLayout;
        @InjectView(R.id.chat_voice_botton)
        AudioChatListButton mChatVoiceBotton;
        @InjectView(R.id.chat_voice_container)
        ChatVoiceItemContainer mChatVoiceContainer;
        @InjectView(R.id.chat_voice_progress)
        @Optional
        ProgressBar mChatVoiceProgress;
        @InjectView(R.id.chat_voice_time)
        AudioChatTimeTextView mChatVoiceTime;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    class VoiceClickListener implements View.OnClickListener {
        final ChatItem item;
        private final ChatMessageAdapter adapter;

        public VoiceClickListener(ChatItem item, ChatMessageAdapter adapter) {
            this.item = item;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            // The played state is written through a database request on every tap, whatever mState
            // is; the UI callback does nothing.
            DBEvent.sendDbRequest(new SampleDBUIRequest() {
                @Override
                public void dbOperation() {
                    item.model.setVoicePlayedState();
                }

                @Override
                public void onDbOperationFinishInUI() {
                }
            });
            // With mState 1, nothing else happens on tap.
            if (item.mState != 1) {
                // 判断网络状态
                if (!AppMethods.isNetworkAvailable() && (TextUtils.isEmpty(item.model.getLocalVoiceUrl())
                        || !new File(item.model.getLocalVoiceUrl()).exists())) {
                    AppMethods.showToast(TeachApplication.getInstance().getResources()
                            .getString(R.string.network_exception));
                    return;
                }
                String url = item.model.getLocalVoiceUrl();
                String voiceName;
                // With no local path, a fixed name under the voice storage directory is checked
                // instead, and when that file is missing the download branch is taken.
                if (!TextUtils.isEmpty(url)) {
                    voiceName = url;
                } else {
                    voiceName = AppMethods.getStoragePath("voice") + "/invalied";
                }
                File file = new File(voiceName);
                if (!file.exists()) {
                    // The item becomes the selection before its download is queued.
                    adapter.selectedItem = item;
                    adapter.queueVoiceDownload(item);
                } else {
                    // A second tap on the selected item clears the selection and releases the
                    // player, which stops playback.
                    if (item.equals(adapter.selectedItem)) {
                        adapter.selectedItem = null;
                        VoiceManager.getInstance().release();
                        return;
                    }
                    long length = file.length();
                    if (length > 0) {
                        adapter.selectedItem = item;
                        // Releasing first stops any other voice before this one plays; the
                        // callback receives the adapter and the item.
                        VoiceManager.getInstance().release();
                        VoiceManager.getInstance().play(item.model.getLocalVoiceUrl(), new ChatVoicePlayCallbackImp(adapter, item));
                    } else {
                        // An existing but empty file is not played; only a toast is shown.
                        AppMethods.showToast("voice lost");
                    }
                }
            }
        }
    }
}
