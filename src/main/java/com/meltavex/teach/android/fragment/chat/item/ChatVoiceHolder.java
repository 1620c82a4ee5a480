/*
 * Shows a voice message and handles taps that download, play or stop it. createContentView
 * inflates one of two voice layouts chosen by mIsSelf, and bindContent fills the duration label,
 * level and play button from the item before attaching a VoiceClickListener. The adapter's
 * currentItem is shared by all rows: a tap sets it before a download or playback starts, and
 * clears it when the current item is tapped again.
 */
package com.meltavex.teach.android.fragment.chat.item;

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
import com.meltavex.teach.android.fragment.chat.ChatMessageAdapter;
import com.meltavex.teach.android.fragment.chat.utils.AudioChatListButton;
import com.meltavex.teach.android.fragment.chat.utils.AudioChatTimeTextView;
import com.meltavex.teach.android.fragment.chat.utils.ChatVoiceItemContainer;
import com.meltavex.teach.android.fragment.chat.utils.ChatVoicePlayCallbackImp;
import com.meltavex.teach.android.sound.VoiceManager;

import java.io.File;

public class ChatVoiceHolder extends ChatItemBaseHolder {
    private ViewHolder mViewHolder;

    public ChatVoiceHolder(ChatMessageAdapter adapter, Context context, boolean isSelf) {
        super(adapter, context, isSelf);
    }

    @Override
    protected View createContentView() {
        View view = mInflater.inflate(mIsSelf ? 2130903103 : 2130903102, null);
        mViewHolder = new ViewHolder(view);
        return view;
    }

    @Override
    protected void bindContent(ChatItem item) {
        mViewHolder.mChatVoiceLayout.setVisibility(View.VISIBLE);

        // Unless mState is 2, the label shows the model's voice duration, so 7 becomes 7"; in
        // state 2 it shows item.getSecond() instead.
        if (item.mState != 2) {
            mViewHolder.mChatVoiceTime.setText(item.model.getVoiceDuration() + "\"");
        } else {
            mViewHolder.mChatVoiceTime.setText(item.getSecond() + "\"");
        }

        // The level always follows the full voice duration, whatever the state.
        mViewHolder.mChatVoiceContainer.setLevel(item.model.getVoiceDuration());
        mViewHolder.mChatVoiceBotton.setPlayState(item.mState, item.model.getDirection());
        mViewHolder.mChatVoiceLayout.setOnClickListener(new VoiceClickListener(item, mAdapter));
    }

    private class VoiceClickListener implements View.OnClickListener {
        final ChatItem item;
        private final ChatMessageAdapter adapter;

        public VoiceClickListener(ChatItem item, ChatMessageAdapter adapter) {
            this.item = item;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View v) {
            // Every tap first queues a database request that marks the voice as played, before the
            // state check; the UI callback does nothing.
            DBEvent.sendDbRequest(new SampleDBUIRequest() {
                @Override
                public void onDbOperationFinishInUI() {
                }

                @Override
                public void dbOperation() {
                    item.model.setVoicePlayedState();
                }
            });
            // While mState is 1, a tap does nothing beyond the played mark.
            if (item.mState != 1) {
                // Without network a toast shows unless the file is already on disk.
                if (!AppMethods.isNetworkAvailable() && (TextUtils.isEmpty(item.model.getLocalVoiceUrl())
                        || !new File(item.model.getLocalVoiceUrl()).exists())) {
                    AppMethods.showToast(TeachApplication.getInstance().getResources().getString(2131427482));
                } else {
                    String url = item.model.getLocalVoiceUrl();
                    // An empty local path is replaced with a path under the voice cache directory,
                    // so the File checks below always run on a non-empty path.
                    if (TextUtils.isEmpty(url)) {
                        url = AppMethods.getCachePath("voice") + "/invalied";
                    }
                    File file = new File(url);
                    // A missing file makes this item current and starts a download through the
                    // adapter.
                    if (!file.exists()) {
                        adapter.currentItem = item;
                        adapter.startVoiceDownload(item);
                    } else {
                        if (item.equals(adapter.currentItem)) {
                            // if this model is playing, stop it
                            adapter.currentItem = null;
                            VoiceManager.getInstance().stop();
                        } else if (file.length() > 0) {
                            adapter.currentItem = item;
                            VoiceManager.getInstance().stop();
                            VoiceManager.getInstance().play(item.model.getLocalVoiceUrl(), new ChatVoicePlayCallbackImp(adapter, item));
                        } else {
                            AppMethods.showToast("voice lost");
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds the voice label, play button, level container, optional progress bar and clickable
     * layout of one voice body.
     */
    protected static class ViewHolder {
        @InjectView(R.id.msg_voice_time)
        AudioChatTimeTextView mChatVoiceTime;
        @InjectView(R.id.msg_voice_button)
        AudioChatListButton mChatVoiceBotton;
        @InjectView(R.id.msg_voice_container)
        ChatVoiceItemContainer mChatVoiceContainer;
        @Optional
        @InjectView(R.id.chat_progress)
        ProgressBar mChatVoiceProgress;
        @InjectView(R.id.chat_voiceLayout)
        LinearLayout mChatVoiceLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
