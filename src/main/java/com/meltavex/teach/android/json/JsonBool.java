/*
 * Wraps a single boolean for JSON. parseBool builds one from text, and toString and toJson both
 * render the value as true or false.
 */
package com.meltavex.teach.android.json;

public final class JsonBool extends JsonValue {
    private boolean value;

    public JsonBool() {
        this.value = false;
    }

    public JsonBool(boolean val) {
        this.value = false;
        this.value = val;
    }

    /**
     * The text is lowercased first, so "TRUE" and "False" are accepted. Any other word prints an
     * error and returns null, and a null argument throws when toLowerCase is called.
     */
    protected static JsonBool parseBool(String raw_value) {
        JsonBool json_bool;
        String temp = raw_value.toLowerCase();
        if (temp.equals("true")) {
            json_bool = new JsonBool(true);
        } else if (temp.equals("false")) {
            json_bool = new JsonBool(false);
        } else {
            System.err.println("Boolean cast error!\n" + temp);
            json_bool = null;
        }
        return json_bool;
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }

    @Override
    public String toJson() {
        return String.valueOf(this.value);
    }

    public boolean getValue() {
        return this.value;
    }
}
