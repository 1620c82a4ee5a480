/*
 * Builds the notification and shows it under the given id through the helper's lazily created
 * NotificationManager. NotificationHelper configures the builder and posts this Runnable to
 * AppInfo's handler. Any exception from building or notifying is printed and dropped, and then no
 * notification appears.
 */
package com.meltavex.teach.android.utils;

import android.app.Notification;
import android.support.v4.app.NotificationCompat;

class NotificationHelper$1
  implements Runnable
{
  final NotificationHelper helper;
  final NotificationCompat.Builder builder;
  final int id;

  NotificationHelper$1(NotificationHelper helper, NotificationCompat.Builder builder, int id)
  {
    this.helper = helper;
    this.builder = builder;
    this.id = id;
  }

  public final void run()
  {
    try
    {
      Notification notification = this.builder.getNotification();
      this.helper.getNotificationManager().notify(this.id, notification);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
