/*
 * Stand-in for the backend's message centre (server.md §1.6): notices kept per user, paged by
 * /getMessageList (newest first, older than lastMaxNotifyId unless it is 0, only the asked
 * pushTypes), marked read by /setReadStatus, removed by /deleteMsgs, counted by
 * /getUnreadCountAndMsg ({unreadCount, lastMessage}). A notice is made by notice(..) (the backend's
 * own events, or a test), which also pushes it to the user through the chat server's push call.
 */
package standin.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import standin.Gateway;
import standin.backend.BackendServer.Access;

public final class MessageHandler {
    static final class Notice {
        long id;
        long userId;
        int type;
        String content;
        long fromId;
        String fromName = "";
        String fromHead = "";
        long appointmentId;
        long purchaseId;
        Map<String, Object> extend;
        boolean unread = true;
        long time;
    }

    static final class Notices {
        final List<Notice> all = new ArrayList<Notice>();
    }

    void register(BackendServer s) {
        s.on("/getMessageList", Access.USER, r -> {
            Set<String> types = new HashSet<String>(Arrays.asList(r.str("pushTypes", "").split(",")));
            long before = r.num("lastMaxNotifyId", 0);
            long limit = r.num("limit", 20);
            List<Object> list = new ArrayList<Object>();
            List<Notice> all = notices(r.store).all;
            for (int i = all.size() - 1; i >= 0 && list.size() < limit; i--) {
                Notice n = all.get(i);
                if (n.userId == r.user().id && types.contains(String.valueOf(n.type)) && (before == 0 || n.id < before)) {
                    list.add(item(n));
                }
            }
            return Reply.ok(Json.obj("messageList", list));
        });
        s.on("/setReadStatus", Access.USER, r -> {
            for (Notice n : mine(r)) {
                n.unread = false;
            }
            return Reply.ok();
        });
        s.on("/deleteMsgs", Access.USER, r -> {
            notices(r.store).all.removeAll(mine(r));
            return Reply.ok();
        });
        s.on("/getUnreadCountAndMsg", Access.USER, r -> {
            int count = 0;
            String last = "";
            for (Notice n : notices(r.store).all) {
                if (n.userId == r.user().id && n.unread) {
                    count++;
                    last = n.content;
                }
            }
            return Reply.ok(Json.obj("unreadCount", count, "lastMessage", last));
        });
    }

    /**
     * Keeps a new notice for user uid and pushes it to the app ({"type","notify_content",
     * "appintmentid","fromUserId",...} as OfflinePushMessageAction reads it) when a chat server
     * runs. extend holds extend_info (internal_msg_id, version, teacherId, authTag) or is null.
     */
    public static long notice(BackendServer server, long uid, int type, String content, long fromId,
            long appointmentId, long purchaseId, Map<String, Object> extend) {
        Notice n = new Notice();
        synchronized (server.store()) {
            Store store = server.store();
            n.id = store.nextId("notice", 1);
            n.userId = uid;
            n.type = type;
            n.content = content;
            n.fromId = fromId;
            Store.Account from = store.accounts.get(fromId);
            if (from != null) {
                n.fromName = from.name;
                n.fromHead = from.headUrl;
            }
            n.appointmentId = appointmentId;
            n.purchaseId = purchaseId;
            n.extend = extend;
            n.time = System.currentTimeMillis() / 1000;
            notices(store).all.add(n);
        }
        if (Gateway.push != null) {
            Gateway.push.accept(String.valueOf(uid), new JSONObject(Json.obj("type", String.valueOf(type),
                    "notify_content", content, "appintmentid", String.valueOf(appointmentId), "fromUserId", fromId,
                    "fromUserName", n.fromName, "fromUserHeadUrl", n.fromHead)).toString());
        }
        return n.id;
    }

    /** Tests: a user's notices as "type content" lines, "*" marking the unread ones, oldest first. */
    public static List<String> noticesOf(BackendServer server, long uid) {
        List<String> lines = new ArrayList<String>();
        synchronized (server.store()) {
            for (Notice n : notices(server.store()).all) {
                if (n.userId == uid) {
                    lines.add((n.unread ? "*" : "") + n.type + " " + n.content);
                }
            }
        }
        return lines;
    }

    private static Notices notices(Store store) {
        return store.area(Notices.class, Notices::new);
    }

    /** The caller's notices named in notifyIds="1,2". */
    private static List<Notice> mine(Req r) {
        Set<String> ids = new HashSet<String>(Arrays.asList(r.need("notifyIds").split(",")));
        List<Notice> found = new ArrayList<Notice>();
        for (Notice n : notices(r.store).all) {
            if (n.userId == r.user().id && ids.contains(String.valueOf(n.id))) {
                found.add(n);
            }
        }
        return found;
    }

    /** One messageList row: every scalar a string of digits or text, time in seconds. */
    private static Map<String, Object> item(Notice n) {
        Map<String, Object> m = Json.obj("type", String.valueOf(n.type), "notify_id", String.valueOf(n.id),
                "from", String.valueOf(n.fromId), "from_user_name", n.fromName, "from_user_head_url", n.fromHead,
                "owner", String.valueOf(n.userId), "source", String.valueOf(n.fromId), "templateContent", n.content,
                "unread", n.unread ? "1" : "0", "time", String.valueOf(n.time),
                "appointment_id", String.valueOf(n.appointmentId), "purchase_package_id", String.valueOf(n.purchaseId));
        if (n.extend != null) {
            m.put("extend_info", n.extend);
        }
        return m;
    }
}
