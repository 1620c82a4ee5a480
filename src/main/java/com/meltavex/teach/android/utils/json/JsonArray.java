/*
 * Holds an ordered list of JsonValue elements and converts between that list and JSON array text.
 * parse splits a string at commas that lie outside double quotes and at brace and bracket depth
 * zero, hands each piece to parseValue, and appends the result. toJsonString walks the same Vector
 * and joins each element's own JSON text inside brackets. parse does not strip an outer pair of
 * brackets: given [1,2], the bracket count shields the inner comma, so the whole text becomes one
 * element.
 */
package com.meltavex.teach.android.utils.json;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Json数组</p>
 * <p>数组在json中的语法就是一系列的用逗号隔开的合法的json值。</p>
 * <p>JsonArray类是JsonValue的子类，JsonArray中存放一组JsonValue</p>
 */
public final class JsonArray extends JsonValue {

    //JsonArray里的子内容集合
    private Vector elements = new Vector();

    /**
     * 解析字符串成json数组
     * @param jsonString 被处理的json数组字符串
     * @return 解析出的JsonArray
     */
    public static JsonArray parse(String jsonString) {

        // Null input yields null, while an empty string yields an empty array without any call to
        // parseValue.
        JsonArray jsonArray = null;

        if (jsonString != null) {
            jsonArray = new JsonArray();

            if (!jsonString.equals("")) {

                int pos = -1, len = jsonString.length();
                while (true) {
                    //跳过每个元素前的空白字符
                    int begin = pos + 1;
                    while (begin < len && jsonString.charAt(begin) < 0x21)/*espace*/ {
                        begin++;
                    }
                    pos = begin - 1;

                    //大括号的计数
                    int e = 0;
                    //中括号的计数
                    int a = 0;
                    //字符串是否是在双引号中
                    boolean isStr = false;

                    // The depth counters and the quote flag reset for each element. For
                    // "a,b",[1,2] the first comma is inside quotes and the third is at bracket
                    // depth one, so only the second comma splits.
                    while (++pos < len) {

                        //当前字符
                        char currChar = jsonString.charAt(pos);

                        //若当前字符是开始大括号并且字符串不在双引号中
                        if (currChar == 0x7B && !isStr) {
                            e++;
                        } else if (currChar == 0x7D && !isStr) {
                            //若当前字符是结束大括号并且字符串不在双引号中，
                            e--;
                        } else if (currChar == '[' && !isStr)/*array*/ {
                            //开始中括号数+1
                            a++;
                        } else if (currChar == ']' && !isStr)/*array*/ {
                            //结束中括号数-1
                            a--;
                        } else if (currChar == '"') {
                            //字符串前后双引号
                            isStr = !isStr;
                        } else if (currChar == '\\') {
                            // A backslash skips the next character, so an escaped quote does not
                            // toggle isStr.
                            pos++;
                        } else if (currChar == ',' && (!isStr && e == 0 && a == 0)) {
                            break;
                        }
                    }

                    //所有元素都已处理完毕
                    if (pos > len) {
                        // A scan that runs to the end leaves pos equal to len, and that last piece
                        // is still added below. Only the next round pushes pos to len + 1 and
                        // returns; for "1,2" that happens after "1" and "2" are added.
                        return jsonArray;
                    }
                    jsonArray.add(parseValue(jsonString.substring(begin, pos)));
                }
            }
        }

        return jsonArray;
    }

    public static JsonArray parseArray(String jsonString) {
        return parse(jsonString);
    }

    @Override
    public String toJsonString() {

        StringBuffer buffer = new StringBuffer();
        buffer.append('[');
        if (elements.size() > 0) {
            for (Enumeration enums = elements.elements(); enums.hasMoreElements(); ) {
                buffer.append(((JsonValue) enums.nextElement()).toJsonString()).append(',');
            }
            // This drops the comma left after the last element. The size check keeps it from
            // deleting the opening bracket, so an empty array prints [].
            buffer.deleteCharAt(buffer.length() - 1);
        }
        buffer.append(']');

        return buffer.toString();
    }

    public void copyTo(JsonValue[] values) {
        if (values != null) {
            // The target needs at least size() slots or Vector.copyInto throws; a null target is
            // ignored.
            elements.copyInto(values);
        }
    }

    public void copyInto(JsonValue[] values) {
        copyTo(values);
    }

    public void add(JsonValue v) {
        elements.addElement(v);
    }

    public JsonValue get(int index) {
        return (JsonValue) elements.get(index);
    }

    public int size() {
        return elements.size();
    }

    @Override
    public String toString() {
        // Uses Vector's text form, which calls each element's toString rather than toJsonString.
        return String.valueOf(elements);
    }
}
