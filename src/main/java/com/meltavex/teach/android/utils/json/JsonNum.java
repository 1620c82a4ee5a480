/*
 * Keeps a JSON number as its text, so a parsed number is written back exactly as it was read.
 */
package com.meltavex.teach.android.utils.json;

/**
 * <p>数字型的json变量的表示类</p>
 * <p>Json Value中的数字与Java中的数字一样，十进制数，包括正数，负数，小数等组成.</p>
 */
public final class JsonNum extends JsonValue {

    private String value = "0";

    public JsonNum() {
    }

    public JsonNum(double number) {

        // For example, 1.5 becomes "1.5" and 3.0 becomes "3.0".
        value = String.valueOf(number);
    }

    public JsonNum(long number) {

        value = String.valueOf(number);
    }

    /**
     * 把字符串解析为数值型Json变量
     * @param content 被解析的字符串
     * @return 解析出的Json变量
     */
    protected static JsonNum parse(String content) {

        JsonNum jsonValue = new JsonNum();
        try {
            // The content is stored verbatim with no numeric check, so toJsonString echoes
            // whatever text parse receives.
            jsonValue.value = content;
        } catch (NumberFormatException e) {
            System.err.println("Number cast error!\n" + content);
        }

        return jsonValue;
    }

    @Override
    public String toJsonString() {
        return String.valueOf(value);
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
