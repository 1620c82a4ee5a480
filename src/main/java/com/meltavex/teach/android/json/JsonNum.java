/*
 * Keeps a JSON number as its text, so the output repeats exactly what was stored. The value starts
 * as "0".
 */
package com.meltavex.teach.android.json;

public final class JsonNum extends JsonValue {
    private String value = "0";

    public JsonNum() {
    }

    public JsonNum(long val) {
        this.value = String.valueOf(val);
    }

    public JsonNum(double val) {
        // String.valueOf formats the double, so 1.5 becomes "1.5" and 1e20 becomes "1.0E20".
        this.value = String.valueOf(val);
    }

    protected static JsonNum parseNum(String raw_value) {
        JsonNum json_num = new JsonNum();
        try {
            // Stores the raw text unchanged with no numeric check, so toJson echoes it exactly.
            json_num.value = raw_value;
        } catch (NumberFormatException e) {
            System.err.println("Number cast error!\n" + raw_value);
        }
        return json_num;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    @Override
    public String toJson() {
        return String.valueOf(this.value);
    }
}
