/*
 * Represents JSON null; both text forms are the literal null.
 */
package com.meltavex.teach.android.json;

public class JsonNull extends JsonValue {
    @Override
    public String toString() {
        return String.valueOf("null");
    }

    @Override
    public String toJson() {
        return "null";
    }
}
