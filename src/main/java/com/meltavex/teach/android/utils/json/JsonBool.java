/*
 * Represents a JSON boolean. parse turns the text true or false into an instance, and both output
 * methods print the stored flag.
 */
package com.meltavex.teach.android.utils.json;

/**
 * <p>Boolean型的json变量的表示类</p>
 * <p>Json定义了两个boolean型的常量：true和false</p>
 */
public final class JsonBool extends JsonValue {

    /**
     * A JsonBool built with no argument holds false.
     */
    private boolean value = false;

    public JsonBool() {
    }

    public JsonBool(boolean value) {
        this.value = value;
    }

    /**
     * 把字符串解析为boolean型Json变量
     * @param content 被解析的字符串
     * @return 解析出的Json变量
     */
    protected static JsonBool parse(String content) {

        // Lowercasing lets TRUE or False match. Any other text is reported on standard error and
        // parse returns null, so callers must handle a null result.
        content = content.toLowerCase();
        JsonBool jsonValue = null;
        if (content.equals("true")) {
            jsonValue = new JsonBool(true);
        } else if (content.equals("false")) {
            jsonValue = new JsonBool(false);
        } else {
            System.err.println("Boolean cast error!\n" + content);
        }

        return jsonValue;
    }

    @Override
    public String toJsonString() {
        return String.valueOf(value);
    }

    public boolean getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
