/*
 * Posts and cancels system notifications that open TerminalActivity on a chosen fragment, passing
 * the fragment class name and an argument bundle as extras. showNotification builds each one with
 * the app name as title and the given text. Chat notifications get ids derived from the chat id.
 * Message-center and web notifications use the fixed ids 7001 and 7006, which the cancel methods
 * reuse. The single instance comes from the holder class.
 */
package com.meltavex.teach.android.fragment.message;

import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.teach.android.R;
import com.meltavex.teach.android.activity.TerminalActivity;
import com.meltavex.teach.android.fragment.WebFragment;
import com.meltavex.teach.android.fragment.chat.ChatContentFragment;
import com.meltavex.teach.android.utils.NotificationHelper;

public class MessagesNotificationManager {

    private void showNotification(Intent intent, int flags, int notificationId,
            String message) {

        String appName = AppInfo.getContext().getResources().getString(
                R.string.app_name);

        NotificationHelper helper = new NotificationHelper(AppInfo.getContext());

        helper.show(notificationId, R.drawable.notification_icon,
                R.drawable.notification_icon, appName, message, message, true,
                true, intent, flags);
    }

    /**
     * The % binds before +, so only base % 7000 is added: chat 12 with base 7005 gives 120 + 5 =
     * 125. The int cast keeps only the low 32 bits, so very large ids wrap.
     */
    private static int notificationId(long id, int base) {
        return (int) (id * 10 + base % 7000);
    }

    public static MessagesNotificationManager getInstance() {
        return MessagesNotificationManager$NewsNotificationManagerHolder.instance;
    }

    public void showChatNotification(long chatId, String message) {

        // No notification is posted while that same chat is resumed on screen. The ids are
        // compared as strings.
        if (ChatContentFragment.isResumed
                && String.valueOf(chatId).equals(ChatContentFragment.chatId)) {
            return;
        }

        Intent intent = new Intent(AppInfo.getContext(), TerminalActivity.class);
        intent.putExtra("arg_fragment_class_name", ChatContentFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("chat_id", String.valueOf(chatId));
        bundle.putBoolean("arg_bool_backtomain", true);
        intent.putExtra("arg_fragment_args", bundle);
        // a unique action keeps each PendingIntent distinct
        intent.setAction("" + System.currentTimeMillis());

        showNotification(intent, 257,
                notificationId(chatId, 7005),
                message);

    }

    public void cancelChatAlert(long fromId) {
        // Uses base 7004, so it targets id*10+4 rather than the id*10+5 that showChatNotification
        // uses. cancelChatNotification below targets the latter.
        new NotificationHelper(AppInfo.getContext()).cancel(notificationId(fromId,
                7004));
    }

    public void cancelChatNotification(long fromId) {
        new NotificationHelper(AppInfo.getContext()).cancel(notificationId(fromId,
                7005));
    }

    public void showMessageCenterNotification(String content) {

        // Returns early while MessageCenterFragment is between onResume and onPause.
        if (MessageCenterFragment.foreground) {
            return;
        }

        Intent intent = new Intent(AppInfo.getContext(), TerminalActivity.class);
        intent.putExtra("arg_fragment_class_name", MessageCenterFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putBoolean("arg_bool_backtomain", true);
        intent.putExtra("arg_fragment_args", bundle);
        // a unique action keeps each PendingIntent distinct
        intent.setAction("" + System.currentTimeMillis());

        // Fixed id 7001, the same id that cancelMessageCenterNotification and
        // MessageCenterFragment.onResume cancel.
        showNotification(intent, 257,
                7001, content);

    }
    
    public void showWebNotification(String url, String content) {

        // Unlike the chat and message-center methods, this one posts with no on-screen check.
        Intent intent = new Intent(AppInfo.getContext(), TerminalActivity.class);
        intent.putExtra("arg_fragment_class_name", WebFragment.class.getName());
        Bundle bundle = new Bundle();
        bundle.putString("args_string_url", url);
        bundle.putBoolean("arg_bool_backtomain", true);
        intent.putExtra("arg_fragment_args", bundle);
        // a unique action keeps each PendingIntent distinct
        intent.setAction("" + System.currentTimeMillis());

        showNotification(intent, 257,
                7006, content);

    }

    public void cancelMessageCenterNotification() {
        new NotificationHelper(AppInfo.getContext())
                .cancel(7001);
    }

    public void cancelNotification2() {
        new NotificationHelper(AppInfo.getContext())
                .cancel(7002);
    }

    public void cancelNotification3() {
        new NotificationHelper(AppInfo.getContext())
                .cancel(7003);
    }

    public void cancelAllNotifications() {
        new NotificationHelper(AppInfo.getContext()).cancelAll();
    }

}
