/*
 * Stand-in for the backend's answers: the status/data envelope the app's ServiceError reads
 * ({"status":{"code":0,"msg":""},"data":...,<root fields>}, always HTTP 200), bare JSON (/router/dns),
 * raw text (/im/tokengen), files, pages and redirects.
 */
package standin.backend;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {
    /** Codes the app knows: 110016 = missing or stale ticket (the app shows its offline dialog). */
    public static final int TICKET = 110016;
    public static final int BAD_PARAM = 100001;
    public static final int BAD_SIG = 100002;
    public static final int UNKNOWN_CALL = 100404;

    /** Thrown by a route to answer with an error status. */
    public static final class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    int http = 200;
    String contentType = "application/json; charset=UTF-8";
    Object json;            // written with Json.write when bytes is null
    byte[] bytes;
    String location;
    final Map<String, Object> root = new LinkedHashMap<String, Object>();

    private Reply() {
    }

    public static Fail fail(int code, String msg) {
        return new Fail(code, msg);
    }

    /** Envelope with code 0 and the given data (may be null: status only). */
    public static Reply ok(Object data) {
        Reply r = new Reply();
        r.root.put("status", Json.obj("code", 0, "msg", ""));
        if (data != null) {
            r.root.put("data", data);
        }
        r.json = r.root;
        return r;
    }

    public static Reply ok() {
        return ok(null);
    }

    public static Reply error(int code, String msg) {
        Reply r = new Reply();
        r.root.put("status", Json.obj("code", code, "msg", msg == null ? "" : msg));
        r.json = r.root;
        return r;
    }

    /** A field beside status and data (e.g. UDK, hasMore). */
    public Reply with(String key, Object value) {
        root.put(key, value);
        return this;
    }

    /** JSON without the envelope. */
    public static Reply bare(Object json) {
        Reply r = new Reply();
        r.json = json;
        return r;
    }

    public static Reply text(String text) {
        return bytes("text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return bytes("text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] data) {
        Reply r = new Reply();
        r.contentType = contentType;
        r.bytes = data;
        return r;
    }

    public static Reply redirect(String location) {
        Reply r = new Reply();
        r.http = 302;
        r.location = location;
        r.bytes = new byte[0];
        return r;
    }

    public static Reply httpError(int http, String text) {
        Reply r = text(text);
        r.http = http;
        return r;
    }
}
