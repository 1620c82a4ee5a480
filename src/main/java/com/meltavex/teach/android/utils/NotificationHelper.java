/*
 * Shows status bar notifications and cancels them by id. showNotification calls
 * showNotificationWithFlag with updateCurrent set to true. That method wraps the intent in a
 * PendingIntent, configures a NotificationCompat.Builder, and leaves the final build and notify to
 * NotificationHelper$1 on AppInfo's handler. Each helper instance fetches and caches its
 * NotificationManager on first use.
 */
package com.meltavex.teach.android.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.meltavex.mobile.android.utils.AppInfo;

public class NotificationHelper
{
  private Context mContext;
  private NotificationManager notificationManager;
  /**
   * Alternating off and on durations in milliseconds, starting with the initial delay; applied
   * only when vibrate is true.
   */
  public static final long[] VIBRATE_PATTERN = {200L, 200L, 200L, 200L };

  public NotificationHelper(Context context)
  {
    this.mContext = context;
  }

  final NotificationManager getNotificationManager()
  {
    if (this.notificationManager == null)
      this.notificationManager = ((NotificationManager)this.mContext.getSystemService("notification"));
    return this.notificationManager;
  }

  public void showNotification(int id, int smallIcon, int largeIcon, String title, String ticker, String content, boolean playSound, boolean vibrate, Intent intent, int intentType)
  {
    showNotificationWithFlag(id, smallIcon, largeIcon, title, ticker, content, playSound, vibrate, intent, intentType, true);
  }

  public void showNotificationWithFlag(int id, int smallIcon, int largeIcon, String title, String ticker, String content, boolean playSound, boolean vibrate, Intent intent, int intentType, boolean updateCurrent)
  {
    // Starts from a fixed defaults value and adds 1 when playSound is true.
    int defaults = 20;
    if (playSound)
      defaults += 1;
    PendingIntent pendingIntent = null;
    // intentType 256 wraps the intent as a broadcast and 257 as an activity; any other value
    // leaves pendingIntent null. Both cases use request code 0, and updateCurrent chooses between
    // a fixed flag value and 0.
    switch (intentType)
    {
    case 256:
      pendingIntent = PendingIntent.getBroadcast(this.mContext, 0, intent, updateCurrent ? 134217728 : 0);
      break;
    case 257:
      pendingIntent = PendingIntent.getActivity(this.mContext, 0, intent, updateCurrent ? 134217728 : 0);
      break;
    }
    // The large icon bitmap is decoded on the caller's thread; setAutoCancel removes the
    // notification once it is tapped.
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this.mContext).setSmallIcon(smallIcon).setLargeIcon(BitmapFactory.decodeResource(this.mContext.getResources(), largeIcon)).setTicker(ticker).setAutoCancel(true).setContentIntent(pendingIntent).setContentTitle(title).setContentText(content).setDefaults(defaults);
    if (vibrate)
      builder.setVibrate(VIBRATE_PATTERN);
    // Only the final build and notify run on AppInfo's handler; everything above runs on the
    // caller's thread.
    AppInfo.getHandler().post(new NotificationHelper$1(this, builder, id));
  }

  public void cancelNotification(int id)
  {
    getNotificationManager().cancel(id);
  }

  public void cancel(int id)
  {
    cancelNotification(id);
  }

  public void cancelAll()
  {
    getNotificationManager().cancelAll();
  }
}
