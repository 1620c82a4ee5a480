/*
 * Stand-in for the backend's JSON writer: compact JSON the app's own parser (utils/json) reads.
 * No whitespace, raw UTF-8, '/' left as it is, integers without ".0", no exponents, no nulls.
 * Strings that start with "/static/", "/files/" or "/web/" are paths on this server and are written
 * as absolute URLs on the server's base.
 */
package standin.backend;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Json {
    private Json() {
    }

    /** An ordered map from alternating keys and values: obj("userId", 5, "ticket", t). */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put(String.valueOf(kv[i]), kv[i + 1]);
        }
        return m;
    }

    public static String write(Object v, String base) {
        StringBuilder sb = new StringBuilder();
        write(sb, v, base);
        return sb.toString();
    }

    /** Absolute URL for a path on this server; other text is returned as it is. */
    public static String url(String s, String base) {
        if (s != null && base != null && (s.startsWith("/static/") || s.startsWith("/files/") || s.startsWith("/web/"))) {
            return base + s;
        }
        return s;
    }

    private static void write(StringBuilder sb, Object v, String base) {
        if (v == null || v == JSONObject.NULL) {
            sb.append("\"\"");
        } else if (v instanceof String) {
            str(sb, url((String) v, base));
        } else if (v instanceof Boolean) {
            sb.append(v.toString());
        } else if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                sb.append((long) d);
            } else {
                sb.append(BigDecimal.valueOf(d).toPlainString());
            }
        } else if (v instanceof BigDecimal) {
            sb.append(((BigDecimal) v).stripTrailingZeros().toPlainString());
        } else if (v instanceof Number) {
            sb.append(((Number) v).longValue());
        } else if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Object o : ((Map<?, ?>) v).entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                if (e.getValue() == null) {
                    continue;
                }
                if (!first) {
                    sb.append(',');
                }
                first = false;
                str(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue(), base);
            }
            sb.append('}');
        } else if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                String k = it.next();
                m.put(k, o.opt(k));
            }
            write(sb, m, base);
        } else if (v instanceof Collection || v instanceof JSONArray || v instanceof Object[]) {
            sb.append('[');
            int n = v instanceof Collection ? ((Collection<?>) v).size()
                    : v instanceof JSONArray ? ((JSONArray) v).length() : ((Object[]) v).length;
            Iterator<?> it = v instanceof Collection ? ((Collection<?>) v).iterator() : null;
            for (int i = 0; i < n; i++) {
                if (i > 0) {
                    sb.append(',');
                }
                write(sb, it != null ? it.next() : v instanceof JSONArray ? ((JSONArray) v).opt(i) : ((Object[]) v)[i], base);
            }
            sb.append(']');
        } else {
            str(sb, v.toString());
        }
    }

    private static void str(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c < 0x20) {
                sb.append(' ');
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
    }
}
