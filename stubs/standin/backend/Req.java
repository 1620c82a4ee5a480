/*
 * Stand-in for the backend's request side: one call from the app as ServiceProvider and
 * HttpRequestWrapper send it. A POST form body (key=urlencoded&...&sig=md5, or ending in '&'),
 * or the hand-written multipart body of uploads (boundary FlPm4LpSXsE, file part "data"), plus
 * the URL's query string. The caller is the user of the "ticket" param.
 */
package standin.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * Turns one HttpExchange into two maps: the URL's raw query goes into query and the body into
 * form, as an urlencoded form, or for a multipart Content-Type by splitting on the boundary
 * (FlPm4LpSXsE when the header names none), where a part with a filename fills fileName and file
 * and every other named part becomes a form entry. param looks in form first, then query, and
 * strips one pair of surrounding quotes; str, need, num, dbl and bool build on it. num truncates
 * decimals ("2.9" gives 2) and gives the default for unparsable text. user and session are not set
 * here; user() throws the 110016 failure while user is null.
 */
public final class Req {
    public final BackendServer server;
    public final Store store;
    public final String method;
    public final String path;
    /** Body params exactly as the client signed them (decoded, not unquoted). */
    public final Map<String, String> form = new LinkedHashMap<String, String>();
    public final Map<String, String> query = new LinkedHashMap<String, String>();
    /** Multipart file part "data": its file name and bytes. */
    public String fileName;
    public byte[] file;
    public Store.Session session;
    public Store.Account user;

    Req(BackendServer server, HttpExchange ex) throws IOException {
        this.server = server;
        this.store = server.store;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getRawPath();
        parseForm(ex.getRequestURI().getRawQuery(), query);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            parseMultipart(body, b < 0 ? "FlPm4LpSXsE" : type.substring(b + 9).trim());
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), form);
        }
    }

    /** The params the sig covers: the body's, or the query's when there is no body (GET /gotoWeb). */
    Map<String, String> signed() {
        return form.isEmpty() ? query : form;
    }

    /** A param from the body, else the query; surrounding quotes are dropped; null if absent. */
    public String param(String key) {
        String v = form.containsKey(key) ? form.get(key) : query.get(key);
        if (v != null && v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
            v = v.substring(1, v.length() - 1);
        }
        return v;
    }

    public String str(String key, String def) {
        String v = param(key);
        return v == null ? def : v;
    }

    /** A required non-empty param. */
    public String need(String key) {
        String v = param(key);
        if (v == null || v.length() == 0) {
            throw Reply.fail(Reply.BAD_PARAM, "Missing " + key);
        }
        return v;
    }

    public long num(String key, long def) {
        String v = param(key);
        if (v == null || v.length() == 0) {
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    public double dbl(String key, double def) {
        try {
            String v = param(key);
            return v == null || v.length() == 0 ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean bool(String key) {
        String v = param(key);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    /** The caller's account; the route must be registered as needing a login. */
    public Store.Account user() {
        if (user == null) {
            throw Reply.fail(Reply.TICKET, "Your session has ended, please sign in again");
        }
        return user;
    }

    public String base() {
        return server.getBaseUrl();
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null) {
            return;
        }
        for (String pair : s.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.UTF_8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            byte[] part = Arrays.copyOfRange(body, start, Math.max(start, next - 2));
            int headEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), 0);
            if (headEnd >= 0) {
                String head = new String(part, 0, headEnd, StandardCharsets.UTF_8);
                byte[] value = Arrays.copyOfRange(part, headEnd + 4, part.length);
                String name = attr(head, "name");
                String fname = attr(head, "filename");
                if (fname != null) {
                    fileName = fname;
                    file = value;
                } else if (name != null) {
                    form.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        while (i > 0 && Character.isLetter(head.charAt(i - 1))) {
            i = head.indexOf(key + "=\"", i + 1);
        }
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 2;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
