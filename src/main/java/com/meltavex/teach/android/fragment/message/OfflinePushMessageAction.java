/*
 * Handles offline push messages received as PushMessage nodes. `checkActionType` always accepts,
 * and `onRecvNode` casts the node and calls `handlePushMessage`. That method parses the node's
 * JSON payload, marks a new message, broadcasts "update_main_tab_red" and fills a PushMessageItem.
 * It then runs two independent switches on the item's type: the first picks a chat, message-center
 * or web notification, and the second additionally flags a new appointment and posts an
 * AppointmentEvent for three types.
 */
package com.meltavex.teach.android.fragment.message;

import android.content.Intent;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.sdk.talk.Action;
import com.meltavex.sdk.talk.messagecenter.Utils;
import com.meltavex.sdk.talk.xmpp.XMPPNode;
import com.meltavex.sdk.talk.xmpp.node.PushMessage;
import com.meltavex.teach.android.fragment.courses.AppointmentEvent;
import com.meltavex.teach.android.json.JsonObject;
import com.meltavex.teach.android.utils.SettingManager;

import de.greenrobot.event.EventBus;

public class OfflinePushMessageAction extends Action {
    public OfflinePushMessageAction() {
        super(PushMessage.class);
    }

    /**
     * Returns true for every message, so every PushMessage node reaching this action is handled.
     */
    public boolean accepts(PushMessage pushmsg) {
        return true;
    }

    @Override
    public boolean checkActionType(XMPPNode node) {
        // The cast assumes the node is a PushMessage, the class this action passed to its
        // superclass.
        return accepts((PushMessage) node);
    }

    @Override
    public void onRecvNode(XMPPNode node) {
        handlePushMessage((PushMessage) node);

    }

    public void handlePushMessage(PushMessage message) {
        JsonObject jsonMessage = JsonObject.parse(Utils.getXMPPNodeValue(message.pushMsg));
        // A null result means the payload did not parse; then nothing happens, not even the
        // new-message flag.
        if (jsonMessage != null) {
            // The flag and the tab broadcast happen before the type is examined, so even a type
            // matched by neither switch still marks a new message.
            SettingManager.getInstance().setHasNewMessage(true);
            AppInfo.getContext().sendBroadcast(new Intent("update_main_tab_red"));

            OfflinePushMessageAction$PushMessageItem messageItem = new OfflinePushMessageAction$PushMessageItem(this);
            messageItem.fill(jsonMessage);
            // Types not listed in this switch show no notification.
            switch (messageItem.type) {
                case 62003:
                    MessagesNotificationManager.getInstance()
                            .showChatNotification(messageItem.fromUserId,
                                    messageItem.content);
                    break;
                // For these types the message center notification uses only `content`, and the
                // message center settings are refreshed afterwards.
                case 7550:
                case 7551:
                case 7553:
                case 7554:
                case 7555:
                case 7590:
                case 7598:
                case 7621:
                case 7622:
                case 7625:
                case 7626:
                case 7627:
                case 7629:
                case 7631:
                case 7632:
                case 7636:
                case 7637:
                case 7638:
                case 7641:
                case 7642:
                case 7643:
                    MessagesNotificationManager.getInstance()
                            .showMessageCenterNotification(messageItem.content);
                    MessageCenterFragment.refreshSettings();
                    break;
                // `operationUrl` is "" when the payload had no "operation_url" key.
                case 63006:
                    MessagesNotificationManager.getInstance()
                            .showWebNotification(messageItem.operationUrl,
                                    messageItem.content);
                    break;
            }

            // These three types also appear in the first switch, so each gets both effects. For
            // example, type 7621 shows a message center notification, refreshes settings, then
            // sets the new-appointment flag and posts an event with type 0.
            switch (messageItem.type) {
                case 7590:
                case 7621:
                case 7622:
                    SettingManager.getInstance().setHasNewAppointment(true);
                    AppointmentEvent event = new AppointmentEvent();
                    event.type = 0;
                    EventBus.getDefault().post(event);
                default:
            }

        }
    }
}
