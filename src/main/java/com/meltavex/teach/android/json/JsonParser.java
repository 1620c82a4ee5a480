/*
 * Offers a public entry point that hands JSON text to JsonValue.parseValue.
 */
package com.meltavex.teach.android.json;

public class JsonParser {
    public static JsonValue parse(String raw_value) {
        return JsonValue.parseValue(raw_value);
    }
}
