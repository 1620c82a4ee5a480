/*
 * Represents JSON null; toJsonString and toString both return the fixed text null.
 */
package com.meltavex.teach.android.utils.json;

/**
 * <p>Json的Null类型的表示类</p>
 * <p>Json定义了一个常量：null</p>
 */
public class JsonNull extends JsonValue {

    private final static String value = "null";

    @Override
    public String toJsonString() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }

}
