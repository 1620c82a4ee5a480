/*
 * Serializable base for JSON values that requires a display string and a JSON string from each
 * subtype. Its static parseValue chooses a subtype from the first character that is not whitespace
 * or a control character. It then cuts the matching span of text and passes that span to the
 * subtype's own parser.
 */
package com.meltavex.teach.android.utils.json;

import java.io.Serializable;

public abstract class JsonValue implements Serializable {
    @Override
    public abstract String toString();

    public abstract String toJsonString();

    protected static JsonValue parseValue(String raw_value) {
        JsonValue value;
        // Only the exact text "null" matches here, so " null" falls through to the last branch and
        // gives null.
        if (raw_value == null || raw_value.equals("null")) {
            return new JsonNull();
        }
        int len = raw_value.length();
        int i = -1;
        char start = 0;
        // find the first non-whitespace character
        while (true) {
            int i2 = i + 1;
            if (i2 >= len) {
                break;
            }
            char start2 = raw_value.charAt(i2);
            if (start2 >= '!') {
                start = start2;
                i = i2;
                break;
            }
            i = i2;
            start = start2;
        }
        int i3 = i + 1;
        char start3 = start;
        // The end is the last quote anywhere in the input, so text after it is dropped; "\"ab\" "
        // passes "ab" on.
        if (start3 == '\"') {
            int end = raw_value.lastIndexOf(34);
            if (end > -1) {
                value = JsonString.parseString(raw_value.substring(i3, end));
            } else {
                System.err.println("'\"' is expected to close a string!");
                value = null;
            }
        } else if ((start3 <= '/' || start3 >= ':') && start3 != '-') {
            if (start3 == '{') {
                int end2 = raw_value.lastIndexOf(125);
                if (end2 > -1) {
                    // Uses the last '}' in the whole input, so "{\"a\":{}}" passes "\"a\":{}"
                    // including the nested object.
                    value = JsonObject.parseMembers(raw_value.substring(i3, end2));
                } else {
                    System.err.println("'}' is expected to close a JsonObject!");
                    value = null;
                }
            } else if (start3 == '[') {
                int end3 = raw_value.lastIndexOf(93);
                if (end3 > -1) {
                    // Uses the last ']' in the whole input, so "[1,[2]]" passes "1,[2]".
                    value = JsonArray.parse(raw_value.substring(i3, end3));
                } else {
                    System.err.println("']' is expected to close a JsonArray!");
                    value = null;
                }
            } else if (start3 == 't' || start3 == 'T' || start3 == 'f' || start3 == 'F') {
                // Passes the input with surrounding whitespace trimmed.
                value = JsonBool.parse(raw_value.trim());
            } else {
                // Any other leading character, such as 'n' or 'x', gives null.
                value = null;
            }
        } else {
            // Starts at the first digit or '-' and extends over digits, '-', '.', 'E' and 'e',
            // stopping at the first other character or the end.
            int begin = i3 - 1;
            int end4 = begin;
            char ch;
            do {
                ch = raw_value.charAt(end4);
            } while (((ch > '/' && ch < ':') || ch == '-' || ch == '.' || ch == 'E' || ch == 'e') && ++end4 < len);
            // For "-1.5e3]" the slice is "-1.5e3"; because '+' is not in the set, "1e+5" yields
            // only "1e".
            value = JsonNum.parse(raw_value.substring(begin, end4));
        }
        return value;
    }
}
