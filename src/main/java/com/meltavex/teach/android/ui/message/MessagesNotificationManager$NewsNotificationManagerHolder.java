/*
 * Holds the single MessagesNotificationManager that getInstance returns, created when this class
 * is first used.
 */
package com.meltavex.teach.android.ui.message;

class NewsNotificationManagerHolder {
  public static MessagesNotificationManager INSTANCE = new MessagesNotificationManager();

  private NewsNotificationManagerHolder() {
  }
}
