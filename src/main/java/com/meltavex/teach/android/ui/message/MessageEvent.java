/*
 * Event posted on EventBus. type defaults to -1, and fetchUnreadCount posts it with 0 after it
 * stores new unread info.
 */
package com.meltavex.teach.android.ui.message;

public class MessageEvent {

  public int type = -1;

}
