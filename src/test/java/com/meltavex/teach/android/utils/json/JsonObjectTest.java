/*
 * Parses one nested server answer with JsonParser and reads it back through JsonObject's typed
 * getters. It then checks that toJsonString reproduces the input and that parsing and writing the
 * output again gives the same text.
 */
package com.meltavex.teach.android.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Server answers are read by the app's own JSON classes: nesting, escapes, numbers, writing back. */
public class JsonObjectTest {

    @Test
    public void readsNestedAnswerAndWritesItBack() {
        String text = "{\"status\":{\"code\":0,\"msg\":\"a \\\"b\\\", c\\u00e9\"},"
                + "\"data\":{\"id\":12,\"price\":5.5,\"hasMore\":true,\"port\":\"5222\",\"list\":[{\"n\":1},{\"n\":2}]}}";
        JsonObject answer = (JsonObject) JsonParser.parse(text);

        assertEquals(0, answer.getJsonObject("status").getNum("code"));
        assertEquals("a \"b\", c\u00e9", answer.getJsonObject("status").getString("msg"));
        JsonObject data = answer.getJsonObject("data");
        assertEquals(12, data.getNum("id"));
        assertEquals(5.5, data.getDouble("price"), 0);
        assertTrue(data.getBool("hasMore"));
        // getNum also accepts a numeric string, so "5222" reads as 5222.
        assertEquals(5222, data.getNum("port"));
        assertEquals(2, data.getJsonArray("list").size());
        assertEquals(2, ((JsonObject) data.getJsonArray("list").get(1)).getNum("n"));
        // An absent key gives null for an object and the supplied default for getNum.
        assertNull(data.getJsonObject("missing"));
        assertEquals(7, data.getNum("missing", 7));

        assertEquals(text.replace("\\u00e9", "\u00e9"), answer.toJsonString());
        assertEquals(answer.toJsonString(), JsonObject.parse(answer.toJsonString()).toJsonString());
    }
}
