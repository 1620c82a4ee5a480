/*
 * Handles push message nodes from the XMPP layer. The node's pushMsg value is parsed as JSON and
 * copied into a PushMessageItem, and the item's numeric type then drives three independent
 * switches. Any parseable payload first sets the message-center red flag and broadcasts
 * update_main_tab_red. Listed type codes then do one or more of these: raise a message-center
 * notification and refresh the unread count, post appointment or red-packet events on EventBus, or
 * show a chat or web-page notification. A type may match more than one switch, and an unlisted
 * type gets only the flag and the broadcast.
 */
package com.meltavex.teach.android.ui.message;

import android.content.Intent;

import com.meltavex.mobile.android.utils.AppInfo;
import com.meltavex.sdk.talk.Action;
import com.meltavex.sdk.talk.messagecenter.Utils;
import com.meltavex.sdk.talk.xmpp.XMPPNode;
import com.meltavex.sdk.talk.xmpp.node.PushMessage;
import com.meltavex.teach.android.ui.courses.AppointmentEvent;
import com.meltavex.teach.android.ui.redpacket.RedPacketEvent;
import com.meltavex.teach.android.utils.SettingManager;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.io.Serializable;

import de.greenrobot.event.EventBus;

/**
 * 离线推送处理类
 */
public class OfflinePushMessageAction extends Action {
	/**
	 * Flat holder for the push payload; the constructor gives every field a zero or empty default,
	 * so keys absent from the JSON leave usable values rather than null.
	 */
	public class PushMessageItem implements Serializable {
		public int type;
		public String content;
		public long appointmentId;
		public long fromUserId;
		public String fromUserName;
		public String fromUserHeadUrl;
		public String operationUrl;

		public PushMessageItem() {
			type = 0;
			content = "";
			appointmentId = 0;
			fromUserId = 0;
			fromUserName = "";
			fromUserHeadUrl = "";
			operationUrl = "";
		}

		/**
		 * Overwrites only the fields whose key is present. type and appintmentid are read as
		 * strings and parsed, so a non-numeric value throws NumberFormatException out of this
		 * method and out of handleOfflinePush; fromUserId is read directly as a long.
		 */
		public void fillFromJson(JsonObject json) {
			if (json.containsKey("type")) {
				type = Integer.parseInt(json.getString("type"));
			}
			if (json.containsKey("notify_content")) {
				content = json.getString("notify_content");
			}
			if (json.containsKey("appintmentid")) {
				appointmentId = Long.parseLong(json.getString("appintmentid"));
			}
			if (json.containsKey("fromUserId")) {
				fromUserId = json.getLong("fromUserId");
			}
			if (json.containsKey("fromUserName")) {
				fromUserName = json.getString("fromUserName");
			}
			if (json.containsKey("fromUserHeadUrl")) {
				fromUserHeadUrl = json.getString("fromUserHeadUrl");
			}
			if (json.containsKey("operation_url")) {
				operationUrl = json.getString("operation_url");
			}
		}
	}

	public OfflinePushMessageAction() {
		super(PushMessage.class);
	}

	@Override
	public boolean checkActionType(XMPPNode node) {
		// isAcceptable returns true, so every node reaching here is accepted; the cast throws
		// ClassCastException if the node is not a PushMessage.
		return isAcceptable((PushMessage) node);
	}

	@Override
	public void onRecvNode(XMPPNode node) {
		handleOfflinePush((PushMessage) node);
	}

	public void handleOfflinePush(PushMessage pmsg) {
		JsonObject json = JsonObject.parse(Utils.getXMPPNodeValue(pmsg.pushMsg));
		// A payload that does not parse changes nothing: no red flag, no broadcast and no
		// notification.
		if (json != null) {
		    SettingManager.getInstance().setMessageCenterRedFlag(true);
		    AppInfo.getContext().sendBroadcast(new Intent("update_main_tab_red"));
			PushMessageItem pmi = new PushMessageItem();
			pmi.fillFromJson(json);

			// Example: type 7621 matches here and in the next switch, so it both notifies the
			// message center and posts an AppointmentEvent; the case group has no break and simply
			// falls out of the switch.
			switch (pmi.type) {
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
				MessagesNotificationManager.getInstance().notifyMessageCenter(pmi.content);
				// 收到通知时更新消息中心角标
				MessageCenterFragment.fetchUnreadCount();
			}

			switch (pmi.type) {
			case 7590:
			case 7621:
			case 7622:
				// The status flag is stored before the event is posted, and selectedIndex 0 is the
				// only value this code sends.
				SettingManager.getInstance().setChangeAppointmentStatus(true);
				AppointmentEvent event = new AppointmentEvent();
				event.selectedIndex = 0;
				EventBus.getDefault().post(event);
				break;
            case 7641:
                SettingManager.getInstance().setUserFlag(true);
                RedPacketEvent redPacketEvent = new RedPacketEvent();
                redPacketEvent.eventType = 0;
                EventBus.getDefault().post(redPacketEvent);
                break;
			}
			
			// Types 62003 and 63006 appear in neither earlier switch, so besides the flag and
			// broadcast they get only this notification: 62003 uses fromUserId and 63006 uses
			// operationUrl, each with content as the text.
			switch (pmi.type) {
			case 62003:
				MessagesNotificationManager.getInstance().notifyChat(pmi.fromUserId, pmi.content);
				break;
			case 63006:
				MessagesNotificationManager.getInstance().notifyWebPage(pmi.operationUrl, pmi.content);
				break;
			}
		}
	}

	public boolean isAcceptable(PushMessage pmsg) {
		return true;
	}
}
