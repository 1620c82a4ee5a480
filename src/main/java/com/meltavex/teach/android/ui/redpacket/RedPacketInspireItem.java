/*
 * Data holder for one inspire entry, with a static parser that turns a JSON array of objects into
 * a list of items. parseList reads the numeric fields as longs and narrows them to int.
 */
package com.meltavex.teach.android.ui.redpacket;

import com.meltavex.teach.android.utils.json.JsonArray;
import com.meltavex.teach.android.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class RedPacketInspireItem
{
    public int id;
    public String title;
    public String content;
    public String extra;
    public int money;
    public String rule;
    /**
     * Stays -1 only for items built outside parseList, which always overwrites it.
     */
    public int type = -1;
    public String headUrl;

    public static List<RedPacketInspireItem> parseList(JsonArray array)
    {
        List list = new ArrayList();
        // A null or empty array yields an empty list rather than null.
        if ((array != null) && (array.size() > 0)) {
            for (int i = 0; i < array.size(); i++) {
                // Each element is cast to JsonObject, so a non-object element throws
                // ClassCastException.
                JsonObject jObj = (JsonObject)array.get(i);
                RedPacketInspireItem item = new RedPacketInspireItem();
                // The narrowing cast keeps only the low 32 bits, so a value outside int range
                // wraps around.
                item.id = ((int)jObj.getLong("id"));
                item.type = ((int)jObj.getLong("type"));
                item.title = jObj.getString("title");
                item.headUrl = jObj.getString("headUrl");
                item.money = ((int)jObj.getLong("money"));
                item.rule = jObj.getString("rule");
                item.extra = jObj.getString("extra");
                item.content = jObj.getString("content");

                list.add(item);
            }
        }
        return list;
    }
}
