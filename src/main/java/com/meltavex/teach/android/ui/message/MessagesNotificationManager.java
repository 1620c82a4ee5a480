/*
 * Builds and cancels status-bar notifications that open TerminalActivity with a chosen fragment
 * class and its arguments. Each notification uses the app name as its title, the app icon and
 * request code 257. Its action is the current time in milliseconds, so intents built at different
 * moments differ. The message center and web page notifications use the fixed ids 7001 and 7006,
 * and chat notifications use an id derived from the chat id. Each cancel method uses the same id
 * as the post it matches.
 */
package com.meltavex.teach.android.ui.message;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.ui.base.TerminalActivity;
import com.meltavex.teach.android.ui.chat.ChatContentFragment;
import com.meltavex.teach.android.ui.web.WebFragment;
import com.meltavex.teach.android.utils.NotificationHelper;

public class MessagesNotificationManager {

  /**
   * Title, icons and the content text, which fills both text slots, go to NotificationHelper with
   * both boolean options set.
   */
  private void showNotification(Intent a_intent, int a_requestCode, int a_notificationId, String content) {
    Resources resources = AppInfo.getContext().getResources();
    String title = resources.getString(R.string.app_name);

    new NotificationHelper(AppInfo.getContext())
      .showNotification(a_notificationId, R.drawable.app_icon,
        R.drawable.app_icon, title, content, content, true, true,
        a_intent, a_requestCode);
  }

  /**
   * The modulo applies to a_basicId alone, before the addition. For example, chat 5 with 7005
   * gives 10*5 + 5 = 55, and with 7004 gives 54. The long result is then cast to int.
   */
  private static int notificationId(long a_userId, int a_basicId) {
    return (int) (10L * a_userId + a_basicId % 7000);
  }

  public static MessagesNotificationManager getInstance() {
    return NewsNotificationManagerHolder.INSTANCE;
  }

  /**
   * Skipped only while the chat screen is visible and showing this same chat. Tapping the
   * notification opens that chat with the flag to go back to the main screen.
   */
  public void notifyChat(long a_chatId, String content) {
    if (!ChatContentFragment.isVisible || !String.valueOf(a_chatId).equals(ChatContentFragment.currentChatId)) {
      Intent intent = new Intent(AppInfo.getContext(), TerminalActivity.class);
      intent.putExtra("arg_fragment_class_name", ChatContentFragment.class.getName());
      Bundle bundle = new Bundle();
      bundle.putString("chat_id", String.valueOf(a_chatId));
      bundle.putBoolean("arg_bool_backtomain", true);
      intent.putExtra("arg_fragment_args", bundle);
      intent.setAction("" + System.currentTimeMillis());

      showNotification(intent, 257, notificationId(a_chatId, 7005), content);
    }
  }

  /**
   * Cancels the id built from base 7004, which is one less than the id notifyChat uses for the
   * same chat.
   */
  public void cancelSecondaryChatNotification(long a_chatId) {
    new NotificationHelper(AppInfo.getContext()).cancel(notificationId(a_chatId, 7004));
  }

  /**
   * Uses base 7005, the same id notifyChat posts under for this chat.
   */
  public void cancelChatNotification(long a_chatId) {
    new NotificationHelper(AppInfo.getContext()).cancel(notificationId(a_chatId, 7005));
  }

  /**
   * Skipped while MessageCenterFragment is resumed. The notification reuses id 7001, which
   * cancelMessageCenterNotification removes.
   */
  public void notifyMessageCenter(String content) {
    if (!MessageCenterFragment.resumed) {

      Intent intent = new Intent(AppInfo.getContext(), TerminalActivity.class);
      intent.putExtra("arg_fragment_class_name", MessageCenterFragment.class.getName());
      Bundle bundle = new Bundle();
      bundle.putBoolean("arg_bool_backtomain", true);
      intent.putExtra("arg_fragment_args", bundle);
      intent.setAction("" + System.currentTimeMillis());

      showNotification(intent, 257,
        7001, content);
    }
  }

  /**
   * Always posted, with no visibility check, under id 7006, and it opens WebFragment with the
   * given URL.
   */
  public void notifyWebPage(String a_url, String content) {
    Intent intent = new Intent(AppInfo.getContext(), TerminalActivity.class);
    intent.putExtra("arg_fragment_class_name", WebFragment.class.getName());
    Bundle bundle = new Bundle();
    bundle.putString("args_string_url", a_url);
    bundle.putBoolean("arg_bool_backtomain", true);
    intent.putExtra("arg_fragment_args", bundle);
    intent.setAction("" + System.currentTimeMillis());
    showNotification(intent, 257, 7006, content);
  }

  public void cancelMessageCenterNotification() {
    new NotificationHelper(AppInfo.getContext())
      .cancel(7001);
  }

  public void cancelNotificationType2() {
    new NotificationHelper(AppInfo.getContext())
      .cancel(7002);
  }

  public void cancelNotificationType3() {
    new NotificationHelper(AppInfo.getContext())
      .cancel(7003);
  }

  /**
   * Removes every notification through NotificationHelper, whichever id it was posted under.
   */
  public void cancelAllNotifications() {
    (new NotificationHelper(AppInfo.getContext())).cancelAll();
  }

}
