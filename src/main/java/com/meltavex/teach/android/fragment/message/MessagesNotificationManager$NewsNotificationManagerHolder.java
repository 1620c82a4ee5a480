/*
 * Holds the single MessagesNotificationManager, which is created when this holder class is first
 * initialized.
 */
package com.meltavex.teach.android.fragment.message;

class MessagesNotificationManager$NewsNotificationManagerHolder {
    public static MessagesNotificationManager instance = new MessagesNotificationManager();
    private MessagesNotificationManager$NewsNotificationManagerHolder() {}
}
