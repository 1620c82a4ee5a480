/*
 * Stand-in for the chat (IM) server that the app's chat SDK connects to. Plain Java, on a
 * 127.0.0.1 port, newline-delimited flat JSON objects (see com.meltavex.sdk.talk.TalkManager for
 * the frames). A connection signs in with the token that standin.Gateway issued for /im/tokengen;
 * messages are relayed between users and every frame for a user is kept until that user's client
 * acknowledges it, so undelivered ones go out when the user connects. Teachers (no app here) and
 * the backend act through sendAsUser, push, notify and kickOffline.
 */
package standin.chat;

import standin.Gateway;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChatServer {
    private final ServerSocket serverSocket;
    private final Map<String, List<Conn>> online = new HashMap<String, List<Conn>>();
    /** Frames not yet acknowledged, per user, by frame id. */
    private final Map<String, LinkedHashMap<Long, String>> pending = new HashMap<String, LinkedHashMap<Long, String>>();
    private final List<Conn> conns = new ArrayList<Conn>();
    /** Starts at the clock so ids stay new across restarts (clients drop repeated message ids). */
    private long nextId = System.currentTimeMillis();

    private ChatServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
    }

    /** Listens on 127.0.0.1:port (0 = any free port) and sets Gateway.chatPort and Gateway.push. */
    public static ChatServer start(int port) throws IOException {
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        final ChatServer server = new ChatServer(socket);
        Gateway.chatPort = server.getPort();
        Gateway.push = server::push;
        Thread acceptor = new Thread("chat-server-accept") {
            @Override
            public void run() {
                server.acceptLoop();
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // closing
        }
        List<Conn> all;
        synchronized (this) {
            all = new ArrayList<Conn>(conns);
        }
        for (Conn c : all) {
            c.close();
        }
    }

    /** A text message from fromUid (e.g. a teacher's reply) to toUid. */
    public void sendAsUser(String fromUid, String toUid, String text) {
        Map<String, Object> content = new LinkedHashMap<String, Object>();
        content.put("type", "C_TEXT");
        content.put("text", text);
        relay(fromUid, toUid, content);
    }

    /**
     * A push notice; pushJson is what the app's push handling parses, e.g.
     * {"type":"7590","notify_content":"..","appintmentid":"12","fromUserId":3,"fromUserName":"..",
     * "fromUserHeadUrl":"..","operation_url":".."} (type 7590/7621/7622 appointment change, 7641 red
     * packet, 62003 chat notice, 63006 web page, 7550.. message centre).
     */
    public void push(String toUid, String pushJson) {
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("op", "push");
        f.put("json", pushJson);
        deliver(toUid, f);
    }

    /** A message-centre notice of the given type ("7550") that makes the app refresh its unread count. */
    public void notify(String toUid, String type) {
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("op", "notify");
        f.put("type", type);
        deliver(toUid, f);
    }

    /** The kicked-offline notice with a new check code, so the app shows its offline dialog. */
    public void kickOffline(String uid) {
        kickOffline(uid, "kick" + System.currentTimeMillis());
    }

    /**
     * The password-changed notice: devices whose stored password flag equals checkCode (the one
     * that changed it) ignore it, the others show the offline dialog.
     */
    public void kickOffline(String uid, String checkCode) {
        Map<String, Object> node = new LinkedHashMap<String, Object>();
        node.put("messageType", 1L);
        node.put("checkCode", checkCode);
        node.put("message", "offline");
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("op", "string");
        f.put("node", encode(node));
        deliver(uid, f);
    }

    /** The frames (JSON lines) still waiting for uid, e.g. what the student sent to a teacher. */
    public synchronized List<String> undelivered(String uid) {
        LinkedHashMap<Long, String> frames = pending.get(uid);
        return frames == null ? new ArrayList<String>() : new ArrayList<String>(frames.values());
    }

    private void relay(String fromUid, String toUid, Map<String, Object> content) {
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("op", "msg");
        f.put("from", fromUid);
        f.put("time", System.currentTimeMillis());
        f.putAll(content);
        deliver(toUid, f);
    }

    private synchronized long deliver(String uid, Map<String, Object> frame) {
        long id = nextId++;
        frame.put("id", id);
        if ("msg".equals(frame.get("op"))) {
            frame.put("msgKey", id);
        }
        String line = encode(frame);
        LinkedHashMap<Long, String> frames = pending.get(uid);
        if (frames == null) {
            frames = new LinkedHashMap<Long, String>();
            pending.put(uid, frames);
        }
        frames.put(id, line);
        List<Conn> list = online.get(uid);
        if (list != null) {
            for (Conn c : list) {
                c.write(line);
            }
        }
        return id;
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Conn c = new Conn(serverSocket.accept());
                synchronized (this) {
                    conns.add(c);
                }
                Thread t = new Thread("chat-server-conn") {
                    @Override
                    public void run() {
                        c.readLoop();
                    }
                };
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private synchronized void signIn(Conn c, String uid) {
        c.uid = uid;
        List<Conn> list = online.get(uid);
        if (list == null) {
            list = new ArrayList<Conn>();
            online.put(uid, list);
        }
        list.add(c);
        Map<String, Object> ok = new LinkedHashMap<String, Object>();
        ok.put("op", "auth_ok");
        ok.put("uid", uid);
        c.write(encode(ok));
        LinkedHashMap<Long, String> frames = pending.get(uid);
        if (frames != null) {
            for (String line : frames.values()) {
                c.write(line);
            }
        }
    }

    private synchronized void signOut(Conn c) {
        conns.remove(c);
        if (c.uid != null) {
            List<Conn> list = online.get(c.uid);
            if (list != null) {
                list.remove(c);
            }
        }
    }

    private void onFrame(Conn c, Map<String, Object> f) {
        String op = String.valueOf(f.get("op"));
        if ("auth".equals(op)) {
            String uid = Gateway.userOf((String) f.get("token"));
            if (uid == null) {
                Map<String, Object> fail = new LinkedHashMap<String, Object>();
                fail.put("op", "auth_fail");
                c.write(encode(fail));
                c.close();
            } else {
                signIn(c, uid);
            }
            return;
        }
        if (c.uid == null) {
            return;
        }
        if ("send".equals(op)) {
            Map<String, Object> content = new LinkedHashMap<String, Object>();
            for (String key : new String[] { "type", "text", "imageUrl", "thumbUrl", "w", "h", "voiceUrl", "dur" }) {
                if (f.containsKey(key)) {
                    content.put(key, f.get(key));
                }
            }
            String to = String.valueOf(f.get("to"));
            Map<String, Object> msg = new LinkedHashMap<String, Object>();
            msg.put("op", "msg");
            msg.put("from", c.uid);
            msg.put("time", System.currentTimeMillis());
            msg.putAll(content);
            long key = deliver(to, msg);
            Map<String, Object> ack = new LinkedHashMap<String, Object>();
            ack.put("op", "ack");
            ack.put("localId", f.get("localId"));
            ack.put("msgKey", key);
            c.write(encode(ack));
        } else if ("recv_ack".equals(op)) {
            synchronized (this) {
                LinkedHashMap<Long, String> frames = pending.get(c.uid);
                if (frames != null && f.get("id") instanceof Long) {
                    frames.remove(f.get("id"));
                }
            }
        }
        // "rr" (read report): teachers have no client here, nothing to forward.
    }

    private final class Conn {
        final Socket socket;
        final Writer writer;
        volatile String uid;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.writer = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        }

        void readLoop() {
            try {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(),
                        StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.trim().length() > 0) {
                        try {
                            onFrame(this, decode(line));
                        } catch (IllegalArgumentException e) {
                            System.err.println("chat server: bad frame " + line);
                        }
                    }
                }
            } catch (IOException e) {
                // connection gone
            }
            close();
        }

        synchronized void write(String line) {
            try {
                writer.write(line);
                writer.write('\n');
                writer.flush();
            } catch (IOException e) {
                // the frame stays pending
            }
        }

        void close() {
            signOut(this);
            try {
                socket.close();
            } catch (IOException e) {
                // closing
            }
        }
    }

    // Flat JSON objects: string, integer, true/false/null values (decimals are kept as text).

    static String encode(Map<String, Object> map) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            quote(sb, e.getKey());
            sb.append(':');
            Object v = e.getValue();
            if (v == null || v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else {
                quote(sb, v.toString());
            }
        }
        return sb.append('}').toString();
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '"' || ch == '\\') {
                sb.append('\\').append(ch);
            } else if (ch < 0x20) {
                sb.append(String.format("\\u%04x", (int) ch));
            } else {
                sb.append(ch);
            }
        }
        sb.append('"');
    }

    static Map<String, Object> decode(String text) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        int[] pos = { skip(text, 0) };
        expect(text, pos, '{');
        if (peek(text, pos) == '}') {
            return map;
        }
        while (true) {
            String key = readString(text, pos);
            expect(text, pos, ':');
            map.put(key, readValue(text, pos));
            char ch = peek(text, pos);
            pos[0]++;
            if (ch == '}') {
                return map;
            }
            if (ch != ',') {
                throw new IllegalArgumentException("expected , or }");
            }
        }
    }

    private static Object readValue(String t, int[] pos) {
        char ch = peek(t, pos);
        if (ch == '"') {
            return readString(t, pos);
        }
        int start = pos[0];
        while (pos[0] < t.length() && ",} \t\r\n".indexOf(t.charAt(pos[0])) < 0) {
            pos[0]++;
        }
        String word = t.substring(start, pos[0]);
        if (word.equals("null")) {
            return null;
        }
        if (word.equals("true") || word.equals("false")) {
            return Boolean.valueOf(word);
        }
        try {
            return Long.valueOf(word);
        } catch (NumberFormatException e) {
            if (word.isEmpty() || "-0123456789".indexOf(word.charAt(0)) < 0) {
                throw new IllegalArgumentException("bad value " + word);
            }
            return word;
        }
    }

    private static String readString(String t, int[] pos) {
        expect(t, pos, '"');
        StringBuilder sb = new StringBuilder();
        while (pos[0] < t.length()) {
            char ch = t.charAt(pos[0]++);
            if (ch == '"') {
                return sb.toString();
            }
            if (ch == '\\') {
                char esc = t.charAt(pos[0]++);
                switch (esc) {
                case 'n': sb.append('\n'); break;
                case 't': sb.append('\t'); break;
                case 'r': sb.append('\r'); break;
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'u':
                    sb.append((char) Integer.parseInt(t.substring(pos[0], pos[0] + 4), 16));
                    pos[0] += 4;
                    break;
                default: sb.append(esc); break;
                }
            } else {
                sb.append(ch);
            }
        }
        throw new IllegalArgumentException("unterminated string");
    }

    private static void expect(String t, int[] pos, char ch) {
        if (peek(t, pos) != ch) {
            throw new IllegalArgumentException("expected " + ch);
        }
        pos[0]++;
    }

    private static char peek(String t, int[] pos) {
        pos[0] = skip(t, pos[0]);
        if (pos[0] >= t.length()) {
            throw new IllegalArgumentException("unexpected end");
        }
        return t.charAt(pos[0]);
    }

    private static int skip(String t, int i) {
        while (i < t.length() && Character.isWhitespace(t.charAt(i))) {
            i++;
        }
        return i;
    }
}
