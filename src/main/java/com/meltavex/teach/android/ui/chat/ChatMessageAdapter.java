/*
 * Holds a ListView's chat rows, wrapping each MessageModel in a ChatItem and leaving view creation
 * and binding to ChatConverter by view type. Rows are appended one at a time, replaced in bulk, or
 * prepended as history. Which rows show a timestamp comes from markTimeDisplay, whose state must
 * be replayed in list order by refreshTimeFlags after any change that is not an append. Resending
 * removes a row and appends its message again. Voice downloads go through a static queue whose
 * head is the item being fetched.
 */
package com.meltavex.teach.android.ui.chat;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.mobile.android.utils.AppMethods;
import com.meltavex.sdk.talk.db.MessageDirection;
import com.meltavex.sdk.talk.db.MessageStatus;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.eventhandler.SampleDBUIRequest;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.chat.item.ChatConverter;
import com.meltavex.teach.android.ui.chat.item.ChatItem;
import com.meltavex.teach.android.ui.chat.item.ChatItemType;
import com.meltavex.teach.android.ui.chat.utils.ChatImageUploadResponse;
import com.meltavex.teach.android.ui.chat.utils.ChatUpdateTimeRunnable;
import com.meltavex.teach.android.ui.chat.utils.ChatUpdateViewsRunnable;
import com.meltavex.teach.android.ui.chat.utils.VoiceDownloadListener;
import com.meltavex.teach.android.ui.chat.utils.VoiceUploadResponse;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.download.DownloadFileBaseInfo;
import com.meltavex.teach.android.utils.download.DownloadFileManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatMessageAdapter extends BaseAdapter {
    /**
     * Shared by every adapter instance. An item added while the queue is non-empty waits here
     * until downloadFirstVoice starts the head.
     */
    public static List<ChatItem> voiceDownloadQueue = new ArrayList<ChatItem>();

    private final Activity mActivity;

    public ChatItem selectedItem = null;

    List<ChatItem> chatItems = new ArrayList<ChatItem>();

    private ChatConverter converter;
    /**
     * A single instance is reused for every download, with url and filePath overwritten just
     * before each startDownload.
     */
    private DownloadFileBaseInfo downloadInfo = new DownloadFileBaseInfo();

    public ChatUpdateTimeRunnable timeUpdater = new ChatUpdateTimeRunnable(AppInfo
            .getMainHandler());
    public ChatUpdateViewsRunnable viewsUpdater = new ChatUpdateViewsRunnable(AppInfo
            .getMainHandler());

    public ChatMessageAdapter(Activity activity, ListView listView) {
        mActivity = activity;
        this.listView = listView;
        this.converter = new ChatConverter(activity, this);
    }

    /**
     * True when the times differ by more than 300,000, five minutes in milliseconds, in either
     * order: 0 and 300000 give false, while 0 and 300001 give true.
     */
    public static boolean isOverTimeGap(long dt1, long dt2) {
        long millis2 = dt2;
        long millis = dt1;
        return (Math.abs(millis2 - millis) > 300 * 1000);
    }

    ListView listView;

    public static int timeGroupSize = 10;
    /**
     * Publish time of the last marked item, where 0 means none yet. Together with
     * messagesSinceTime it carries timestamp state from one markTimeDisplay call to the next.
     */
    private long mStartTime = 0;

    private int messagesSinceTime = 0;

    /**
     * Must see items in list order. The first item always shows its time, and an item over five
     * minutes after the previous one shows it and restarts the count. Otherwise every tenth item
     * shows it: with timeGroupSize 10 and no gaps, items 0, 10 and 20 show times while items 1 to
     * 9 do not.
     */
    private void markTimeDisplay(ChatItem item) {
        long dt = item.message.getPublishTime();
        if (mStartTime == 0) {
            item.timeShown = true;
            mStartTime = dt;
            return;
        }

        if (ChatMessageAdapter.isOverTimeGap(mStartTime, dt)) {
            mStartTime = dt;
            messagesSinceTime = 0;
            item.timeShown = true;
            return;
        }

        // Updated on every item, so the gap is measured from the previous message and not from the
        // last shown stamp; messages four minutes apart never trigger it.
        mStartTime = dt;
        /**
         * 定时显示,每显示X条才显示一次时间戳
         * */
        if (messagesSinceTime >= timeGroupSize - 1) {
            messagesSinceTime = 0;
            item.timeShown = true;
        } else {
            messagesSinceTime = messagesSinceTime + 1;
            item.timeShown = false;
        }
    }

    /**
     * Reloads the speaker of each row whose speaker equals contact inside the DB request, then
     * redraws from onDbOperationFinishInUI.
     */
    public void refreshContact(final Contact contact) {
        DBEvent.sendDbRequest(new SampleDBUIRequest() {

            @Override
            public void dbOperation() {
                for (ChatItem item : chatItems) {
                    if (item.message.getSpeaker().equals(contact)) {
                        item.message.getSpeaker().reload();
                    }
                }

            }

            public void onDbOperationFinishInUI() {
                notifyDataSetChanged();
            }

        });
    }

    public void addMessage(MessageModel message, boolean scroll) {
        if (message == null) {
            return;
        }

        // Messages already present by equals are dropped. Marking before appending continues the
        // timestamp sequence from the current last row.
        if (!containsMessage(message)) {
            ChatItem ci = new ChatItem(message);
            markTimeDisplay(ci);
            chatItems.add(ci);

            notifyDataSetChanged();
            // Both branches scroll from a Runnable posted 100 ms later on the main handler: with
            // scroll to listView.getBottom(), otherwise to one past the last visible row.
            if (scroll) {
                AppInfo.getMainHandler().postDelayed(new Runnable() {
                    public void run() {
                        listView.setSelection(listView.getBottom());
                    }

                }, 100L);
            } else {
                scrollToLast();
            }
        }
    }

    public void queueVoiceDownload(ChatItem item) {
        // Without network only a toast appears. With a non-empty queue the item is appended once
        // and not started; with an empty queue it becomes the head and downloads at once.
        if(AppMethods.isNetworkAvailable()) {
            if(voiceDownloadQueue.size() > 0){
                if(!voiceDownloadQueue.contains(item)){
                    voiceDownloadQueue.add(item);
                }
            } else {
                voiceDownloadQueue.add(item);
                String url = item.message.getVoiceUrl();
                String[] temp = url.split("/");
                
                downloadInfo.url = url;
                // Saves under the voice directory by the URL's last path segment, so a URL ending
                // in /clip.amr is stored as clip.amr.
                downloadInfo.filePath = AppMethods.getDirPath("voice") + "/" + temp[temp.length - 1];

                item.mState = 1;

                DownloadFileManager.getInstance().startDownload(
                        downloadInfo, new VoiceDownloadListener(item, this));
            }
        } else {
            AppMethods.showToast("无网络");
        }
    }

    public void addNewMessage(MessageModel message) {
        addMessage(message, true);
    }

    public void addTimeUpdate(ChatItem item) {
        timeUpdater.startUpdating(item);
    }

    public void destroy() {
        timeUpdater.stop();
        viewsUpdater.stop();
    }

    public ChatItem getChatItem(int position) {
        return (ChatItem) chatItems.get(position);
    }

    public int getCount() {
        return chatItems.size();
    }

    public Object getItem(int position) {
        return getChatItem(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Also drops the item from the shared voice queue, and replays timestamps because a removal
     * can change which later rows show one.
     */
    private void removeItem(ChatItem item) {
        ChatMessageAdapter.voiceDownloadQueue.remove(item);
        chatItems.remove(item);
        refreshTimeFlags();
        notifyDataSetChanged();
    }

    /**
     * With no remote image URL but a local file, the row moves to the end and, inside a DB
     * request, status becomes SEND_ING and the file is uploaded again. With neither URL nothing
     * happens. With a remote URL the message is simply sent again.
     */
    private void resendImageMessage(final ChatItem item) {
        if (TextUtils.isEmpty(item.message.getImageUrl())) {
            final String localImageUrl = item.message.getLocalImageUrl();
            if (!TextUtils.isEmpty(localImageUrl)) {
                // Removal must come first, since addNewMessage skips a message that
                // containsMessage still finds.
                removeItem(item);

                addNewMessage(item.message);
                DBEvent.sendDbRequest(new SampleDBUIRequest() {
                    @Override
                    public void dbOperation() {
                        item.message.updateStatus(MessageStatus.SEND_ING);
                        ChatImageUploadResponse response = new ChatImageUploadResponse(item.message);
                        ServiceProvider.uploadImg(localImageUrl,
                                Methods.getImageBytes(localImageUrl), 4, response);
                    }

                    @Override
                    public void onDbOperationFinishInUI() {
                    }
                });
            }
        } else {
            removeItem(item);

            item.message.send(true);
            addNewMessage(item.message);
        }
    }

    /**
     * C_TEXT and C_EMJ resend as text, and types without a case are left alone.
     */
    public void resendMessage(ChatItem item) {
        switch (item.message.getType()) {
            case C_TEXT:
            case C_EMJ:
                resendTextMessage(item);
                break;

            case C_IMG:
                resendImageMessage(item);
                break;
            case C_VOICE:
                resendVoiceMessage(item);

            default:
                break;
        }
    }

    public void removeTimeUpdate(ChatItem item) {
        timeUpdater.cancelItem(item);
    }

    public void resendTextMessage(ChatItem item) {
        removeItem(item);

        item.message.send(true);
        addNewMessage(item.message);
    }

    /**
     * Follows the same three cases as resendImageMessage, uploading the local voice file's bytes
     * with a VoiceUploadResponse.
     */
    public void resendVoiceMessage(final ChatItem item) {
        if (TextUtils.isEmpty(item.message.getVoiceUrl())) {
            final String localVoiceUrl = item.message.getLocalVoiceUrl();
            if (!TextUtils.isEmpty(localVoiceUrl)) {
                removeItem(item);

                addNewMessage(item.message);
                DBEvent.sendDbRequest(new SampleDBUIRequest() {
                    @Override
                    public void dbOperation() {
                        item.message.updateStatus(MessageStatus.SEND_ING);
                        VoiceUploadResponse response = new VoiceUploadResponse(item.message);
                        ServiceProvider.uploadVoice(localVoiceUrl, Methods.readFileBytes(localVoiceUrl), response);
                    }

                    @Override
                    public void onDbOperationFinishInUI() {
                    }
                });
            }
        } else {
            removeItem(item);

            item.message.send(true);
            addNewMessage(item.message);
        }
    }

    /**
     * SEND_TO_SERVER picks the _TO variant and any other direction the _FROM one. C_WEAK and types
     * without a case, such as C_EMJ, use CHAT_ITEM_INFO. Ordinals stay below getViewTypeCount,
     * which counts every ChatItemType value.
     */
    public int getItemViewType(int position) {
        ChatItem chatItem = getChatItem(position);

        MessageType type = chatItem.message.getType();
        MessageDirection direct = chatItem.message.getDirection();

        int itemType = ChatItemType.CHAT_ITEM_INFO.ordinal();
        switch (type) {
            case C_VOICE:
                itemType = direct == MessageDirection.SEND_TO_SERVER ? ChatItemType.CHAT_ITEM_VOICE_TO
                        .ordinal()
                        : ChatItemType.CHAT_ITEM_VOICE_FROM.ordinal();
                break;
            case C_TEXT:
                itemType = direct == MessageDirection.SEND_TO_SERVER ? ChatItemType.CHAT_ITEM_TEXT_TO
                        .ordinal()
                        : ChatItemType.CHAT_ITEM_TEXT_FROM.ordinal();
                break;
            case C_IMG:
                itemType = direct == MessageDirection.SEND_TO_SERVER ? ChatItemType.CHAT_ITEM_IMAGE_TO
                        .ordinal()
                        : ChatItemType.CHAT_ITEM_IMAGE_FROM.ordinal();
                break;
            case C_RICHTEXT:
                itemType = direct == MessageDirection.SEND_TO_SERVER ? ChatItemType.CHAT_ITEM_RICHTEXT_TO
                        .ordinal()
                        : ChatItemType.CHAT_ITEM_RICHTEXT_FROM.ordinal();
                break;
            case C_WEAK:
                itemType = ChatItemType.CHAT_ITEM_INFO.ordinal();
                break;
            default:
                break;
        }

        return itemType;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ChatItem item = getChatItem(position);
        int type = getItemViewType(position);
        View cv = convertView;

        // A view is built only when convertView is null. ListView recycles views by
        // getItemViewType, so bindItem rebinds a view of the matching type.
        if (convertView == null) {
            cv = converter.createItemView(type,
                    item.message.getDirection() == MessageDirection.SEND_TO_SERVER ? true : false);
        }

        converter.bindItem(item, cv);

        return cv;
    }

    public int getViewTypeCount() {
        return ChatItemType.values().length;
    }

    public void scrollToLast() {
        AppInfo.getMainHandler().postDelayed(new Runnable() {
            public void run() {
                listView.setSelection(listView.getLastVisiblePosition() + 1);
            }

        }, 100L);
    }

    /**
     * Null or empty input keeps the current rows. Otherwise rows are replaced and the caller's
     * list is reversed in place, so [m1, m2, m3] shows as m3, m2, m1.
     */
    public void setMessages(List<MessageModel> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        chatItems.clear();

        Collections.reverse(messages);
        for (MessageModel message : messages) {
            chatItems.add(new ChatItem(message));
        }

        refreshTimeFlags();
        notifyDataSetChanged();
    }

    /**
     * Removes already shown messages from the caller's list, then inserts the rest one by one at
     * index 0, so [m1, m2, m3] lands as m3, m2, m1 ahead of the existing rows.
     */
    public void addHistoryMessages(List<MessageModel> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        List<MessageModel> removes = new ArrayList<MessageModel>();
        for (MessageModel m : messages) {
            if (containsMessage(m)) {
                removes.add(m);
            }
        }
        messages.removeAll(removes);

        for (MessageModel message : messages) {
            chatItems.add(0, new ChatItem(message));
        }

        refreshTimeFlags();
        notifyDataSetChanged();
    }

    private boolean containsMessage(MessageModel m) {
        for (ChatItem item : chatItems) {
            if (item.message.equals(m)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the head without removing it from the queue, deriving the file path as
     * queueVoiceDownload does.
     */
    public void downloadFirstVoice() {
        if (voiceDownloadQueue.size() > 0) {
            ChatItem item = voiceDownloadQueue.get(0);

            String url = item.message.getVoiceUrl();
            String[] temp = url.split("/");
            
            downloadInfo.url = url;
            downloadInfo.filePath = AppMethods.getDirPath("voice") + "/" + temp[temp.length - 1];
            
            item.mState = 1;
            
            DownloadFileManager.getInstance().startDownload(downloadInfo,
                    new VoiceDownloadListener(item, this));
        }
    }

    /**
     * Resets the state and marks every row in order, giving the same flags as appending them one
     * at a time through addMessage.
     */
    public void refreshTimeFlags() {
        resetTimeState();
        for (ChatItem item : chatItems) {
            markTimeDisplay(item);
        }
    }

    public void resetTimeState() {
        mStartTime = 0;
        messagesSinceTime = 0;
    }

}
