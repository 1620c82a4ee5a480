/*
 * Stand-in for the chat SDK's entry point: app and user info, and the connection to the chat
 * server (standin.chat.ChatServer) at the address set by utils.Config.switchTalkURL.
 * Wire: newline-delimited JSON over TCP. The client sends {"op":"auth","token":..} (the token
 * from client.net.ProtocolFactory), {"op":"send","to":..,"localId":..,"type":..,"text":..,
 * "imageUrl","thumbUrl","w","h","voiceUrl","dur"}, {"op":"rr","peer":..} and {"op":"recv_ack","id":..};
 * the server sends auth_ok / auth_fail, {"op":"ack","localId":..,"msgKey":..}, and frames with an
 * "id": msg (from, msgKey, time and the send fields), push (json), notify (type), string (node).
 * Received messages, contacts and unread counts are kept in SQLite (DBAccess).
 */
package com.meltavex.sdk.talk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import client.net.ProtocolFactory;

import com.meltavex.sdk.talk.actions.action.message.RecvSingleChatMessage2;
import com.meltavex.sdk.talk.db.DBAccess;
import com.meltavex.sdk.talk.db.MessageDirection;
import com.meltavex.sdk.talk.db.MessageStatus;
import com.meltavex.sdk.talk.db.MessageType;
import com.meltavex.sdk.talk.db.module.Contact;
import com.meltavex.sdk.talk.db.orm.Model;
import com.meltavex.sdk.talk.eventhandler.DBRequest;
import com.meltavex.sdk.talk.eventhandler.actions.ActionEvent2;
import com.meltavex.sdk.talk.eventhandler.actions.DBEvent;
import com.meltavex.sdk.talk.eventhandler.actions.StringActionEvent;
import com.meltavex.sdk.talk.eventhandler.actions.XMLMessageActionEvent;
import com.meltavex.sdk.talk.models.MessageModel;
import com.meltavex.sdk.talk.utils.Config;
import com.meltavex.sdk.talk.utils.L;
import com.meltavex.sdk.talk.xmpp.XMPPNode;
import com.meltavex.sdk.talk.xmpp.node.MessageNotify;
import com.meltavex.sdk.talk.xmpp.node.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public enum TalkManager {
    INSTANCE;

    private static final long ACK_TIMEOUT_MS = 10000;
    private static final long RECONNECT_MS = 3000;

    private volatile Context context;
    private volatile long userId;
    private volatile String userName;
    private volatile String userHeadUrl;
    private Connection connection;
    /** Writes frames and times out unacked sends, off the caller's thread. */
    private final ScheduledExecutorService out = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "talk_out");
            t.setDaemon(true);
            return t;
        }
    });
    /** The current send attempt per local id, so an old timeout cannot fail a resend. */
    private final Map<String, Object> attempts = new HashMap<String, Object>();

    public void initAppInfo(Application app, int appId, int fromId, String version, int platform, int heartbeat) {
        context = app;
    }

    public void initUserInfo(Context ctx, String name, long uid, String ticket, String headUrl) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        userId = uid;
        userName = name;
        userHeadUrl = headUrl;
        saveSelf();
    }

    public void setUserName(String name) {
        userName = name;
        saveSelf();
    }

    public void setUserHeadUrl(String headUrl) {
        userHeadUrl = headUrl;
        saveSelf();
    }

    public synchronized void startTalkConnection() {
        String host = Config.getHost();
        int port = Config.getPort();
        if (host == null) {
            return;
        }
        if (connection != null && !connection.stopped && host.equals(connection.host) && port == connection.port) {
            return;
        }
        if (connection != null) {
            connection.shutdown();
        }
        connection = new Connection(host, port);
        connection.start();
    }

    public synchronized void stopTalkConnection() {
        if (connection != null) {
            connection.shutdown();
            connection = null;
        }
    }

    public Context getContext() {
        return context;
    }

    public String getUserId() {
        return String.valueOf(userId);
    }

    public String getUserName() {
        return userName;
    }

    public String getUserHeadUrl() {
        return userHeadUrl;
    }

    private void saveSelf() {
        DBEvent.sendDbRequest(new DBRequest(null) {
            @Override
            public Object dbOperation(Object arg) {
                return DBAccess.INSTANCE.getContact();
            }

            @Override
            public void onDbOperationFinish(Object arg, Object result) {
            }
        });
    }

    /** Writes the message to the server; without a connection or an ack in time it fails. */
    public void sendMessage(final MessageModel m) {
        final JSONObject f = json("op", "send", "to", m.getSessionId(), "localId", m.getLocalId(),
                "type", m.getType().name(), "text", m.getText(), "imageUrl", m.getImageUrl(),
                "thumbUrl", m.getThumbImageUrl(), "w", m.getImgWidth(), "h", m.getImgHeight(),
                "voiceUrl", m.getVoiceUrl(), "dur", m.getVoiceDuration());
        final Object attempt = new Object();
        synchronized (attempts) {
            attempts.put(m.getLocalId(), attempt);
        }
        out.execute(new Runnable() {
            @Override
            public void run() {
                if (!write(f)) {
                    failIfPending(m, attempt);
                }
            }
        });
        out.schedule(new Runnable() {
            @Override
            public void run() {
                failIfPending(m, attempt);
            }
        }, ACK_TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    private void failIfPending(MessageModel m, Object attempt) {
        synchronized (attempts) {
            if (attempts.get(m.getLocalId()) != attempt) {
                return;
            }
            attempts.remove(m.getLocalId());
        }
        Map sending = MessageModel.getSendingHashMap();
        synchronized (sending) {
            if (sending.get(m.getLocalId()) != m) {
                return;
            }
        }
        m.updateStatus(MessageStatus.SEND_FAILED);
    }

    public void sendReadReport(long peer) {
        final JSONObject f = json("op", "rr", "peer", String.valueOf(peer));
        out.execute(new Runnable() {
            @Override
            public void run() {
                write(f);
            }
        });
    }

    public void broadcastSessionUpdate() {
        Context c = context;
        if (c != null) {
            c.sendBroadcast(new Intent(TalkIntentAction.TALK_UPDATE_SESSION));
        }
    }

    /** Makes sure uid has a contact row; a contact without a name is announced as unknown. */
    public void checkContact(String uid) {
        Contact contact = Model.load(Contact.class, "userid=?", uid);
        if (contact == null) {
            contact = Contact.getContact(uid, null, null);
        }
        if (TextUtils.isEmpty(contact.userName)) {
            announceUnknown(uid);
        }
    }

    private void announceUnknown(String uid) {
        Context c = context;
        if (c != null) {
            Intent intent = new Intent(TalkIntentAction.TALK_UNKNOWN_USER);
            intent.putExtra("unknown_user_ids", uid);
            intent.setPackage(c.getPackageName());
            c.sendBroadcast(intent);
        }
    }

    private boolean write(JSONObject f) {
        Connection c;
        synchronized (this) {
            c = connection;
        }
        return c != null && c.authed && c.writeLine(f);
    }

    private void ackIn(final long id) {
        final JSONObject f = json("op", "recv_ack", "id", id);
        out.execute(new Runnable() {
            @Override
            public void run() {
                write(f);
            }
        });
    }

    private void onMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void handle(Connection c, final JSONObject f) {
        String op = f.optString("op");
        final long id = f.optLong("id");
        if ("auth_ok".equals(op)) {
            c.authed = true;
        } else if ("auth_fail".equals(op)) {
            L.v("talk: token refused");
            c.stopped = true;
            c.close();
        } else if ("ack".equals(op)) {
            DBEvent.sendDbRequest(new DBRequest(null) {
                @Override
                public Object dbOperation(Object arg) {
                    String localId = f.optString("localId");
                    Map sending = MessageModel.getSendingHashMap();
                    MessageModel m;
                    synchronized (sending) {
                        m = (MessageModel) sending.get(localId);
                    }
                    if (m == null) {
                        m = Model.load(MessageModel.class, "localid=?", localId);
                    }
                    if (m != null) {
                        m.onSent(f.optLong("msgKey"));
                    }
                    return null;
                }

                @Override
                public void onDbOperationFinish(Object arg, Object result) {
                }
            });
        } else if ("msg".equals(op)) {
            DBEvent.sendDbRequest(new DBRequest(null) {
                @Override
                public Object dbOperation(Object arg) {
                    return receive(f);
                }

                @Override
                public void onDbOperationFinish(Object arg, Object result) {
                    ackIn(id);
                    if (result != null) {
                        List<MessageModel> list = new ArrayList<MessageModel>();
                        list.add((MessageModel) result);
                        for (RecvSingleChatMessage2 action : ActionEvent2.ACTIONS) {
                            action.onRecvMessage(list);
                        }
                    }
                }
            });
        } else if ("push".equals(op)) {
            dispatchNode(new PushMessage(f.optString("json")));
            ackIn(id);
        } else if ("notify".equals(op)) {
            dispatchNode(new MessageNotify(f.optString("type")));
            ackIn(id);
        } else if ("string".equals(op)) {
            final String node = f.optString("node");
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    for (StringAction action : StringActionEvent.ACTIONS) {
                        try {
                            action.onRecvNode(node);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            ackIn(id);
        }
    }

    /** Saves a received message (once per msgKey) and counts it unread; null for a repeat. */
    private MessageModel receive(JSONObject f) {
        String from = f.optString("from");
        long msgKey = f.optLong("msgKey");
        if (Model.load(MessageModel.class, "msgkey=? AND direction=?", String.valueOf(msgKey),
                MessageDirection.RECV_FROM_SERVER.name()) != null) {
            return null;
        }
        MessageType type;
        try {
            type = MessageType.valueOf(f.optString("type", "C_TEXT"));
        } catch (IllegalArgumentException e) {
            type = MessageType.C_TEXT;
        }
        MessageModel m = MessageModel.incoming(from, msgKey, f.optLong("time", System.currentTimeMillis()), type,
                f.optString("text", null));
        m.setImageUrl(f.optString("imageUrl", null)).setThumbImageUrl(f.optString("thumbUrl", null))
                .setImgWidth(f.optInt("w")).setImgHeight(f.optInt("h")).setVoiceUrl(f.optString("voiceUrl", null))
                .setVoiceDuration(f.optInt("dur"));
        m.save();
        Contact contact = Contact.getContact(from, null, null);
        contact.unreadCount = (contact.unreadCount == null ? 0 : contact.unreadCount.intValue()) + 1;
        contact.save();
        if (TextUtils.isEmpty(contact.userName)) {
            announceUnknown(from);
        }
        return m;
    }

    private void dispatchNode(final XMPPNode node) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                for (Action action : XMLMessageActionEvent.ACTIONS) {
                    try {
                        if (action.getNodeClass().isInstance(node) && action.checkActionType(node)) {
                            action.onRecvNode(node);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                o.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }

    private final class Connection extends Thread {
        final String host;
        final int port;
        volatile boolean stopped;
        volatile boolean authed;
        private Socket socket;
        private Writer writer;

        Connection(String host, int port) {
            super("talk_connection");
            setDaemon(true);
            this.host = host;
            this.port = port;
        }

        @Override
        public void run() {
            while (!stopped) {
                try {
                    Socket s = new Socket(host, port);
                    synchronized (this) {
                        if (stopped) {
                            s.close();
                            break;
                        }
                        socket = s;
                        writer = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
                    }
                    String token = ProtocolFactory.getInstance().getToken();
                    writeLine(json("op", "auth", "token", token == null ? "" : token));
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = in.readLine()) != null) {
                        if (line.length() > 0) {
                            try {
                                handle(this, new JSONObject(line));
                            } catch (JSONException e) {
                                L.v("talk: bad frame " + line);
                            }
                        }
                    }
                } catch (IOException e) {
                    L.v("talk: connection " + e);
                }
                close();
                if (!stopped) {
                    try {
                        Thread.sleep(RECONNECT_MS);
                    } catch (InterruptedException e) {
                        // stopped
                    }
                }
            }
        }

        synchronized boolean writeLine(JSONObject f) {
            if (writer == null) {
                return false;
            }
            try {
                writer.write(f.toString());
                writer.write('\n');
                writer.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        synchronized void close() {
            authed = false;
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    // closing
                }
            }
            socket = null;
            writer = null;
        }

        void shutdown() {
            stopped = true;
            close();
            interrupt();
        }
    }
}
