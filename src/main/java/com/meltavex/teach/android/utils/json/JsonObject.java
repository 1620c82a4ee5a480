package com.meltavex.teach.android.utils.json;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON object: names mapped to JsonValues in insertion order, with typed getters. Getters of a
 * missing or unreadable name give null, 0 or false (or the given default).
 */
public class JsonObject extends JsonValue {

    private final LinkedHashMap<String, JsonValue> members = new LinkedHashMap<String, JsonValue>();

    public JsonObject() {
    }

    /**
     * Parses a whole JSON object text, such as {"a":1}; other text gives null.
     */
    public static JsonObject parse(String jsonString) {
        JsonValue value = JsonParser.parse(jsonString);
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    public static JsonObject parseObject(String jsonString) {
        return parse(jsonString);
    }

    /**
     * Parses the text between the braces: members split at commas outside strings and nesting.
     */
    static JsonObject parseMembers(String content) {
        JsonObject object = new JsonObject();
        int len = content.length();
        int begin = 0;
        while (begin < len) {
            int depth = 0;
            boolean inString = false;
            int colon = -1;
            int pos = begin;
            for (; pos < len; pos++) {
                char c = content.charAt(pos);
                if (c == '\\') {
                    pos++;
                } else if (c == '"') {
                    inString = !inString;
                } else if (!inString) {
                    if (c == '{' || c == '[') {
                        depth++;
                    } else if (c == '}' || c == ']') {
                        depth--;
                    } else if (c == ':' && depth == 0 && colon < 0) {
                        colon = pos;
                    } else if (c == ',' && depth == 0) {
                        break;
                    }
                }
            }
            if (colon > 0) {
                String key = content.substring(begin, colon).trim();
                if (key.length() > 1 && key.charAt(0) == '"') {
                    key = JsonString.parseString(key.substring(1, key.lastIndexOf('"'))).toString();
                }
                object.members.put(key, parseValue(content.substring(colon + 1, Math.min(pos, len)).trim()));
            }
            begin = pos + 1;
        }
        return object;
    }

    public void put(String key, long value) {
        members.put(key, new JsonNum(value));
    }

    public void put(String key, double value) {
        members.put(key, new JsonNum(value));
    }

    public void put(String key, boolean value) {
        members.put(key, new JsonBool(value));
    }

    public void put(String key, String value) {
        members.put(key, value == null ? new JsonNull() : new JsonString(value));
    }

    public void put(String key, JsonValue value) {
        members.put(key, value == null ? new JsonNull() : value);
    }

    public void put(String key, byte[] value) {
        members.put(key, new JsonBytes(value));
    }

    public void putJsonObject(String key, JsonObject value) {
        put(key, (JsonValue) value);
    }

    public void putArray(String key, JsonArray value) {
        put(key, (JsonValue) value);
    }

    public boolean containsKey(String key) {
        return members.containsKey(key);
    }

    public JsonValue getJsonValue(String key) {
        return members.get(key);
    }

    public JsonValue getValue(String key) {
        return members.get(key);
    }

    public String[] getKeys() {
        return members.keySet().toArray(new String[0]);
    }

    public int size() {
        return members.size();
    }

    public void remove(String key) {
        members.remove(key);
    }

    /**
     * Strings give their text; numbers and booleans their text; objects and arrays their JSON.
     */
    public String getString(String key) {
        JsonValue value = members.get(key);
        if (value == null || value instanceof JsonNull) {
            return null;
        }
        return value instanceof JsonObject || value instanceof JsonArray ? value.toJsonString() : value.toString();
    }

    public String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    /**
     * Numbers, and strings holding a number, as a long (a fraction is cut off).
     */
    public long getNum(String key, long defaultValue) {
        JsonValue value = members.get(key);
        if (value instanceof JsonNum || value instanceof JsonString) {
            String text = value.toString().trim();
            try {
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(text);
                } catch (NumberFormatException e2) {
                    return defaultValue;
                }
            }
        }
        if (value instanceof JsonBool) {
            return ((JsonBool) value).getValue() ? 1 : 0;
        }
        return defaultValue;
    }

    public long getNum(String key) {
        return getNum(key, 0);
    }

    public long getLong(String key) {
        return getNum(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return getNum(key, defaultValue);
    }

    public long getLongValue(String key) {
        return getNum(key, 0);
    }

    public long getNumber(String key) {
        return getNum(key, 0);
    }

    public long optLong(String key, long defaultValue) {
        return getNum(key, defaultValue);
    }

    public long getNumOrDefault(String key, long defaultValue) {
        return getNum(key, defaultValue);
    }

    public double getDouble(String key) {
        JsonValue value = members.get(key);
        if (value instanceof JsonNum || value instanceof JsonString) {
            try {
                return Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public double getDoubleValue(String key) {
        return getDouble(key);
    }

    /**
     * true/false, "true"/"false" or a non-zero number.
     */
    public boolean getBool(String key) {
        JsonValue value = members.get(key);
        if (value instanceof JsonBool) {
            return ((JsonBool) value).getValue();
        }
        if (value instanceof JsonString) {
            return "true".equalsIgnoreCase(value.toString().trim());
        }
        return getNum(key, 0) != 0;
    }

    public boolean getBoolean(String key) {
        return getBool(key);
    }

    public JsonObject getJsonObject(String key) {
        JsonValue value = members.get(key);
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    public JsonObject getObject(String key) {
        return getJsonObject(key);
    }

    public JsonArray getJsonArray(String key) {
        JsonValue value = members.get(key);
        return value instanceof JsonArray ? (JsonArray) value : null;
    }

    public JsonArray getArray(String key) {
        return getJsonArray(key);
    }

    public byte[] getBytes(String key) {
        JsonValue value = members.get(key);
        return value instanceof JsonBytes ? ((JsonBytes) value).getValue() : null;
    }

    public String getRawJson() {
        return toJsonString();
    }

    @Override
    public String toJsonString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, JsonValue> e : members.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(new JsonString(e.getKey()).toJsonString()).append(':').append(e.getValue().toJsonString());
        }
        return sb.append('}').toString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
