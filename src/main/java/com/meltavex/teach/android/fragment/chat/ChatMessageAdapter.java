/*
 * Backs the chat ListView with ChatItem wrappers around MessageModel objects. It picks a row type
 * from each message's type and direction and leaves row building and binding to ChatConverter.
 * Messages enter through setMessages (replaces all), prependMessages (adds at the front, skipping
 * duplicates) and addMessage/appendMessage (adds one at the end). Each path sets time-header flags
 * through updateTimeFlag, whose running state must be reset before the whole list is walked again.
 * Resending removes the failed item, appends it again and, for voice or image files not yet
 * uploaded, queues a database request that restarts the upload. Voice downloads share one static
 * queue, and startVoiceDownload starts a download only when that queue is empty.
 */
package com.meltavex.teach.android.fragment.chat;

import static com.meltavex.teach.android.fragment.chat.item.ChatItemType.*;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.sdk.talk.db.MessageDirection;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.teach.android.download.DownloadFileBaseInfo;
import com.meltavex.teach.android.download.DownloadFileManager;
import com.meltavex.teach.android.fragment.chat.item.ChatConverter;
import com.meltavex.teach.android.fragment.chat.item.ChatItem;
import com.meltavex.teach.android.fragment.chat.item.ChatItemType;
import com.meltavex.teach.android.fragment.chat.utils.ChatUpdateTimeRunnable;
import com.meltavex.teach.android.fragment.chat.utils.ChatUpdateViewsRunnable;
import com.meltavex.teach.android.fragment.chat.utils.VoiceDownloadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Length of a run of close-together items before a new header is forced: with 10, the items at
     * positions 1, 11 and 21 of an unbroken run get hidden set to true.
     */
    public static int timeGroupSize = 10;

    /**
     * Static, so it is shared by every adapter instance; the entry at index 0 is the one
     * retryPendingVoiceDownload restarts, and removeItem also drops entries from it.
     */
    public static List downloadQueue = new ArrayList();

    /**
     * Holds ChatItem objects in display order, oldest at index 0; package-visible so the
     * ChatMessageAdapter$5 request can walk it.
     */
    List items = new ArrayList();

    public ChatItem currentItem = null;

    private final Activity mActivity;
    /**
     * A single object reused for every download, so each start overwrites its url and savePath.
     */
    private DownloadFileBaseInfo downloadInfo = new DownloadFileBaseInfo();

    public ChatUpdateTimeRunnable timeUpdater = new ChatUpdateTimeRunnable(AppInfo.getUiHandler());
    public ChatUpdateViewsRunnable viewsUpdater = new ChatUpdateViewsRunnable(AppInfo.getUiHandler());
    /**
     * Publish time of the previous item seen by updateTimeFlag; 0 means no item has been seen
     * since the last reset.
     */
    private long mStartTime = 0L;
    private int groupCounter = 0;

    /**
     * Package-visible so the scroll runnables can change its selection.
     */
    ListView listView;
    private ChatConverter converter;

    public ChatMessageAdapter(Activity activity, ListView listView) {
        mActivity = activity;
        this.listView = listView;
        converter = new ChatConverter(activity, this);
    }

    /**
     * Uses the absolute difference, so argument order does not matter; a 300000 ms gap is not
     * over, 300001 ms is.
     */
    public static boolean isOverTimeGap(long oldTime, long newTime) {
        return Math.abs(newTime - oldTime) > TimeUnit.MINUTES.toMillis(5);
    }

    /**
     * Times are recomputed because removing an item can change which neighbours start a new group.
     */
    private void removeItem(ChatItem item) {
        downloadQueue.remove(item);
        items.remove(item);
        refreshItemTimes();
        notifyDataSetChanged();
    }

    /**
     * With no remote URL the image was never uploaded: the item is re-added and the upload
     * restarted from the local file, and if the local path is empty too nothing happens. The item
     * is removed before being appended because addMessage ignores models already in the list.
     */
    private void resendImage(final ChatItem item) {
        if(TextUtils.isEmpty(item.model.getImageUrl())) {
            final String imagePath = item.model.getLocalImageUrl();
            if(!TextUtils.isEmpty(imagePath)) {
                removeItem(item);
                appendMessage(item.model);
                DBEvent.sendDbRequest(new ChatMessageAdapter$3(this, item, imagePath));

            }
        } else {
            removeItem(item);
            item.model.send(true);
            appendMessage(item.model);
        }
    }

    /**
     * Same flow as resendImage but for voice: a missing remote URL restarts the upload from the
     * local file, otherwise the model is sent again; an empty local path as well leaves the item
     * untouched.
     */
    public void resendVoice(final ChatItem item) {
        if(TextUtils.isEmpty(item.model.getVoiceUrl())) {
            final String voicePath = item.model.getLocalVoiceUrl();
            if(!TextUtils.isEmpty(voicePath)) {
                removeItem(item);
                appendMessage(item.model);
                DBEvent.sendDbRequest(new ChatMessageAdapter$2(this, item, voicePath));
            }
        } else {
            removeItem(item);
            item.model.send(true);
            appendMessage(item.model);
        }
    }

    // Flags the item that opens a new time group: the very first one, one after a gap
    // of more than five minutes, or every timeGroupSize-th item within a group.
    private void updateTimeFlag(ChatItem item) {
        long currentTime = item.model.getPublishTime();
        // 赋值获得的时间marktime
        if (mStartTime == 0l) {
            mStartTime = currentTime;
            item.hidden = true;
        } else {
            // mStartTime moves to every new item, so the five-minute gap is measured between
            // neighbouring items, not from a group's first item.
            if (isOverTimeGap(mStartTime, currentTime)) {
                // 赋值获得的时间marktime
                mStartTime = currentTime;
                groupCounter = 0;
                item.hidden = true;
                // 计数器重新清零
            } else {
                // 赋值获得的时间marktime
                mStartTime = currentTime;
                // groupCounter counts the items after the flagged one; with timeGroupSize 10 it
                // reaches 9 on the tenth item, so the eleventh resets it and is flagged.
                if (groupCounter >= timeGroupSize - 1) {
                    groupCounter = 0;
                    item.hidden = true;
                    // 计数器重新清零
                } else {
                    groupCounter++;
                    item.hidden = false;
                }
            }
        }
    }

    /**
     * The contact reload and the redraw both happen inside the queued request, not during this
     * call.
     */
    public void reloadSpeaker(final Contact contact) {
        DBEvent.sendDbRequest(new ChatMessageAdapter$5(this, contact));
    }

    /**
     * Null or already-present models are ignored. The time flag continues from the running state,
     * so this assumes the new item follows the last one flagged. Both scroll choices post their
     * runnable on the UI handler 100 ms later.
     */
    public void addMessage(MessageModel newModel, boolean scrollToBottom) {
        if(newModel != null && !containsModel(newModel)) {
            ChatItem item = new ChatItem(newModel);
            updateTimeFlag(item);
            items.add(item);
            notifyDataSetChanged();
            if (scrollToBottom) {
                AppInfo.getUiHandler().postDelayed(new ChatMessageAdapter$1(this), 100L);
            } else {
                scrollDown();
            }
        }
    }

    /**
     * Without network only a toast is shown and nothing is queued. If a download is already
     * queued, the item is added once and no new download starts here. Otherwise the file is saved
     * under the voice storage path with the URL's last segment, so ".../x/a.amr" becomes "<voice
     * path>/a.amr".
     */
    public void startVoiceDownload(ChatItem item) {
        if(AppMethods.isNetworkAvailable()) {
            if(downloadQueue.size() > 0) {
                if(!downloadQueue.contains(item)) {
                    downloadQueue.add(item);
                }
            } else {
                downloadQueue.add(item);
                String url = item.model.getVoiceUrl();
                String[] urls = url.split("/");
                downloadInfo.url = url;
                downloadInfo.savePath = AppMethods.getStoragePath("voice") + "/" + urls[urls.length - 1];
                item.mState = 1;
                DownloadFileManager.getInstance().download(downloadInfo, new VoiceDownloadListener(item, ChatMessageAdapter.this));
            }
        } else {
            AppMethods.showToast("无网络");
        }
    }

    /**
     * Scrolling variant used by the resend paths, so a resent message ends up at the bottom.
     */
    public void appendMessage(MessageModel newModel) {
        addMessage(newModel, true);
    }


    /**
     * Registers the item with the time updater; refreshView removes it again.
     */
    public void refreshTime(ChatItem item) {
        timeUpdater.addItem(item);
    }

    public ChatItem getChatItem(int pos) {
        return (ChatItem) items.get(pos);
    }

    public void refreshView(ChatItem item) {
        timeUpdater.removeItem(item);
    }

    /**
     * The item is removed before being appended because addMessage ignores a model that is still
     * in the list.
     */
    public void resendText(ChatItem item) {
        removeItem(item);
        item.model.send(true);
        appendMessage(item.model);
    }

    /**
     * Stops both UI-handler updaters; call when the chat screen goes away so they stop running.
     */
    public void destroy() {
        timeUpdater.stop();
        viewsUpdater.stop();
    }

    /**
     * Only text, emoji, voice and image messages can be resent; any other type is ignored.
     */
    public void resend(ChatItem item) {
        switch(item.model.getType()) {
            case C_TEXT:
            case C_EMJ:
                resendText(item);
                break;
            case C_VOICE:
                resendVoice(item);
                break;
            case C_IMG:
                resendImage(item);
                break;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getChatItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns a ChatItemType ordinal, which stays below getViewTypeCount. Text, image, voice and
     * rich text split by direction, and any other type falls back to the info row.
     */
    @Override
    public int getItemViewType(int position) {
        ChatItem chatItem = getChatItem(position);

        MessageType type = chatItem.model.getType();
        MessageDirection direction = chatItem.model.getDirection();
        int dataType = CHAT_ITEM_INFO.ordinal();
        switch (type) {
            case C_TEXT:
                if (direction == MessageDirection.SEND_TO_SERVER) {
                    dataType = CHAT_ITEM_TEXT_TO.ordinal();
                } else {
                    dataType = CHAT_ITEM_TEXT_FROM.ordinal();
                }
                break;
            case C_IMG:
                if (direction == MessageDirection.SEND_TO_SERVER) {
                    dataType = CHAT_ITEM_IMAGE_TO.ordinal();
                } else {
                    dataType = CHAT_ITEM_IMAGE_FROM.ordinal();
                }
                break;
            case C_VOICE:
                if (direction == MessageDirection.SEND_TO_SERVER) {
                    dataType = CHAT_ITEM_VOICE_TO.ordinal();
                } else {
                    dataType = CHAT_ITEM_VOICE_FROM.ordinal();
                }
                break;
            case C_RICHTEXT:
                if (direction == MessageDirection.SEND_TO_SERVER) {
                    dataType = CHAT_ITEM_RICHTEXT_TO.ordinal();
                } else {
                    dataType = CHAT_ITEM_RICHTEXT_FROM.ordinal();
                }
                break;
            case C_WEAK:
                dataType = CHAT_ITEM_INFO.ordinal();
                break;
        }
        return dataType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatItem item = getChatItem(position);
        int type = getItemViewType(position);
        if (convertView == null) {
            boolean isSelfSender = item.model.getDirection() == MessageDirection.SEND_TO_SERVER;
            convertView = converter.createHolder(type, isSelfSender);
        }
        converter.bindItem(item, convertView);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return ChatItemType.values().length;
    }

    /**
     * A null or empty list leaves the current items as they are. The caller's list is reversed in
     * place, and duplicates are not checked here.
     */
    public void setMessages(List<MessageModel> messages) {
        if(messages != null && !messages.isEmpty()) {
            items.clear();
            Collections.reverse(messages);
            for (MessageModel m : messages) {
                items.add(new ChatItem(m));
            }
            refreshItemTimes();
            notifyDataSetChanged();
        }
    }

    /**
     * Duplicates are removed from the caller's list itself. Each remaining message is inserted at
     * index 0, so [A, B] ends up as B, A before the existing items, matching the reversal in
     * setMessages.
     */
    public void prependMessages(List<MessageModel> newMessages) {
        if(newMessages != null && !newMessages.isEmpty()) {
            List<MessageModel> duplicatedMessages = new ArrayList<MessageModel>();
            for (MessageModel message : newMessages) {
                if (containsModel(message)) {
                    duplicatedMessages.add(message);
                }
            }
            newMessages.removeAll(duplicatedMessages);
            for (MessageModel m : newMessages) {
                items.add(0, new ChatItem(m));
            }
            refreshItemTimes();
            notifyDataSetChanged();
        }
    }

    /**
     * Restarts the download at the head of the queue without removing it; an empty queue does
     * nothing.
     */
    public void retryPendingVoiceDownload() {
        if(downloadQueue.size() > 0) {
            ChatItem item = (ChatItem) downloadQueue.get(0);
            String url = item.model.getVoiceUrl();
            String[] urls = url.split("/");
            downloadInfo.url = url;
            downloadInfo.savePath = AppMethods.getStoragePath("voice") + "/" + urls[urls.length - 1];
            item.mState = 1;
            DownloadFileManager.getInstance().download(downloadInfo, new VoiceDownloadListener(item, ChatMessageAdapter.this));
        }
    }

    /**
     * The reset is needed first; otherwise the flags would continue from the last item previously
     * seen rather than start fresh at index 0.
     */
    public void refreshItemTimes() {
        resetTimeGrouping();
        for (ChatItem item : (List<ChatItem>) items) {
            updateTimeFlag(item);
        }
    }

    /**
     * Linear scan using MessageModel.equals; a null model always gives false.
     */
    private boolean containsModel(MessageModel model) {
        for (ChatItem item : (List<ChatItem>) items) {
            if (model != null && model.equals(item.model)) {
                return true;
            }
        }
        return false;
    }

    public void resetTimeGrouping() {
        mStartTime = 0L;
        groupCounter = 0;
    }

    public void scrollDown() {
        AppInfo.getUiHandler().postDelayed(new ChatMessageAdapter$4(this), 100L);
    }
}
