/*
 * Shows the push-message list. When its view is created it shows an empty placeholder list, reads
 * the stored PushMessage rows through a database event and puts them in the adapter, and only then
 * asks the server for the first page. Each server page is parsed by PushMessageList, written to
 * the PushMessage table, marked read on the server and applied to the adapter through the UI
 * handler. A successful read-mark then refreshes the unread info and posts a MessageEvent. Two
 * pull-to-refresh lists share the screen, and finishRefresh picks the visible one by adapter
 * count. pageCursor and hasMore are written in network callbacks and read on UI posts.
 */
package com.meltavex.teach.android.ui.message;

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
import com.meltavex.teach.android.dao.event.BusinessDBEvent;
import com.meltavex.teach.android.dao.event.BusinessDBInUiRequest;
import com.meltavex.teach.android.dao.event.BusinessDBRequest;
import com.meltavex.teach.android.dao.module.PushMessage;
import com.meltavex.teach.android.net.INetRequest;
import com.meltavex.teach.android.net.INetResponse;
import com.meltavex.teach.android.service.ServiceProvider;
import com.meltavex.teach.android.ui.base.SmartFragment;
import com.meltavex.teach.android.utils.Methods;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.http.ServiceError;
import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;
import com.meltavex.teach.android.utils.json.JsonValue;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView;
import com.meltavex.teach.android.view.pulltorefresh.RenrenPullToRefreshListView.OnPullDownListener;
import com.meltavex.teach.android.view.titlebar.ITitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBar;
import com.meltavex.teach.android.view.titlebar.TitleBarUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own title bar listener and as the pull listener of the message list.
 */
public class MessageCenterFragment extends SmartFragment implements RenrenPullToRefreshListView.OnPullDownListener,
  ITitleBar {

  /**
   * Set true in onResume and false in onPause, and MessagesNotificationManager.notifyMessageCenter
   * posts nothing while it is true. Because it is static, one flag covers every instance.
   */
  public static boolean resumed;

  @InjectView(R.id.mMessageCenterRrptrlv)
  RenrenPullToRefreshListView mMessageCenterRrptrlv;

  /**
   * Placeholder list with no adapter, only the empty-state header, kept so that pulling down still
   * refreshes when there are no messages.
   */
  @InjectView(R.id.mEmptyRrptrlv)
  RenrenPullToRefreshListView mEmptyRrptrlv;

  @InjectView(R.id.mMessageCenterTb)
  TitleBar mMessageCenterTb;

  MessageAdapter adapter;

  /**
   * Shown before the local load starts, and dismissed in every server response of loadMessages,
   * failed or not.
   */
  Dialog progressDialog;

  // 请求更多信息的游标
  long pageCursor = Long.MAX_VALUE;

  // 是否还有更多数据
  boolean hasMore = false;

  RoundedImageView avatarView;

  TextView emptyTextView;
  LinearLayout emptyLayout;

  /**
   * The left title bar view is a back image that finishes the hosting activity.
   */
  @Override
  public View createLeftView(final Context a_context, ViewGroup contentParent) {
    ImageView imageView = TitleBarUtils.createBackImageView(a_context);

    imageView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });

    return imageView;
  }

  @Override
  public void onLeftViewReady(ViewGroup contentParent) {

  }

  @Override
  public View createTitleView(final Context a_context, ViewGroup contentParent) {
    TextView textView = TitleBarUtils.createTitleTextView(a_context);

    textView.setText("消息中心");

    return textView;
  }


  @Override
  public void onRightViewReady(ViewGroup contentParent) {

  }

  /**
   * Returns null, so no right-hand view is supplied.
   */
  @Override
  public View createRightView(final Context a_context, ViewGroup contentParent) {
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.gallery_detail_fragment_phone, container, false);
    // Must run before the title bar and the two lists below are used, since it fills those fields.
    ButterKnife.inject(this, v);

    mMessageCenterTb.setTitleBarListener(this);

    progressDialog = Methods.createDialog(getActivity(), "数据处理中...");

    // Inflated with no parent, then used as a list header.
    View header = inflater.inflate(R.layout.refresh_listview_list_emptyview_header, null);
    avatarView = (RoundedImageView) header.findViewById(R.id.emptyViewHeaderImg);
    emptyTextView = (TextView) header.findViewById(R.id.emptyTextView);
    emptyLayout = (LinearLayout) header.findViewById(R.id.emptyLayout);
    avatarView.loadImage(RecyclingUtils.Scheme.DRAWABLE
        .wrap(String.valueOf(R.drawable.app_teacher_icon)));
    emptyTextView.setText("您还没有未读消息哦！");
    emptyLayout.setVisibility(View.VISIBLE);
    // The placeholder list gets the header and a null adapter, so the header is all it shows.
    ListView emptyListView = ((ListView) mEmptyRrptrlv.getRefreshableView());
    emptyListView.addHeaderView(header);
    mEmptyRrptrlv.setAdapter(null);
    mMessageCenterRrptrlv.setOnPullDownListener(this);
    // Pulling down on the placeholder starts the same refresh as the main list, and its load-more
    // callback does nothing.
    mEmptyRrptrlv.setOnPullDownListener(new OnPullDownListener() {

      @Override
      public void onPullDownRefresh() {
        MessageCenterFragment.this.onPullDownRefresh();
      }

      @Override
      public void onPullDownFinish() {

      }
    });

    adapter = new MessageAdapter(getActivity());
    // After an item is deleted, the count is checked 100 ms later on the UI handler, and the
    // placeholder is shown once the adapter is empty.
    adapter.setAfterDeletedListener(new MessageAdapter.IAfterDeletedListener() {
      @Override
      public void onAfterDeleted() {
        AppInfo.getUiHandler().postDelayed(new Runnable() {
          @Override
          public void run() {
            if (adapter.getCount() <= 0) {
              showEmptyView();
            }
          }
        }, 100L);
      }
    });
    mMessageCenterRrptrlv.setAdapter(adapter);

    // The order matters: the placeholder and the dialog are shown first, and loadLocalMessages
    // then chains into the network refresh.
    showEmptyView();
    Methods.showDialog(getActivity(), progressDialog);
    loadLocalMessages();

    // 默认显示空白
    mMessageCenterRrptrlv.setVisibility(View.GONE);
    mEmptyRrptrlv.setVisibility(View.VISIBLE);

    return v;
  }

  /**
   * Clearing resumed lets message-center notifications show again once the screen is left, and the
   * adapter's current item is reset.
   */
  @Override
  public void onPause() {

    super.onPause();
    resumed = false;
    if (adapter != null) {
      adapter.setCurrentItem(null);
    }
  }

  /**
   * Removes any pending message-center notification, then marks the screen as in the foreground.
   */
  @Override
  public void onResume() {
    super.onResume();
    MessagesNotificationManager.getInstance().cancelMessageCenterNotification();

    resumed = true;
  }

  @Override
  public void onPullDownRefresh() {
    loadMessages(true);
  }

  /**
   * The list calls this for its load-more step, so it asks for the page after pageCursor rather
   * than the first page.
   */
  @Override
  public void onPullDownFinish() {
    loadMessages(false);
  }

  /**
   * Requests 20 messages at a time. For refresh the cursor is 0 and the mode is 1; otherwise the
   * cursor is pageCursor and the mode is 3. For example, after a page whose smallest notifyId was
   * 88, a load-more asks from cursor 88.
   */
  final void loadMessages(final boolean refresh) {

    ServiceProvider.getMessageList(PushType.pushTypes, refresh ? 0 : pageCursor,
        20, refresh ? 1 : 3,
        new INetResponse() {
          @Override
          public void onResponse(INetRequest req, JsonValue response) {

            Methods.dismissDialog(getActivity(), progressDialog);
            if (response instanceof JsonObject) {
              final JsonObject pageInfo = (JsonObject) response;

              // Only a reply that ServiceError accepts is parsed, and any other reply skips
              // straight to finishRefresh.
              if (ServiceError.checkResult(pageInfo)) {
                final JsonArray array = pageInfo.getJsonObject("data")
                    .getJsonArray("messageList");

                final PushMessageList list =
                    new PushMessageList();
                list.parseMessages(array);

                // Done as a posted database request. On refresh the whole table is emptied first,
                // but only when the page has messages, so an empty refresh keeps the stored rows.
                // After that, a message is saved only if no row with its notify_id exists, which
                // keeps duplicates out.
                BusinessDBEvent.post(new BusinessDBRequest(null) {
                  @Override
                  public Object dbOperation(Object arg) {
                    // 更新数据库
                    // 下拉刷新时，删掉所有推送消息
                    if (refresh) {
                      if (list.messages.size() > 0) {
                        new Delete().from(PushMessage.class).execute();
                      }
                    }
                    for (PushMessage msg : (ArrayList<PushMessage>) list.messages) {
                      PushMessage pushMessage =
                          new Select().from(PushMessage.class).where("notify_id=?",
                              msg.notifyId).executeSingle();
                      if (pushMessage == null) {
                        msg.save();
                      }
                    }
                    return null;
                  }

                  @Override
                  public void onDbOperationFinish(Object arg, Object result) {

                  }
                });

                // hasMore reflects whether this page came back full. For example, 20 messages give
                // true and 7 give false.
                if (list.messages.size() >= 20) {
                  hasMore = true;
                } else if (list.messages.size() >= 0) {
                  hasMore = false;
                }

                // Unread messages in this page are reported as read on the server.
                markAsRead(list.messages);

                AppInfo.getUiHandler().post(new Runnable() {

                  @Override
                  public void run() {
                    // On refresh a page with messages replaces the adapter contents, and an empty
                    // page leaves them as they are. A load-more page is appended instead.
                    if (refresh) {
                      if (list.messages.size() > 0) {
                        adapter.clearItems();
                        adapter.replaceItems(list.messages);
                      }
                    } else {
                      if (list.messages.size() > 0) {
                        adapter.appendItems(list.messages);
                      }
                    }
                    // The next load-more starts from the smallest notifyId of this page. An empty
                    // page leaves minNotifyId at Long.MAX_VALUE, so the cursor goes back to that
                    // value.
                    pageCursor = list.minNotifyId;
                  }
                });
              }
            }
            // Runs on success and failure alike, and its UI post is queued after the adapter
            // update above.
            finishRefresh();
          }
        });
  }

  /**
   * Null or empty input returns at once. Only messages with unread == 1 are sent, and when none
   * qualify no request is made. On a successful reply the unread count is fetched again.
   */
  final void markAsRead(List messages) {

    if (messages == null || messages.size() <= 0) {
      return;
    }

    List<Long> readIds = new ArrayList<Long>();
    for (PushMessage message : (List<PushMessage>) messages) {
      if (message.unread == 1) {
        readIds.add(message.notifyId);
      }
    }

    if (readIds.size() > 0) {
      ServiceProvider.setReadStatus(readIds, new INetResponse() {

        @Override
        public void onResponse(INetRequest req, JsonValue response) {
          if (response instanceof JsonObject) {
            JsonObject command = (JsonObject) response;
            if (ServiceError.checkResult(command)) {
              fetchUnreadCount();
            }
          }
        }
      });
    }
  }

  // 显示消息列表
  final void showListView() {
    mMessageCenterRrptrlv.setVisibility(View.VISIBLE);
    mEmptyRrptrlv.setVisibility(View.GONE);
  }

  // 显示空白页面
  final void showEmptyView() {
    mMessageCenterRrptrlv.setVisibility(View.GONE);
    mEmptyRrptrlv.setVisibility(View.VISIBLE);
  }

  /**
   * 每次打开界面时都会先从数据库读取一次，这里需要的是更新UI，所以对于UI的更新需要单独处理
   */
  private void loadLocalMessages() {
    // dbOperation reads every stored PushMessage row. The request gets that result in
    // onDbOperationFinishInUI, which refills the adapter.
    BusinessDBEvent.post(new BusinessDBInUiRequest(null) {
      public List<PushMessage> queryAllMessages(Object arg) {
        List<PushMessage> msgs =
            new Select().from(PushMessage.class).execute();
        return msgs;
      }

      public void updateListInUi(Object arg,
          List messages) {
        adapter.clearItems();
        // The rows are copied into a new ArrayList before they replace the adapter items.
        adapter.replaceItems(new ArrayList<PushMessage>(messages));

        // The cached rows decide visibility first, so they stay visible even when the following
        // server request fails.
        finishRefresh();

        // The server refresh starts only after the stored rows are shown.
        loadMessages(true);
      }

      @Override
      public Object dbOperation(Object arg) {
        return queryAllMessages(arg);
      }

      @Override
      public void onDbOperationFinishInUI(Object arg,
          Object result) {
        updateListInUi(arg, (List) result);
      }
    });
  }

  /**
   * Everything below runs on the UI handler. It shows or hides the load-more footer by hasMore,
   * and ends the refresh and load-more states of both lists. It then shows the message list when
   * the adapter has items, or the placeholder when it is empty.
   */
  final void finishRefresh() {
    AppInfo.getUiHandler().post(new Runnable() {
      @Override
      public void run() {
        if (hasMore) {
          mMessageCenterRrptrlv.showLoadMore();
        } else {
          mMessageCenterRrptrlv.hideLoadMore();
        }

        mMessageCenterRrptrlv.refreshComplete();
        mMessageCenterRrptrlv.loadMoreComplete();

        mEmptyRrptrlv.refreshComplete();
        mEmptyRrptrlv.loadMoreComplete();

        // 如果adapter中有数据，显示消息列表，否则显示空页面
        if (adapter.getCount() > 0) {
          showListView();
        } else {
          showEmptyView();
        }
      }
    });
  }

  /**
   * 消息中心相关
   */
  public static void fetchUnreadCount() {
    // Static, so it needs no fragment instance. On a successful reply with a data object, that
    // object is stored as a JSON string in SettingManager and a MessageEvent of type 0 is posted
    // on the default EventBus. Any other reply stores and posts nothing.
    ServiceProvider.getUnreadCountAndMsg(new INetResponse() {
      @Override
      public void onResponse(INetRequest req, JsonValue response) {
        if (response instanceof JsonObject) {
          JsonObject root = (JsonObject) response;
          if (ServiceError.checkResult(root)) {
            JsonObject data = root.getJsonObject("data");
            if (data != null) {
              SettingManager.getInstance().setUnreadInfo(data.toJsonString());

              MessageEvent me = new MessageEvent();
              me.type = 0;
              EventBus.getDefault().post(me);
            }
          }
        }
      }
    });
  }


  /**
   * Holds one parsed page. minNotifyId starts at Long.MAX_VALUE and keeps that value when the page
   * is empty.
   */
  public class PushMessageList {
    public ArrayList messages;
    long minNotifyId;

    public PushMessageList() {
      messages = new ArrayList();
      minNotifyId = Long.MAX_VALUE;
    }

    /**
     * A null or empty array adds nothing. Otherwise each message is appended in order while the
     * smallest notifyId is tracked; for example, ids 120, 118 and 130 give 118.
     */
    public void parseMessages(JsonArray mailArray) {
      if (mailArray != null && mailArray.size() > 0) {
        for (int i = 0; i < mailArray.size(); ++i) {
          PushMessage message = parseMessage((JsonObject) mailArray.get(i));
          messages.add(message);

          if (i == 0) {
            minNotifyId = message.notifyId;
          }

          if (minNotifyId > message.notifyId) {
            minNotifyId = message.notifyId;
          }
        }
      }
    }

    /**
     * Every key is optional, and an absent key leaves the PushMessage default. Numbers are read as
     * strings and parsed, so a non-numeric value throws NumberFormatException. notify_id, from,
     * owner, source, unread and type must fit in an int. extend_info must be an object, and it is
     * stored as its JSON text.
     */
    public PushMessage parseMessage(JsonObject mailObj) {
      PushMessage message = new PushMessage();

      if (mailObj.containsKey("type")) {
        message.type = Integer.parseInt(mailObj.getString("type"));
      }

      if (mailObj.containsKey("notify_id")) {
        message.notifyId = Integer.parseInt(mailObj.getString("notify_id"));
      }

      if (mailObj.containsKey("from")) {
        message.fromUserId = Integer.parseInt(mailObj.getString("from"));
      }

      if (mailObj.containsKey("from_user_name")) {
        message.fromUserName = mailObj.getString("from_user_name");
      }

      if (mailObj.containsKey("from_user_head_url")) {
        message.fromUserHeadUrl = mailObj.getString("from_user_head_url");
      }

      if (mailObj.containsKey("owner")) {
        message.ownerUserId = Integer.parseInt(mailObj.getString("owner"));
      }

      if (mailObj.containsKey("source")) {
        message.sourceUserId = Integer.parseInt(mailObj.getString("source"));
      }

      if (mailObj.containsKey("templateContent")) {
        message.content = mailObj.getString("templateContent");
      }

      if (mailObj.containsKey("unread")) {
        message.unread = Integer.parseInt(mailObj.getString("unread"));
      }

      if (mailObj.containsKey("time")) {
        message.time = Long.parseLong(mailObj.getString("time"));
      }

      if (mailObj.containsKey("appointment_id")) {
        message.appointmentId = Long.parseLong(mailObj.getString("appointment_id"));
      }

      if (mailObj.containsKey("purchase_package_id")) {
        message.purchasePackageId = Long.parseLong(mailObj.getString("purchase_package_id"));
      }

      if (mailObj.containsKey("extend_info")) {
        message.extendInfo = mailObj.getJsonObject("extend_info").toJsonString();
      }

      return message;
    }
  }

}
