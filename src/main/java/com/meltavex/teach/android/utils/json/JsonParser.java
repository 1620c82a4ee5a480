package com.meltavex.teach.android.utils.json;

/**
 * <p>json解析器</p>
 * <p>把json字符串解析成json对象</p>
 */
public class JsonParser {

    /**
     * 解析出Json对象
     *
     * @param jsonString Json格式的字符串
     * @return 解析出的Json对象
     */
    public static JsonValue parse(String jsonString) {
        // Type detection is left to JsonValue.parseValue, and this method only forwards.
        return JsonValue.parseValue(jsonString);
    }

}
