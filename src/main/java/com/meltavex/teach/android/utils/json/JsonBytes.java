/*
 * Wraps a byte array and writes it out as the text that Base64.encode produces.
 */
package com.meltavex.teach.android.utils.json;

import com.meltavex.mobile.android.utils.Base64;

public class JsonBytes extends JsonValue {

    private byte[] value = null;

    public JsonBytes() {
    }

    public JsonBytes(byte[] bytes) {
        this.value = bytes;
    }

    @Override
    public String toJsonString() {
        // A null array gives a null string here, not the text null.
        return value == null ? null : Base64.encode(value);
    }

    public byte[] getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

}
