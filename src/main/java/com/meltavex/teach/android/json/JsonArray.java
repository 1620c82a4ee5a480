/*
 * Holds an ordered list of JSON values and converts between that list and array text. parse takes
 * the text between an array's brackets, uses parseExpression to find each top-level comma, and
 * passes every slice to parseValue before appending it with add. toJson joins each element's own
 * toJson with commas, while get, size and toArray read the same Vector.
 */
package com.meltavex.teach.android.json;

import java.util.Enumeration;
import java.util.Vector;

public final class JsonArray extends JsonValue {
    private Vector items = new Vector();

    /**
     * A null input returns null and an empty string returns an empty array. For "1, [2,3]" the
     * first slice is "1", which ends at index 1. The space at index 2 is skipped. The next slice
     * runs from index 3 to the end at 8. The following call returns 9, which is greater than
     * length and ends the loop.
     */
    public static JsonArray parse(String raw_value) {
        if (raw_value == null) {
            return null;
        }
        JsonArray array = new JsonArray();
        if (raw_value.equals("")) {
            return array;
        }
        int y = -1;
        int length = raw_value.length();
        while (true) {
            int start = y + 1;
            // skip leading whitespace and control characters of the element
            if (start < length && raw_value.charAt(start) < '!') {
                y = start;
                continue;
            }
            // When start equals length, as after a trailing comma, this returns length, so an
            // empty slice is still parsed and added.
            y = parseExpression(raw_value, start, length);
            if (y > length) {
                return array;
            }
            array.add(parseValue(raw_value.substring(start, y)));
        }
    }

    // Returns the index of the next top-level ',' or the end of the input.
    private static int parseExpression(String raw_value, int x, int length) {
        int y;
        // Depth counters for braces and brackets, plus a flag toggled by quotes, make commas
        // inside strings or nested values non-splitting; for "[1,2],3" this returns 5.
        int end_brace = 0;
        int end_bracket = 0;
        int end_quote = 0;
        int y2 = x - 1;
        while (true) {
            y = y2 + 1;
            if (y < length) {
                char d = raw_value.charAt(y);
                if (d != '{' || end_quote != 0) {
                    if (d != '}' || end_quote != 0) {
                        if (d != '[' || end_quote != 0) {
                            if (d != ']' || end_quote != 0) {
                                if (d == '\"') {
                                    if (end_quote == 0) {
                                        end_quote = 1;
                                    } else {
                                        end_quote = 0;
                                    }
                                } else if (d != '\\') {
                                    if (d == ',' && end_quote == 0 && end_brace == 0 && end_bracket == 0) {
                                        break;
                                    }
                                } else {
                                    // Skips the character after a backslash so an escaped quote
                                    // does not toggle the string flag.
                                    y++;
                                }
                            } else {
                                end_bracket--;
                            }
                        } else {
                            end_bracket++;
                        }
                    } else {
                        end_brace--;
                    }
                } else {
                    end_brace++;
                }
                y2 = y;
            } else {
                break;
            }
        }
        return y;
    }

    /**
     * Copies the elements from index 0; Vector.copyInto throws if the array is shorter than
     * size().
     */
    public void toArray(JsonValue[] array) {
        if (array != null) {
            this.items.copyInto(array);
        }
    }

    public void add(JsonValue value) {
        this.items.addElement(value);
    }

    public JsonValue get(int i) {
        return (JsonValue) this.items.get(i);
    }

    public int size() {
        return this.items.size();
    }

    @Override
    public String toString() {
        return String.valueOf(this.items);
    }

    @Override
    public String toJson() {
        StringBuffer buffer = new StringBuffer();
        buffer.append('[');
        if (this.items.size() > 0) {
            Enumeration elements = this.items.elements();
            while (elements.hasMoreElements()) {
                JsonValue value = (JsonValue) elements.nextElement();
                buffer.append(value.toJson()).append(',');
            }
            // Drops the comma after the last element, so two elements 1 and true give "[1,true]";
            // the size check leaves an empty list as "[]".
            buffer.deleteCharAt(buffer.length() - 1);
        }
        buffer.append(']');
        return buffer.toString();
    }
}
