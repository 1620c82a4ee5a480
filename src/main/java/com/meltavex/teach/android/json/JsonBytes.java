/*
 * Wraps a byte array whose JSON form is the text produced by Base64.encode.
 */
package com.meltavex.teach.android.json;

import com.meltavex.mobile.android.utils.Base64;

public class JsonBytes extends JsonValue {
    private byte[] value = null;

    public JsonBytes() {
    }

    public JsonBytes(byte[] val) {
        this.value = val;
    }

    public byte[] getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // String.valueOf on an array gives its type-and-identity form or "null", not the bytes.
        return String.valueOf(this.value);
    }

    @Override
    public String toJson() {
        // No surrounding quotes are added here, and a missing array yields null rather than text.
        return this.value == null ? null : Base64.encode(this.value);
    }
}
