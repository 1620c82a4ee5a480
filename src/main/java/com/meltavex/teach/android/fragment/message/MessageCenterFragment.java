/*
 * Shows the user's push messages in a pull-to-refresh list. Rows cached in the local PushMessage
 * table are shown first; then the server is queried, and the table and adapter are updated.
 * Pulling down fetches the newest page from cursor 0, while pulling up fetches messages older than
 * nextCursor. Fetched unread messages are reported as read, after which settings are reloaded and
 * a MessageEvent is posted. A second list carrying an empty-state header replaces the message list
 * whenever the adapter is empty. The static foreground flag lets MessagesNotificationManager skip
 * its message-center notification.
 */
package com.meltavex.teach.android.fragment.message;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.base.SmartFragment;
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.PushMessage;
import com.meltavex.teach.android.json.JsonArray;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.json.JsonValue;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.titlebar.ITitleBar;
import com.meltavex.teach.android.titlebar.TitleBar;
import com.meltavex.teach.android.titlebar.TitleBarUtils;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.ServiceError;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterFragment extends SmartFragment implements ITitleBar,
        RenrenPullToRefreshListView.OnPullDownListener {
    
    TextView emptyText;

    /**
     * True between onResume and onPause. MessagesNotificationManager.showMessageCenterNotification
     * reads it and returns without notifying while it is true.
     */
    public static boolean foreground = false;

    Dialog loadingDialog;

    @InjectView(R.id.message_center_tb)
    TitleBar mMessageCenterTb;
    
    @InjectView(R.id.message_center_rrptrlv)
    RenrenPullToRefreshListView mMessageCenterRrptrlv;

    @InjectView(R.id.empty_rrptrlv)
    RenrenPullToRefreshListView mEmptyRrptrlv;
    RoundedImageView emptyImage;
    LinearLayout emptyLayout;

    MessageAdapter adapter;

    /**
     * Cursor for the next older page, set from the smallest notify id in the last response. It is
     * Long.MAX_VALUE before any response and after an empty one.
     */
    long nextCursor = Long.MAX_VALUE;
    
    /**
     * Set from the size of the last response. onRefreshComplete enables load-more only when this
     * is true, so paging stays off until a full page of 20 arrives.
     */
    boolean hasMore = false;

    @Override
    public View createLeftView(Context context, ViewGroup parent) {
        ImageView iv = TitleBarUtils.createIconView(context);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back icon ends the hosting activity.
                MessageCenterFragment.this.getActivity().finish();
            }
        });
        return iv;
    }

    @Override
    public void onLeftViewAttached(ViewGroup parent) {
    }

    @Override
    public View createTitleView(Context context, ViewGroup parent) {
        TextView tv = TitleBarUtils.createTitleTextView(context);
        tv.setText("消息中心");
        return tv;
    }

    @Override
    public void onTitleViewAttached(ViewGroup parent) {
    }

    @Override
    public View createRightView(Context context, ViewGroup parent) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message_center, null);

        // Fills the @InjectView fields. Every use of mMessageCenterTb and the two lists below
        // depends on this running first.
        ButterKnife.inject(this, v);

        mMessageCenterTb.setTitleBarListener(this);
        
        loadingDialog = Methods.createProgressDialog(getActivity(), "数据处理中...");
        
        //空白的view图片，错误页图片加载slogan文字
        int emptyResId = R.drawable.signup_radio_green;
        
        // The empty-state image and text sit in a header of the second pull-to-refresh list, so
        // the empty screen can still be pulled down to refresh.
        View view = inflater.inflate(R.layout.fragment_empty_view, null);
        emptyImage = (RoundedImageView) view.findViewById(R.id.empty_image);
        emptyText = (TextView) view.findViewById(R.id.empty_text);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_text_layout);

        emptyImage.loadImage(
                RecyclingUtils.Scheme.DRAWABLE.wrap(String.valueOf(emptyResId)));
        emptyText.setText("您还没有未读消息哦！");
        emptyLayout.setVisibility(View.VISIBLE);
        ((ListView) mEmptyRrptrlv.getRefreshableView()).addHeaderView(view);
        // With no adapter, the header is the only content of the empty list.
        mEmptyRrptrlv.setAdapter(null);
        mMessageCenterRrptrlv.setOnPullDownListener(this);
        // On the empty list, pull-down runs the same refresh as the main list, and pull-up does
        // nothing.
        mEmptyRrptrlv.setOnPullDownListener(new RenrenPullToRefreshListView.OnPullDownListener() {

            @Override
            public void onPullDownRefresh() {
                MessageCenterFragment.this.onPullDownRefresh();
            }

            @Override
            public void onPullUpLoadMore() {
                
            }
            
        });

        adapter = new MessageAdapter(getActivity());
        adapter.setAfterDeletedListener(new MessageAdapter.IAfterDeletedListener() {

            @Override
            public void onAfterDeleted() {
                // After a delete, waits 100 ms before checking the count, then switches to the
                // empty view if no items remain.
                AppInfo.getUiHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter.getCount() <= 0) {
                            showEmptyView();
                        }
                    }

                }, 100);

            }

        });
        mMessageCenterRrptrlv.setAdapter(adapter);

        // Starts on the empty view with the loading dialog showing. loadLocalMessages then fills
        // the adapter from the database and starts the network refresh, whose response dismisses
        // the dialog.
        showEmptyView();
        Methods.showDialog(getActivity(), loadingDialog);
        loadLocalMessages();
        mMessageCenterRrptrlv.setVisibility(View.GONE);
        mEmptyRrptrlv.setVisibility(View.VISIBLE);
        
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        foreground = false;
        if (adapter != null) {
            adapter.setListener(null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the message-center notification (id 7001), then marks the screen as foreground so
        // that no new one is posted while it stays resumed.
        MessagesNotificationManager.getInstance().cancelMessageCenterNotification();
        foreground = true;

    }

    
    @Override
    public void onPullDownRefresh() {
        loadMessages(true);
    }

    @Override
    public void onPullUpLoadMore() {
        loadMessages(false);
    }

    /**
     * A refresh asks from cursor 0 with direction 1; load-more asks from nextCursor with direction
     * 3. Both request up to 20 messages.
     */
    final void loadMessages(final boolean refresh) {
        long cursor = refresh ? 0 : nextCursor;
        int maxCount = 20;
        int direction = refresh ? 1 : 3;
        ServiceProvider.getPushMessageList(PushType.pushTypes, cursor, maxCount, direction,
                new INetResponse() {
                    @Override
                    public void onResponse(INetRequest request,
                            JsonValue response) {

                        // The dialog is dismissed on every response, whether or not it succeeded.
                        Methods.dismissDialog(getActivity(), loadingDialog);

                        if (response instanceof JsonObject) {
                            JsonObject obj = (JsonObject) response;
                            // Only an error-free JSON object is processed. Otherwise the handler
                            // falls through to onRefreshComplete, which just stops the indicators
                            // and picks the visible list again.
                            if (ServiceError.noError(obj)) {
                                JsonArray messageList = obj.getJsonObject("data").getJsonArray(
                                        "messageList");
                                
                                final MessageCenterFragment$PushMessageList pushMessageList =
                                        new MessageCenterFragment$PushMessageList(MessageCenterFragment.this);
                                pushMessageList.parseMessages(messageList);

                                // The table work is wrapped in a BusinessDBRequest passed to
                                // BusinessDBEvent.a. Its dbOperation touches only the table, not
                                // the adapter.
                                BusinessDBEvent
                                        .a(new BusinessDBRequest(null) {

                                            @Override
                                            public Object dbOperation(
                                                    Object param) {
                                                // A refresh that returned messages wipes the whole
                                                // table first, so the table holds just the newest
                                                // page. An empty refresh keeps the old rows.
                                                if (refresh
                                                        && pushMessageList.messages
                                                                .size() > 0) {
                                                    Delete delete = new Delete();
                                                    delete.from(
                                                            PushMessage.class)
                                                            .execute();
                                                }

                                                // A message whose notify_id already has a row is not
                                                // saved again, so repeated pages add no duplicate
                                                // rows.
                                                for (PushMessage message : pushMessageList.messages) {
                                                    PushMessage existing = new Select()
                                                            .from(PushMessage.class)
                                                            .where("notify_id=?",
                                                                    message.notifyId)
                                                            .executeSingle();
                                                    if (existing == null) {
                                                        message.save();
                                                    }
                                                }

                                                return null;
                                            }

                                            @Override
                                            public void onDbOperationFinish(
                                                    Object param, Object result) {
                                                // nothing done
                                            }

                                        });
                                // A page of exactly 20 counts as possibly having more; fewer means
                                // the end was reached.
                                hasMore = pushMessageList.messages.size() >= 20;
                                markAsRead(pushMessageList.messages);
                                // The adapter update is posted to the UI handler before the
                                // runnable that onRefreshComplete posts. Its list-or-empty choice
                                // therefore sees the new items.
                                AppInfo.getUiHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A refresh with results replaces the items, a load-more
                                        // with results appends them, and an empty page leaves the
                                        // adapter as it is. nextCursor is updated in every case.
                                        if (refresh
                                                && pushMessageList.messages
                                                        .size() > 0) {
                                            adapter.clearItems();
                                            adapter.setItems(pushMessageList.messages);
                                        } else if (pushMessageList.messages
                                                .size() > 0) {
                                            adapter.addItems(pushMessageList.messages);
                                        }

                                        nextCursor = pushMessageList.minNotifyId;
                                    }
                                });

                            }
                        }

                        // Called on every response, including errors, so the pull indicators
                        // always stop.
                        MessageCenterFragment.this.onRefreshComplete();
                    }
                });

    }

    /**
     * Collects the notify ids of messages whose unread is 1 and sends them in one request. Nothing
     * is sent when no message is unread. A successful reply triggers refreshSettings.
     */
    final void markAsRead(List messages) {
        if (messages != null && messages.size() > 0) {
            List<Long> notifyIds = new ArrayList<Long>();
            for (PushMessage message : (List<PushMessage>) messages) {
                if (message.unread == 1) {
                    notifyIds.add(message.notifyId);
                }
            }
            if (notifyIds.size() > 0) {
                ServiceProvider.markMessagesRead(
                        notifyIds,
                        new INetResponse() {
                            @Override
                            public void onResponse(INetRequest request,
                                    JsonValue response) {

                                if (response instanceof JsonObject) {
                                    JsonObject obj = (JsonObject) response;
                                    if (ServiceError.noError(obj)) {
                                        MessageCenterFragment.refreshSettings();
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * showEmptyView and showListView each make exactly one of the two lists visible.
     */
    final void showEmptyView() {
        mMessageCenterRrptrlv.setVisibility(View.GONE);
        mEmptyRrptrlv.setVisibility(View.VISIBLE);
    }

    final void showListView() {
        mMessageCenterRrptrlv.setVisibility(View.VISIBLE);
        mEmptyRrptrlv.setVisibility(View.GONE);
    }
    
    private void loadLocalMessages() {
        // Reads every stored PushMessage. onDbOperationFinishInUI puts them into the adapter, ends
        // the refresh state and then starts a network refresh, so cached messages show before the
        // server answers.
        BusinessDBEvent.a(new BusinessDBInUiRequest(null) {

            @Override
            public Object dbOperation(Object param) {
                return queryMessages(param);
            }

            @SuppressWarnings("unchecked")
            public List queryMessages(Object param) {
                List messages = new Select().from(PushMessage.class).execute();
                return messages;
            }

            public void showMessages(Object param, List messages) {

                adapter.clearItems();
                // The query result is copied into a new ArrayList before it goes to the adapter.
                adapter.setItems(new ArrayList(messages));

                onRefreshComplete();

                loadMessages(true);

            }

            @Override
            public void onDbOperationFinishInUI(Object param, Object result) {
                List messages = (List) result;
                showMessages(param, messages);
            }
        });
    }

    /**
     * Posts to the UI handler. It sets load-more from hasMore and stops the refresh and load-more
     * indicators of both lists. Then it shows the message list if the adapter has items, and the
     * empty list otherwise.
     */
    final void onRefreshComplete() {
        AppInfo.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if (hasMore) {
                    mMessageCenterRrptrlv.enableLoadMore();
                } else {
                    mMessageCenterRrptrlv.disableLoadMore();
                }
                mMessageCenterRrptrlv.refreshComplete();
                mMessageCenterRrptrlv.loadMoreComplete();
                
                mEmptyRrptrlv.refreshComplete();
                mEmptyRrptrlv.loadMoreComplete();
                
                if(adapter.getCount() > 0){
                    showListView();
                }else{
                    showEmptyView();
                }
            }
        });
    }

    /**
     * Fetches settings, stores the data object through SettingManager and posts a MessageEvent
     * with status 0 on the default EventBus. Nothing is saved or posted when the reply has an
     * error or no data object.
     */
    public static void refreshSettings() {
        ServiceProvider.getSettings(new INetResponse() {

            @Override
            public void onResponse(INetRequest request, JsonValue response) {
                if (response instanceof JsonObject) {
                    JsonObject obj = (JsonObject) response;
                    if (ServiceError.noError(obj)) {
                        JsonObject accountData = obj.getJsonObject("data");
                        if (accountData != null) {
                            SettingManager.getInstance().saveSettings(accountData.toJson());

                            MessageEvent event = new MessageEvent();
                            event.status = 0;
                            EventBus.getDefault().post(event);
                        }
                    }
                }
            }
        });
    }

}
